/*
 * Screen listing the company's unavailable coupons, opened from the available-coupon screen. It
 * reuses that screen's layout and item layout but adds no header. Pages are requested through the
 * presenter, which returns results via showCoupons into the base list handling. The first page is
 * delayed by 200 ms, as on the available-coupon screen.
 */
package cn.gartania.business.module.company.coupon;

import android.graphics.Color;
import android.os.Bundle;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

public class CompanyNoCouponFragment extends BaseListFragment<CompanyNoCouponPresenter, Coupon> {
  @Override
  protected void initPresenter() {

  }

  @Override
  protected void initArguments(Bundle bundle) {

  }

  @Override
  protected CompanyNoCouponPresenter createPresenter() {
    return new CompanyNoCouponPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_company_coupon;
  }

  @Override
  protected void addLoadingFooter() {
    super.addLoadingFooter();
    footerView.setBackgroundColor(Color.WHITE);
  }

  @Override
  protected void initData() {
    super.initData();
    toolbarTitle.setText(activity.getString(R.string.can_not_use_coupon));
  }

  @Override
  protected BaseAdapter createAdapter() {
    return new CompanyNoCouponAdapter(activity, dataList, R.layout.bs_rv_item_company_coupon);
  }

  public void showCoupons(BaseListDTO<Coupon> data) {
    // The presenter's page goes straight to the base list handling with no header or amount step,
    // so an empty result stays an empty list.
    onDataLoaded(data);
  }

  @Override
  protected void requestData(final int page) {
    // Only the first page, including refreshes, waits 200 ms. Later pages are requested
    // immediately.
    if (page == firstPageNo) {
      recyclerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          presenter.loadPage(page);
        }
      }, 200);
    } else {
      presenter.loadPage(page);
    }
  }
}
