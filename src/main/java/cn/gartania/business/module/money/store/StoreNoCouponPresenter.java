/*
 * Fetches one page of the user's unusable coupons, ten per page, and passes it to
 * StoreNoCouponFragment as a BaseListDTO. A failure is reported with the usable list's error text,
 * and finishing stops the refresh indicator.
 */
package cn.gartania.business.module.money.store;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.List;

public class StoreNoCouponPresenter extends BasePresenter2<StoreNoCouponFragment> {

  public StoreNoCouponPresenter(StoreNoCouponFragment fragment) {
    super(fragment);
  }

  public void loadPage(final int page) {
    BusinessApi.getInstance().fetchInvalidPersonCoupons(page, 10, "1")
        .compose(bindUntilHide())
        .subscribe(new BusinessSubscriber<List<PersonCoupon>>() {
          @Override
          protected void onCCSuccess(List<PersonCoupon> list) {
            BaseListDTO<PersonCoupon> response = new BaseListDTO<PersonCoupon>();
            response.setPageNo(page);
            // The next-page flag rests on a full page: 10 items means more may follow, fewer means
            // the end.
            response.setHasNextPage(!(list.size() < 10));
            response.setList(list);
            fragment.showNoCouponList(response);
          }

          @Override
          protected void onFailed(int errCode, String errMsg) {
            super.onFailed(errCode, errMsg);
            // Reuses StoreCouponPresenter's error text, so both lists show the same footer
            // message.
            fragment.showFooterMessage(StoreCouponPresenter.ERROR_MESSAGE);
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            // Ends the pull-to-refresh state once the request finishes.
            fragment.stopRefreshing();
          }
        });
  }

}
