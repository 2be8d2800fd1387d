/*
 * Opens the coupon screen by hosting the route of CouponFragment, with the same page type as the
 * other wallet screens and mapInitialized set. It is the target of the coupon link in
 * MoneyFragemnt.
 */
package cn.gartania.business.module.money;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

@Route(path = "/business/persionEfCouponVc")
public class PersonCouponActivity extends FmActivity {
    @Override
    protected void initData() {
        super.initData();
        this.pageType = 3;
        this.mapInitialized = true;
        this.webUrl = "/business/EfCouponFragment";
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
