/*
 * Handles the network calls for the blocked-list screen in BlackListFragment. One method deletes a
 * single entry and the other fetches one page of entries, and each result is handed back to the
 * fragment through its own callback methods. Deleting shows a loading dialog, which onFinish
 * hides, and the row is only dropped after the server reports success.
 */
package cn.gartania.business.module.setting.black;

import cn.gartania.business.DTO.response.BlackDTO;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

import java.util.List;

public class BlackPresenter extends BasePresenter2<BlackListFragment> {

    public BlackPresenter(BlackListFragment view) {
        super(view);
    }

    /**
     * The same blackDTO object is passed back to onRemoveSuccess so the fragment can find the row
     * it came from; only its driverNo is sent to the server.
     */
    public void removeBlack(final BlackDTO blackDTO) {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().deleteUserBlackList(blackDTO.driverNo).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.onRemoveSuccess(blackDTO);
                ToastHelper.showMessage(getString2(R.string.bs_remove_success));
            }
        });
    }

    public void loadBlackList(int pageNo) {
        BusinessApi2.getInstance().getBlackList(pageNo, 10).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<List<BlackDTO>>() {
            @Override
            protected void onCCSuccess(List<BlackDTO> data) {
                BaseListDTO<BlackDTO> baseListDTO = new BaseListDTO<>();
                // The page size of 10 requested above is reused here, so a full page counts as
                // possibly having more. For example, 10 rows give hasNextPage true and 7 rows give
                // false, and a last page of exactly 10 rows is still marked as having a next page.
                baseListDTO.setHasNextPage(data.size() >= 10);
                baseListDTO.setList(data);
                baseListDTO.setPageNo(pageNo);
                fragment.showBlackList(baseListDTO);
            }

            @Override
            protected void onFailed(int errCode, String err) {
                super.onFailed(errCode, err);
                // A failure leaves the list unchanged and puts a tap-to-retry message in the
                // footer; the refresh indicator is stopped in onFinish below.
                fragment.showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.stopRefreshing();
            }
        });
    }
}
