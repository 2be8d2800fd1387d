/*
 * Fetches one page of the user's usable coupons, ten per page, and reports the result to
 * StoreCouponFragment. A success is wrapped in a BaseListDTO, a failure becomes ERROR_MESSAGE in
 * the footer, and finishing stops the refresh indicator.
 */
package cn.gartania.business.module.money.store;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.List;

public class StoreCouponPresenter extends BasePresenter2<StoreCouponFragment> {
  /**
   * Shared footer error text. The fragment compares against it to allow a retry tap, and
   * StoreNoCouponPresenter reports failures with it too.
   */
  public static final String ERROR_MESSAGE = "网络连接错误,点击重新加载";

  public StoreCouponPresenter(StoreCouponFragment fragment) {
    super(fragment);
  }

  /**
   * The subscription is tied to the presenter's lifecycle through bindUntilHide.
   */
  public void loadPage(final int page) {
    BusinessApi.getInstance().fetchPersonCoupons(page, 10, "1")
        .compose(bindUntilHide())
        .subscribe(new BusinessSubscriber<List<PersonCoupon>>() {
          @Override
          protected void onCCSuccess(List<PersonCoupon> personCoupons) {
            BaseListDTO<PersonCoupon> list = new BaseListDTO<>();
            list.setPageNo(page);
            list.setList(personCoupons);
            // A full page means more may follow: 10 items gives true, 7 gives false. An exact
            // multiple of ten costs one extra request that comes back empty.
            list.setHasNextPage(!(personCoupons.size() < 10));
            fragment.showCouponList(list);
          }

          @Override
          protected void onFailed(int errCode, String errMsg) {
            super.onFailed(errCode, errMsg);
            fragment.showFooterMessage(ERROR_MESSAGE);
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            fragment.stopRefreshing();
          }
        });
  }

}
