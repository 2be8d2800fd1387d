/*
 * Presenter that loads one page of ten unavailable coupons per call and hands it to the fragment.
 * There is no empty-state placeholder and no header amount request, so every page takes the same
 * single-request path.
 */
package cn.gartania.business.module.company.coupon;

import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.biz.common.DTO.response.CouponList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

class CompanyNoCouponPresenter extends BasePresenter2<CompanyNoCouponFragment> {

  public CompanyNoCouponPresenter(CompanyNoCouponFragment companyCouponFragment) {
    super(companyCouponFragment);
  }

  public void loadPage(final int page) {
    // This uses fetchUnavailableCoupons, not the fetchAvailableCoupons call that the main coupon list
    // uses.
    BusinessApi.getInstance()
               .fetchUnavailableCoupons(UserManager.getCompanyNo(), page, 10)
               .compose(bindUntilHide())
               .subscribe(new BusinessSubscriber<CouponList>() {
                 @Override
                 protected void onCCSuccess(CouponList data) {
                   // The page number, items and next-page flag are copied as the API returns them.
                   // A zero-count page reaches the fragment as an empty list.
                   BaseListDTO<Coupon> listDTO = new BaseListDTO<>();
                   listDTO.setPageNo(page);
                   listDTO.setList(data.getData());
                   listDTO.setHasNextPage(data.isHasNextPage());
                   fragment.showCoupons(listDTO);
                 }

                 @Override
                 protected void onFailed(int errorCode, String errorMsg) {
                   super.onFailed(errorCode, errorMsg);
                   // On failure nothing is handed to the list. The footer shows the network-error
                   // prompt so the user can retry.
                   fragment.showFooterMessage("网络连接错误,点击重新加载");
                 }

                 @Override
                 protected void onFinish() {
                   // Refreshing is stopped in onFinish rather than in the success or failure
                   // branch.
                   super.onFinish();
                   fragment.stopRefreshing();
                 }
               });
  }
}
