/*
 * bindData formats the bill's total fee once with NumberUtils.formatFee and uses that text in both
 * the total line and the pay button label, so the two always agree. The breach and refund lines go
 * through show. A tap on the pay button is handed to the activity's onPublishClick. bindData reads
 * the bill without a null check, so it needs a detail that has one.
 */
package cn.belvivo.bus.order.panel;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.entity.BusDetailBillInfo;
import cn.belvivo.bus.order.entity.BusOrderDetail;
import cn.belvivo.bus.utils.NumberUtils;

/**
 * The order's fee card (fee, and any breach fee kept or refund given) and its pay button, which
 * pays an order that is still to pay.
 */
public class OrderPaymentPanel {
    private final OrderDetailActivity activity;
    private final TextView totalText;
    private final TextView breachText;
    private final TextView refundText;
    private final TextView payButton;

    public OrderPaymentPanel(final OrderDetailActivity activity, View root) {
        this.activity = activity;
        totalText = root.findViewById(R.id.bus_detail_total_fee);
        breachText = root.findViewById(R.id.bus_detail_breach_fee);
        refundText = root.findViewById(R.id.bus_detail_refund_fee);
        payButton = root.findViewById(R.id.bus_order_detail_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onPublishClick();
            }
        });
    }

    public void bindData(BusOrderDetail detail) {
        BusDetailBillInfo bill = detail.getBillInfo();
        String total = NumberUtils.formatFee(activity, bill.getTotalFee());
        totalText.setText(total);
        payButton.setText(activity.getString(R.string.bus_order_detail_pay, total));
        show(breachText, R.string.bus_order_detail_breach_fee, bill.getBreachFee());
        show(refundText, R.string.bus_order_detail_refund_fee, bill.getRefundFee());
    }

    /**
     * Hides the line when fee is 0 or less, but still sets its text. For example, a breach fee of
     * 0 gives GONE, and 500 gives a visible line with formatFee's text for 500.
     */
    private void show(TextView view, int format, int fee) {
        view.setVisibility(fee > 0 ? View.VISIBLE : View.GONE);
        view.setText(activity.getString(format, NumberUtils.formatFee(activity, fee)));
    }
}
