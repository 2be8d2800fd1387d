/*
 * Lists the user's unusable store coupons page by page, with StoreNoCouponPresenter feeding
 * results into showNoCouponList. It reuses the BaseListFragment footer with a white background and
 * sets its own toolbar title. Tapping a row opens the same coupon detail web page as a card tap in
 * the usable list.
 */
package cn.gartania.business.module.money.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;

@Route(path = "/business/StoreNoCouponFragment")
public class StoreNoCouponFragment extends BaseListFragment<StoreNoCouponPresenter, PersonCoupon> {
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_store_no_coupon;
  }

  @Override
  protected StoreNoCouponPresenter createPresenter() {
    return new StoreNoCouponPresenter(this);
  }

  @Override
  protected void initArguments(Bundle bundle) {

  }

  @Override
  protected void initView2(Bundle bundle) {
    super.initView2(bundle);
  }

  @Override
  protected void addLoadingFooter() {
    // The base class creates the footer first, which is why footerView can be recolored right
    // after.
    super.addLoadingFooter();
    footerView.setBackgroundColor(Color.WHITE);
  }

  @Override
  protected void initData() {
    super.initData();
    // Runs after super.initData, which sets up the toolbar before the title is changed.
    toolbarTitle.setText(activity.getString(R.string.can_not_use_store_coupon));
  }

  @Override
  protected BaseAdapter createAdapter() {
    return new StoreNoCouponAdapter(activity, dataList, R.layout.bs_rv_item_store_no_coupon);
  }

  @Override
  protected void requestData(int page) {
    // The requested page number is passed straight to the presenter.
    presenter.loadPage(page);
  }

  public void showNoCouponList(BaseListDTO<PersonCoupon> list) {
    onDataLoaded(list);
  }

  @Override
  protected void initPresenter() {
    // Only fl_item_store_no is registered, so the callback treats every click as a row tap and
    // needs no id check.
    adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
      @Override
      public void onClick2(BaseAdapter.BaseHolder holder, View view, int playPosition) {
        String couponId = dataList.get(playPosition).getCouponId();
        int couponKind = dataList.get(playPosition).getCouponKind();
        long couponsSetId = dataList.get(playPosition).getCouponsSetId();
        // The numbers are passed as strings to avoid MessageFormat's digit grouping. A null city
        // code becomes an empty parameter.
        String url = "offical/merchant-voucher/index?couponId={0}&couponKind={1}&cityCode={2}&couponsSetId={3}";
        WebLinkHelper.openWebPageWithTitle(MessageFormat.format(url,
            couponId,
            String.valueOf(couponKind),
            UserManager.getCityCode() == null ? "" : UserManager.getCityCode(),
            String.valueOf(couponsSetId)), true);
      }
    }, R.id.fl_item_store_no);
  }
}
