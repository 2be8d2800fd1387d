/*
 * Screen for the company's available coupons. Paging comes from BaseListFragment: requestData asks
 * the presenter for a page. The presenter calls back with onCouponsLoaded for coupon lists and
 * with setAmount for the header amount. The toolbar's right-hand text opens the unavailable-coupon
 * list, and the header's description link opens the explain page.
 */
package cn.gartania.business.module.company.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.PriceFormatter;

public class CompanyCouponFragment extends BaseListFragment<CompanyCouponPresenter, Coupon> {

  /**
   * Header row shared with the adapter. setAmount depends on addHeader having run first, which the
   * presenter ensures by dispatching coupons before setting the amount.
   */
  private View headerView;

  public static BaseFragment newInstance() {
    return new CompanyCouponFragment();
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected void initArguments(Bundle bundle) {
  }

  @Override
  protected CompanyCouponPresenter createPresenter() {
    return new CompanyCouponPresenter(this);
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
    toolbarTitle.setText(activity.getString(R.string.company_coupon));
    toolbarRightText.setText(activity.getString(R.string.can_not_use_coupon));
    toolbarRightText.setOnClickListener(this);
  }

  @Override
  protected BaseAdapter createAdapter() {
    return new CompanyCouponAdapter(activity, dataList, R.layout.bs_rv_item_company_coupon);
  }

  public void onCouponsLoaded(BaseListDTO<Coupon> data) {
    // The header must exist before the data reaches the list, so a first-page result always has
    // somewhere to show the amount.
    addHeader(data);
    onDataLoaded(data);
  }

  private void addHeader(BaseListDTO<Coupon> data) {
    // The adapter's existing header is reused. A new one is inflated and attached only once, even
    // though this runs on every page load.
    headerView = adapter.getHeaderView();
    if (headerView == null) {
      headerView = LayoutInflater.from(activity).inflate(R.layout.rv_head_company_coupon, recyclerView, false);
      headerView.findViewById(R.id.tv_coupon_description).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.trackEvent("J163151");
          // Type 2 makes the explain page hide its top list and spacer.
          pushFragment(CouponExplainFragment.newExplainFragment(2));
        }
      });
      adapter.setHeaderView(headerView);
    }
  }

  @Override
  protected void requestData(final int page) {
    // The first page, including refreshes, is requested after a 200 ms delay on the recycler view.
    // Later pages load at once.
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

  /**
   * Fails if called before addHeader has set headerView.
   */
  public void setAmount(Long amount) {
    TextView account = headerView.findViewById(R.id.tv_amount);
    account.setText(PriceFormatter.formatPrice(amount));
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v == toolbarRightText) {
      Tracker.trackEvent("J163146");
      pushFragment(new CompanyNoCouponFragment());
    }
  }
}
