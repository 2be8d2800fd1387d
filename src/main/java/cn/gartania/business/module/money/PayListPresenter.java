/*
 * Fetches one page of the pay list and reports the outcome to the owning PayListFragment. On
 * success the list is shown, on failure a retry message goes in the footer, and when the request
 * finishes refreshing stops.
 */
package cn.gartania.business.module.money;

import cn.gartania.biz.common.DTO.response.PayList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import rx.Subscription;

class PayListPresenter extends BasePresenter2<PayListFragment> {
    private Subscription subscription;

    public PayListPresenter(PayListFragment fragment) {
        super(fragment);
    }

    public void loadPayList(int page) {
        // Cancels any earlier request first, so only the latest page's response can reach the
        // fragment; the field holds just that one subscription.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        this.subscription = BusinessApi.getInstance().fetchPayList(page).subscribe(new BusinessSubscriber<PayList>() {
            @Override
            protected void onCCSuccess(PayList payList) {
                ((PayListFragment) PayListPresenter.this.fragment).showPayList(payList);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                ((PayListFragment) PayListPresenter.this.fragment).showFooterMessage("网络连接错误,点击重新加载");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                ((PayListFragment) PayListPresenter.this.fragment).stopRefreshing();
            }
        });
    }
}
