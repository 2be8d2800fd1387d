/*
 * Built on the detail page's root view, it finds four text views and wires the refund entry's tap;
 * bindData fills them and keeps the BusOrderDetail. openRefund reads that kept detail, so bindData
 * must run before the entry can be tapped, and its detail and order info must not be null. A later
 * bindData replaces the kept detail, so the refund opens for the order shown last.
 */
package cn.belvivo.bus.order.panel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.bus.R;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.entity.BusDetailBillInfo;
import cn.belvivo.bus.order.entity.BusDetailOrderInfo;
import cn.belvivo.bus.order.entity.BusOrderDetail;

/**
 * The order's information card: number, car, remark and, where the order allows one, the refund
 * entry, which opens the refund request (with the reason given before, once one was).
 */
public class OrderInfoPanel {
    private final OrderDetailActivity activity;
    private final TextView orderIdText;
    private final TextView carText;
    private final TextView remarkText;
    private final TextView refundText;
    /**
     * Set only by bindData and read only by openRefund.
     */
    private BusOrderDetail detail;

    public OrderInfoPanel(OrderDetailActivity activity, View root) {
        this.activity = activity;
        orderIdText = root.findViewById(R.id.bus_detail_order_id);
        carText = root.findViewById(R.id.bus_detail_car);
        remarkText = root.findViewById(R.id.bus_detail_remark);
        refundText = root.findViewById(R.id.bus_detail_refund);
        refundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefund();
            }
        });
    }

    public void bindData(BusOrderDetail detail) {
        this.detail = detail;
        BusDetailOrderInfo order = detail.getOrderInfo();
        BusDetailBillInfo bill = detail.getBillInfo();
        // The long id is turned into text before it fills the string resource's placeholder.
        orderIdText.setText(activity.getString(R.string.bus_order_detail_order_id, String.valueOf(order.getOrderId())));
        carText.setText(activity.getString(R.string.bus_order_detail_car, order.getCarSeats()));
        remarkText.setText(order.getLeavingMessage());
        // TextUtils.isEmpty treats null like "", so a missing remark hides the line instead of
        // leaving a blank row.
        remarkText.setVisibility(TextUtils.isEmpty(order.getLeavingMessage()) ? View.GONE : View.VISIBLE);
        refundText.setVisibility(order.isShowRefund() ? View.VISIBLE : View.GONE);
        // A null bill or a refund status of 0 shows the plain request label; any other status
        // shows the applied label with the refund content.
        if (bill != null && bill.getRefundStatus() != 0) {
            refundText.setText(activity.getString(R.string.bus_order_detail_refund_applied, bill.getRefundContent()));
        } else {
            refundText.setText(R.string.bus_request_refund);
        }
    }

    private void openRefund() {
        BusDetailBillInfo bill = detail.getBillInfo();
        // Without a bill the request gets refundCode 0 and a null refundContent.
        Router.build("/bus/passenger_request_refund")
                .withString("orderId", String.valueOf(detail.getOrderInfo().getOrderId()))
                .withInt("refundCode", bill == null ? 0 : bill.getRefundCode())
                .withString("refundContent", bill == null ? null : bill.getRefundContent())
                .navigation(activity);
    }
}
