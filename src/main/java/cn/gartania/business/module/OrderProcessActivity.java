/*
 * Hosts the order-process page: it reads an order number and an optional CallCar JSON from the
 * intent, and on fallback asks its presenter to load the order and show the page that fits its
 * status. A CallCar that parses takes precedence for the order number.
 */
package cn.gartania.business.module;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.util.JsonUtils;

@Route(path = "/business/orderProcess")
public class OrderProcessActivity extends FmActivity<OrderProcessPresenter> {
    private String orderNo;
    private CallCar orderCreateInfo;

    @Override
    protected OrderProcessPresenter createPresenter() {
        return new OrderProcessPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        orderNo = getIntent().getStringExtra("orderNo");
        String orderCreateInfoJson = getIntent().getStringExtra("CallCar");
        if (orderCreateInfoJson != null) {
            orderCreateInfo = JsonUtils.parseObject(orderCreateInfoJson, CallCar.class);
        }
        if (orderCreateInfo != null) {
            // The CallCar's order number replaces the plain "orderNo" extra, so the intent's two
            // values cannot disagree.
            orderNo = orderCreateInfo.getOrderNo() + "";
        }
        pageType = 4;
    }

    @Override
    protected void onFallback() {
        super.onFallback();
        // The order number and the parsed CallCar, which may be null, are handed to the presenter.
        presenter.loadOrderDetail(orderNo, orderCreateInfo);
    }

}
