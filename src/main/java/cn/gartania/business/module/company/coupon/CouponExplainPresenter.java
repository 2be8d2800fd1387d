/*
 * Presenter tied to CouponExplainFragment that adds no behaviour to BasePresenter2.
 */
package cn.gartania.business.module.company.coupon;

import cn.gartania.commom.base.BasePresenter2;

class CouponExplainPresenter extends BasePresenter2<CouponExplainFragment> {

  public CouponExplainPresenter(CouponExplainFragment couponExplainFragment) {
    super(couponExplainFragment);
  }

}
