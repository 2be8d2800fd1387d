/*
 * Fetches pages of unusable personal coupons for PersonNoCouponFragment and forwards each result
 * as a BaseListDTO, an error footer message, or a refresh stop. Unlike the usable-coupon
 * presenter, it sets no personCouponAdapterType on the coupons it receives.
 */
package cn.gartania.business.module.money.coupon;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.Iterator;
import java.util.List;

class PersonNoCouponPresenter extends BasePresenter2<PersonNoCouponFragment> {
    public PersonNoCouponPresenter(PersonNoCouponFragment fragment) {
        super(fragment);
    }

    public void loadPage(final int page) {
        final int pageSize = 50;
        BusinessApi.getInstance().fetchInvalidPersonCoupons(page, pageSize, "2").compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<List<PersonCoupon>>() {
                    @Override
                    protected void onCCSuccess(List<PersonCoupon> coupons) {
                        BaseListDTO<PersonCoupon> baseListDTO = new BaseListDTO<>();
                        baseListDTO.setPageNo(page);
                        // Set from the unfiltered size: with 50 per page, a response of 50 where
                        // only 10 have terminal 2 still reports another page.
                        baseListDTO.setHasNextPage(coupons.size() >= pageSize);
                        Iterator<PersonCoupon> iterator = coupons.iterator();
                        // Drops every coupon whose terminal is not 2, removing through the
                        // iterator, which allows removal during traversal.
                        while (iterator.hasNext()) {
                            if (iterator.next().getTerminal() != 2) {
                                iterator.remove();
                            }
                        }
                        baseListDTO.setList(coupons);
                        ((PersonNoCouponFragment) PersonNoCouponPresenter.this.fragment).onCouponsLoaded(baseListDTO);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        ((PersonNoCouponFragment) PersonNoCouponPresenter.this.fragment).showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        // Stops the fragment's refresh indicator once the request finishes.
                        super.onFinish();
                        ((PersonNoCouponFragment) PersonNoCouponPresenter.this.fragment).stopRefreshing();
                    }
                });
    }
}
