/*
 * Routed activity for the order list: initData sets pageType to 3 and points webUrl at the order
 * list fragment's route, and no presenter is created.
 */
package cn.gartania.business.module.orderlist;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

/**
 * 我的订单
 */
@Route(path = "/business/orderListVc")
public class OrderListActivity extends FmActivity {
    @Override
    protected void initData() {
        super.initData();
        pageType = 3;
        webUrl = "/business/orderListFragment";
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }
}
