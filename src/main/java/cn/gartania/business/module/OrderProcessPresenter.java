/*
 * Loads one order by its number, asks OrderPageFactory for the fragment that matches the order's
 * status, and shows that fragment in the activity. If the query fails or no fragment fits the
 * status, the activity shows its error page instead.
 */
package cn.gartania.business.module;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.util.ToastHelper;

class OrderProcessPresenter extends BaseActivityPresenter<OrderProcessActivity> {
    public OrderProcessPresenter(OrderProcessActivity activity) {
        super(activity);
    }


    /**
     * 查询订单详情，按订单状态展示对应页面
     */
    protected void loadOrderDetail(String orderNo, CallCar orderCreateInfo) {
        // Called on the activity before the query is started.
        activity.showLoadError();
        long orderId = 0l;
        try {
            // A null or non-numeric order number leaves orderId at 0, and the query is still sent
            // with 0.
            orderId = Long.valueOf(orderNo).longValue();
        } catch (Exception  e) {
            e.printStackTrace();
        }
        OrderPageFactory.queryOrderDetail(null, null, orderId, new OrderPageFactory.OrderCallback() {
            @Override
            public void onSuccess(OrderDetail orderDetail) {
                BaseFragment orderFragment = OrderPageFactory.createPageByStatus(orderDetail, orderCreateInfo);
                // A null fragment means the factory has no page for this status; an error page and
                // a toast are shown instead.
                if (orderFragment == null) {
                    activity.showPageError();
                    ToastHelper.showMessage(getString4(R.string.bs_com_order_status_error));
                } else {
                    activity.showFragmentHidingError(orderFragment);
                }
            }

            @Override
            public void onFailed2(int code, String message) {
                // The base handler runs first, then the activity shows its error page.
                super.onFailed2(code, message);
                activity.showPageError();
            }
        });
    }
}
