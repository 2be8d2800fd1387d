/*
 * Routed activity that reuses FmActivity to host a page. It sets pageType 3 and a route string as
 * webUrl after the base setup, and supplies no presenter.
 */
package cn.gartania.business.module.company.coupon;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

@Route(path = "/business/enterpriseWalletVc")
public class AccountActivity extends FmActivity {
  @Override
  protected void initData() {
    super.initData();
    pageType = 3;
    webUrl = "/business/enterpriseWalletFragment";
  }

  @Override
  protected BaseActivityPresenter createPresenter() {
    // Returns null because this screen has no presenter of its own.
    return null;
  }
}
