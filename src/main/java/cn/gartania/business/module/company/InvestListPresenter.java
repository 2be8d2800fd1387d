/*
 * Fetches one page of invest records, ten per page, for InvestListFragment and hands back either
 * the data or an error footer, stopping the refresh indicator when the request finishes.
 */
package cn.gartania.business.module.company;

import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

class InvestListPresenter extends BasePresenter2<InvestListFragment> {
    public InvestListPresenter(InvestListFragment fragment) {
        super(fragment);
    }

    public void loadInvestList(int pageNo) {
        BusinessApi.getInstance().fetchInvestList(pageNo, 10).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<InvestList>() {

            @Override
            protected void onCCSuccess(InvestList data) {
                // A null body becomes an empty InvestList so showInvestList can read it without a
                // null check.
                if (data == null) {
                    data = new InvestList();
                }
                fragment.showInvestList(data);
            }

            @Override
            protected void onFailed(int resultCode, String message) {
                super.onFailed(resultCode, message);
                // The footer text offers a tap to reload after a network error.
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
