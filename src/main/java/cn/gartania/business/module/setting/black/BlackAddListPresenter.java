/*
 * Network side of the add-to-blacklist screen. loadBlackList fetches one page of candidate trips,
 * ten per page, and passes it to the fragment with the requested page number. addBlack blacklists
 * the driver of one trip by its order number. It shows a loading dialog while the call runs and
 * toasts the outcome.
 */
package cn.gartania.business.module.setting.black;

import cn.gartania.business.DTO.response.BlackDriverDTO;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

public class BlackAddListPresenter extends BasePresenter2<BlackAddListFragment> {

    public BlackAddListPresenter(BlackAddListFragment fragment) {
        super(fragment);
    }

    public void loadBlackList(final int pageNo) {
        BusinessApi2.getInstance().queryBlackCandidates(pageNo, 10)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<BaseListDTO<BlackDriverDTO>>() {
                    @Override
                    protected void onCCSuccess(BaseListDTO<BlackDriverDTO> dto) {
                        // The requested page number is stamped on the reply so the fragment's list
                        // logic knows which page arrived.
                        dto.setPageNo(pageNo);
                        fragment.showBlackDrivers(dto);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        // A failed page leaves a reload hint in the list footer.
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stops the refresh indicator once the call ends.
                        fragment.stopRefreshing();
                    }
                });
    }

    public void addBlack(BlackDriverDTO blackDriver) {
        DialogUtils.showLoading(fragment.activity);
        // The driver is identified through the trip's order number, not through a driver id.
        BusinessApi2.getInstance().addUserBlackList(blackDriver.getOrderNo())
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        ToastHelper.showMessage("拉黑失败，请稍后重试");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }

                    @Override
                    protected void onCCSuccess(String dto) {
                        // On success the fragment reloads its list and notifies the blacklist
                        // screen.
                        ToastHelper.showMessage("拉黑成功");
                        // 刷新添加黑名单页
                        fragment.onBlackAdded();
                    }
                });
    }
}
