/*
 * Coupon explanation page whose look depends on an integer pageType passed through its arguments.
 * newExplainFragment is the way to create it with that argument set. The available-coupon header
 * opens it with type 2, which hides the top list and spacer. Type 1 uses the company coupon title
 * instead of the explain title. Any type other than 2 also sets the no-coupon text.
 */
package cn.gartania.business.module.company.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.commom.base.CommonBaseFragment;

public class CouponExplainFragment extends BaseFragment<CouponExplainPresenter> {
  private int pageType;

  public static CommonBaseFragment newExplainFragment(int type) {
    CouponExplainFragment explainFragment = new CouponExplainFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("pageType", type);
    explainFragment.setArguments(bundle);
    return explainFragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_coupon_explain;
  }

  @Override
  protected void initArguments(Bundle bundle) {
    // initArguments must run before initData and setListeners, since both branch on pageType.
    this.pageType = bundle.getInt("pageType");
  }

  @Override
  protected void initView2(Bundle savedInstanceState) {

  }

  @Override
  protected void initData() {
    // Only type 1 gets the company coupon title. Every other type, including 2, shows the explain
    // title.
    toolbarTitle.setText(activity.getString(pageType == 1 ? R.string.company_coupon : R.string.company_coupon_explain));
  }

  @Override
  protected void setListeners() {
    if (pageType == 2) {
      findView(R.id.rv_top).setVisibility(View.GONE);
      findView(R.id.view_space).setVisibility(View.GONE);
    } else {
      ((TextView) findView(R.id.tv_no_coupon)).setText(activity.getString(R.string.no_company_coupon_now));
    }
  }

  @Override
  protected CouponExplainPresenter createPresenter() {
    return new CouponExplainPresenter(this);
  }
}
