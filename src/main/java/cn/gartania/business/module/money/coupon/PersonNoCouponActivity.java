/*
 * Route target for the unusable-coupons link: after the base initData it sets pageType to 3, sets
 * mapInitialized, and stores PersonNoCouponFragment's route path in webUrl.
 */
package cn.gartania.business.module.money.coupon;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;

@Route(path = "/business/PersonNoCouponActivity")
public class PersonNoCouponActivity extends FmActivity {

    @Override
    protected void initData() {
        super.initData();
        this.pageType = 3;
        this.mapInitialized = true;
        this.webUrl = "/business/PersonNoCouponFragment";
    }
}
