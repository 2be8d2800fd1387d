/*
 * Routed activity opened from the usable-coupon list. initData points its FmActivity base at the
 * StoreNoCouponFragment route path and sets the base flags.
 */
package cn.gartania.business.module.money.store;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;

@Route(path = "/business/StoreNoCouponActivity")
public class StoreNoCouponActivity extends FmActivity {
  @Override
  protected void initData() {
    super.initData();
    pageType = 3;
    mapInitialized = true;
    webUrl = "/business/StoreNoCouponFragment";
  }
}
