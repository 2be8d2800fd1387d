/*
 * Fetches data for MoneyFragemnt and hands it back through the fragment's methods. That data is a
 * single banner ad, taken from the first detail of the first ad group for a fixed position, and
 * the wallet balances. The ad request is composed with bindUntilDestroyView and the balance
 * request with bindUntilHide. A failed balance load logs a failure event and switches the fragment
 * to its error view.
 */
package cn.gartania.business.module.money;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.AllMoney;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.helper.EventTrackUtil;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

class MoneyPresenter extends BasePresenter2<MoneyFragemnt> {
    public MoneyPresenter(MoneyFragemnt view) {
        super(view);
    }

    public void loadAdInfo() {
        BusinessApi.getInstance().fetchHomeAdsByPosition("104", "00")
                .compose(this.<BaseEntity<List<HomeAd>>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<List<HomeAd>>() {
                    @Override
                    protected void onCCSuccess(List<HomeAd> messageAdList) {
                        // A null or empty response, or a first group without details, ends in
                        // showAd(null), which hides the banner. Only the first item is ever shown
                        // and logged.
                        if (messageAdList == null || messageAdList.size() == 0) {
                            fragment.showAd(null);
                            return;
                        }
                        HomeAd messageAd = messageAdList.get(0);
                        if (messageAd.getDetail() == null || messageAd.getDetail().size() == 0) {
                            fragment.showAd(null);
                            return;
                        }
                        AdInfo adInfo = messageAd.getDetail().get(0);
                        Tracker.trackShowWithParams("J161174", null, RouteHelper.toAdParams(adInfo));
                        fragment.showAd(adInfo);
                    }
                });
    }

    protected void loadMoney() {
        BusinessApi.getInstance().fetchAllMoney().compose(this.<BaseEntity<AllMoney>>bindUntilHide()).subscribe(new BusinessSubscriber<AllMoney>(true) {
            @Override
            protected void onCCSuccess(AllMoney modelDto) {
                // The error view is hidden before the balances are shown, so a successful retry
                // clears an earlier error.
                fragment.hideErrorView();
                fragment.showMoney(modelDto);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                EventTrackUtil.trackEventIfFailed(code, message, "J47006253");
                fragment.showErrorView();
            }
        });
    }

    protected void refreshData() {

    }


}
