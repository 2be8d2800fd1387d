/*
 * Loads pages of usable coupons for PersonCouponFragment and checks whether personal-pay rides are
 * allowed. loadPage turns each response into a BaseListDTO and calls back onCouponsLoaded,
 * showFooterMessage or stopRefreshing. checkPersonalPayApply caches the fetched situations in
 * SituationsHolder, which onClick2 reads on later taps.
 */
package cn.gartania.business.module.money.coupon;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.SituationsHolder;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;

import java.util.Iterator;
import java.util.List;

class PersonCouponPresenter extends BasePresenter2<PersonCouponFragment> {
    public PersonCouponPresenter(PersonCouponFragment fragment) {
        super(fragment);
    }

    public void loadPage(final int page) {
        // 50 rows are requested per page, and hasNextPage compares the raw response size against
        // that number.
        final int pageSize = 50;
        BusinessApi.getInstance().fetchPersonCoupons(page, pageSize, "2").compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<List<PersonCoupon>>() {
                    @Override
                    protected void onCCSuccess(List<PersonCoupon> coupons) {
                        BaseListDTO<PersonCoupon> baseListDTO = new BaseListDTO<>();
                        baseListDTO.setPageNo(page);
                        for (PersonCoupon personCoupon : coupons) {
                            // Coupons with terminal 0 or 1 are marked for the row type 101 layout
                            // before filtering.
                            if (personCoupon.getTerminal() == 1 || personCoupon.getTerminal() == 0) {
                                personCoupon.personCouponAdapterType = 101;
                            }
                        }
                        // hasNextPage is set before filtering, so it reflects the server page. A
                        // response of 50 with 30 on terminal 2 gives 30 rows and still another
                        // page, while a response of 49 ends paging.
                        baseListDTO.setHasNextPage(coupons.size() >= pageSize);
                        Iterator<PersonCoupon> iterator = coupons.iterator();
                        // Keeps only terminal 2 coupons; removing through the iterator avoids a
                        // ConcurrentModificationException.
                        while (iterator.hasNext()) {
                            if (iterator.next().getTerminal() != 2) {
                                iterator.remove();
                            }
                        }
                        baseListDTO.setList(coupons);
                        ((PersonCouponFragment) PersonCouponPresenter.this.fragment).onCouponsLoaded(baseListDTO);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        // The fixed text passed here is what the fragment's footer tap checks
                        // before retrying.
                        super.onFailed(errorCode, errorMessage);
                        ((PersonCouponFragment) PersonCouponPresenter.this.fragment).showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        ((PersonCouponFragment) PersonCouponPresenter.this.fragment).stopRefreshing();
                    }
                });
    }

    public void checkPersonalPayApply() {
        // The loading dialog shown here is hidden in onFinish.
        DialogUtils.showLoading(((PersonCouponFragment) this.fragment).activity);
        BusinessApi.getInstance().fetchUpmsSituations().compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<UpmsSituations>(true) {
                    @Override
                    protected void onCCSuccess(UpmsSituations upmsSituations) {
                        // Caching here lets later taps in onClick2 decide without a request; a
                        // disallowed result does nothing further on this call.
                        SituationsHolder.setSituations(upmsSituations);
                        if (upmsSituations.isCanPersonalPayApply()) {
                            ((PersonCouponFragment) PersonCouponPresenter.this.fragment).navigateToUseCarNow();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(((PersonCouponFragment) PersonCouponPresenter.this.fragment).activity);
                    }
                });
    }
}
