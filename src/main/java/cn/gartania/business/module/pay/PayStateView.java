/*
 * Switches the pay result area inside a BusinessPointsLoadingView between a loading state and one
 * of three layouts: confirm, error or timeout. The show methods set the minimum height and pick
 * the visible layout. The four buttons inside report taps back to the PayFragment given at
 * construction.
 */
package cn.gartania.business.module.pay;

import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;

import cn.gartania.business.R;

public class PayStateView implements View.OnClickListener {

  private PayFragment payFragment;
  private BusinessPointsLoadingView loadingView;

  private View confirmLayout;
  private View errorLayout;
  private View timeoutLayout;
  /**
   * Starts true, so showPayResult shows the confirm layout until tv_is_pay is tapped and the
   * timeout layout after that. Nothing in this class sets it back to true.
   */
  private boolean isPaid = true;

  /**
   * loadingView must already contain the three layouts and the four buttons, because they are
   * looked up here once.
   */
  public PayStateView(PayFragment payFragment, BusinessPointsLoadingView loadingView) {
    this.loadingView = loadingView;
    this.payFragment = payFragment;
    initViews();
    bindClickListeners();
  }

  private void initViews() {
    confirmLayout = loadingView.findViewById(R.id.lyout_pay_confirm);
    errorLayout = loadingView.findViewById(R.id.lyout_pay_error);
    timeoutLayout = loadingView.findViewById(R.id.lyout_pay_time_out);
  }

  private void bindClickListeners() {
    loadingView.findViewById(R.id.tv_is_pay).setOnClickListener(this);
    loadingView.findViewById(R.id.tv_pay_timeout_again).setOnClickListener(this);
    loadingView.findViewById(R.id.tv_no_pay).setOnClickListener(this);
    loadingView.findViewById(R.id.tv_error_pay).setOnClickListener(this);
  }

  public void showPayError() {
    // The error and result states use a 240dp minimum height, and the loading state uses 350dp.
    loadingView.setMinimumHeight(SizeUtil.dpToPx(240f));
    loadingView.showContent();
    errorLayout.setVisibility(View.VISIBLE);
    confirmLayout.setVisibility(View.GONE);
    timeoutLayout.setVisibility(View.GONE);
  }

  public void showPayResult() {
    loadingView.setMinimumHeight(SizeUtil.dpToPx(240f));
    loadingView.showContent();
    if (isPaid) {
      errorLayout.setVisibility(View.GONE);
      confirmLayout.setVisibility(View.VISIBLE);
      timeoutLayout.setVisibility(View.GONE);
    } else {
      errorLayout.setVisibility(View.GONE);
      confirmLayout.setVisibility(View.GONE);
      timeoutLayout.setVisibility(View.VISIBLE);
    }
  }

  public void showLoading(){
    loadingView.startLoading();
    loadingView.setMinimumHeight(SizeUtil.dpToPx(350f));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_is_pay) {
      // Clears isPaid before refreshing, so the next showPayResult shows the timeout layout
      // instead of the confirm layout.
      isPaid = false;
      payFragment.refreshOrderStatus();

    } else if (id == R.id.tv_pay_timeout_again 
        || id == R.id.tv_no_pay 
        || id == R.id.tv_error_pay) {
      // The three retry and not-paid buttons all return to the loading-only state.
      payFragment.showLoadingOnly();
    }
  }
}
