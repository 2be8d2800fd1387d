/*
 * Shows the user's usable store coupons page by page on top of BaseListFragment.
 * StoreCouponPresenter fetches each page and calls back showCouponList on success, or
 * showFooterMessage with ERROR_MESSAGE on failure. A custom footer shows the loading or end text
 * plus a link to the unusable-coupon page, and the same link sits in the empty view placed inside
 * errorView. Row taps open the coupon's out link, copy its exchange code to the clipboard, or open
 * its detail web page.
 */
package cn.gartania.business.module.money.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.text.MessageFormat;

public class StoreCouponFragment extends BaseListFragment<StoreCouponPresenter, PersonCoupon> {
  /**
   * Footer status text. Its content is compared with ERROR_MESSAGE to decide whether a tap should
   * retry.
   */
  private TextView storeLoadingText;

  private View noneView;
  /**
   * Footer link to the unusable-coupon page. It is shown once the footer reports that there is no
   * more data.
   */
  private TextView disableText;

  /**
   * The empty-state link uses this fragment as its listener, so onClick routes it like the footer
   * link. This must run before setCustomView in initView2.
   */
  private void createNoneView() {
    noneView = LayoutInflater.from(activity).inflate(R.layout.bs_layout_stor_none_view, null, false);
    noneView.findViewById(R.id.tv_none_store_disabl).setOnClickListener(this);
  }

  private void openNoCouponPage() {
    Router.navigate("/business/StoreNoCouponActivity");
  }

  /**
   * Called by the presenter when a page arrives. It hands that page to the base list handling.
   */
  public void showCouponList(BaseListDTO<PersonCoupon> list) {
    onDataLoaded(list);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tore_coupon;
  }

  @Override
  protected StoreCouponPresenter createPresenter() {
    return new StoreCouponPresenter(this);
  }

  @Override
  protected void initArguments(Bundle bundle) {

  }

  @Override
  protected void initView2(Bundle bundle) {
    super.initView2(bundle);
    // Tapping the error view reloads the list.
    errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
      @Override
      public void onClick(View view) {
        retryLoad();
      }
    });
    createNoneView();
    errorView.setCustomView(noneView);
  }

  /**
   * The null check builds the footer only once, so repeated calls neither add a second footer nor
   * reattach listeners. The cached text views are what showFooterMessage later updates.
   */
  @Override
  protected void addLoadingFooter() {
    if (footerView == null) {
      footerView = LayoutInflater.from(getContext()).inflate(R.layout.bs_item_tpre_couponlist_bottom, recyclerView, false);
      storeLoadingText = (TextView) footerView.findViewById(R.id.tv_store_loading);
      disableText = (TextView) footerView.findViewById(R.id.tv_store_disabl);
      setClickListeners(storeLoadingText, disableText);
      adapter.setFooterView(footerView);
    }
  }

  /**
   * This override is empty, so the footer stays in place and only its text and link visibility
   * change.
   */
  @Override
  protected void hideLoadingFooter() {

  }

  @Override
  protected void initData() {
    super.initData();
    // Set after super.initData. showFooterMessage compares incoming messages with this text to
    // reveal the unusable-coupon link.
    noDataText = "已无更多商家券";
  }

  @Override
  protected BaseAdapter createAdapter() {
    return new StoreCouponAdapter(activity, dataList, R.layout.bs_rv_item_store_coupon);
  }

  @Override
  protected void requestData(int page) {
    presenter.loadPage(pageNo);
  }

  /**
   * Both unusable-coupon links open the same page. A tap on the footer text retries only while it
   * shows ERROR_MESSAGE, so a tap on the loading or end text does nothing.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    final int viewId = v.getId();
    if (viewId == R.id.tv_store_disabl || viewId == R.id.tv_none_store_disabl) {
      openNoCouponPage();
    } else if (viewId == R.id.tv_store_loading) {
      if (storeLoadingText.getText().toString().equals(StoreCouponPresenter.ERROR_MESSAGE)) {
        retryFooterLoad();
      }
    }
  }

  @Override
  protected void initPresenter() {
    // Registered for the three ids passed at the end. playPosition indexes dataList.
    adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
      @Override
      public void onClick2(BaseAdapter.BaseHolder holder, View view, int playPosition) {
        if (view.getId() == R.id.tv_store_receive) {
          // 领取
          RouteHelper.routeFromApp(dataList.get(playPosition).getOutLink());
          // Fixed event id for the receive tap. The other two branches send their own ids.
          Tracker.track("J163261");
        } else if (view.getId() == R.id.tv_store_copy) {
          Tracker.track("J163262");
          Logger.e("BusinessLog", "复制");
          // The clipboard service can be null. The copy and the success toast happen only when it
          // is present.
          ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
          if (cmb != null) {
            Logger.e("BusinessLog", "复制成功");
            ClipData clip = ClipData.newPlainText("url", dataList.get(playPosition).getExchangeCode());
            cmb.setPrimaryClip(clip);
            ToastHelper.showMessage(activity.getString(R.string.copy_success));
          }
        } else if (view.getId() == R.id.fl_item_store) {
          String couponId = dataList.get(playPosition).getCouponId();
          int couponKind = dataList.get(playPosition).getCouponKind();
          long couponsSetId = dataList.get(playPosition).getCouponsSetId();
          Tracker.track("J163260");
          // The numbers are passed as strings so that MessageFormat applies no grouping; a raw
          // long 1234567 would come out as "1,234,567". A null city code becomes an empty
          // parameter.
          String url = "offical/merchant-voucher/index?couponId={0}&couponKind={1}&cityCode={2}&couponsSetId={3}";
          WebLinkHelper.openWebPageWithTitle(MessageFormat.format(url,
              couponId,
              String.valueOf(couponKind),
              UserManager.getCityCode() == null ? "" : UserManager.getCityCode(),
              String.valueOf(couponsSetId)), true);
        }
      }
    }, R.id.tv_store_receive, R.id.tv_store_copy, R.id.fl_item_store);
  }

  /**
   * If the failed load left the list empty, the list is hidden and errorView shows the page error.
   * If the failure came while pageNo equals firstPageNo and data is already shown, as on a
   * refresh, pageNo returns to previousPageNo and refreshFailed is set.
   */
  @Override
  public void showFooterMessage(String message) {
    if (message.equals(StoreCouponPresenter.ERROR_MESSAGE)) {
      // Nothing loaded yet: show the error page instead of the list
      if (dataList.size() == 0) {
        refreshLayout.setVisibility(View.INVISIBLE);
        setVisible(errorView);
        errorView.setPageError();
      }
      if (pageNo == firstPageNo && dataList.size() > 0) {
        pageNo = previousPageNo;
        refreshFailed = true;
      }
    }
    // The footer exists only after addLoadingFooter has run. Without it there is nothing to
    // update.
    if (footerView == null) {
      return;
    }
    storeLoadingText.setText(message);
    // Only the no-more-data text reveals the unusable-coupon link. Every other message hides the
    // link and shows the status text.
    if (noDataText.equals(message)) {
      disableText.setVisibility(View.VISIBLE);
    } else {
      storeLoadingText.setVisibility(View.VISIBLE);
      disableText.setVisibility(View.GONE);
    }
  }
}
