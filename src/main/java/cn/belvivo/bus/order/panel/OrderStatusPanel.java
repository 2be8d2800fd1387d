/*
 * bindData takes the order info from a BusOrderDetail and fills the status text, the optional note
 * and the driver line. It then picks the action buttons by comparing the numeric status with
 * IN_SERVICE. Taps on cancel and arrive go straight to the page's onCancelClick and onArriveClick,
 * and the panel keeps no order state of its own.
 */
package cn.belvivo.bus.order.panel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.entity.BusDetailOrderInfo;
import cn.belvivo.bus.order.entity.BusOrderDetail;

/**
 * The order's status card: the status and its note, the driver and car once sent, and the
 * actions the status allows: cancel before the trip starts, confirm arrival while under way.
 */
public class OrderStatusPanel {
    /** The status of an order under way. */
    public static final int IN_SERVICE = 31;

    private final TextView statusText;
    private final TextView contentText;
    private final TextView driverText;
    private final View cancelButton;
    private final View arriveButton;

    /**
     * The activity is not kept in a field; the two listeners capture the final parameter instead.
     */
    public OrderStatusPanel(final OrderDetailActivity activity, View root) {
        statusText = root.findViewById(R.id.bus_detail_status);
        contentText = root.findViewById(R.id.bus_detail_status_content);
        driverText = root.findViewById(R.id.bus_detail_driver);
        cancelButton = root.findViewById(R.id.bus_detail_cancel);
        arriveButton = root.findViewById(R.id.bus_detail_arrive);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onCancelClick();
            }
        });
        arriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onArriveClick();
            }
        });
    }

    public void bindData(BusOrderDetail detail) {
        BusDetailOrderInfo order = detail.getOrderInfo();
        statusText.setText(order.getOrderStatusDes());
        contentText.setText(order.getOrderStatusContent());
        contentText.setVisibility(TextUtils.isEmpty(order.getOrderStatusContent()) ? View.GONE : View.VISIBLE);
        // An empty or null driver name hides the whole line, even when a car number is present.
        if (TextUtils.isEmpty(order.getDriverName())) {
            driverText.setVisibility(View.GONE);
        } else {
            driverText.setVisibility(View.VISIBLE);
            driverText.setText(driverText.getContext().getString(R.string.bus_order_detail_driver,
                    order.getDriverName(), order.getCarNo(), order.getDriverPhone()));
        }
        // Statuses split at 31: below it only cancel shows, at 31 only arrive shows, and above it
        // neither does. For example, 20 gives cancel, 31 gives arrive and 40 gives no button.
        cancelButton.setVisibility(order.getOrderStatus() < IN_SERVICE ? View.VISIBLE : View.GONE);
        arriveButton.setVisibility(order.getOrderStatus() == IN_SERVICE ? View.VISIBLE : View.GONE);
    }
}
