/*
 * A confirmation dialog for cancelling an order. Its title, fee tip and confirm label depend on
 * the order status and on the optional cancel fee rule. createView binds the views and calls
 * refreshState. open stores the driver distance and ETA, refreshes if the views already exist, and
 * shows the dialog. Fee decisions compare a server-adjusted clock with limits taken from the
 * order's received time and use time. Clicks open the fee rule page, notify the listener on
 * confirm, or dismiss.
 */
package cn.gartania.business.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.PriceFormatter;
import com.belvivo.rxretrofit.RetrofitClient;

import java.text.MessageFormat;

public class CancelOrderDialog extends BaseDialog {

    private TextView titleText;
    private TextView tipText;
    private TextView cancelButton;
    private TextView confirmButton;
    private View ruleView;

    private OrderDetail orderDetail;
    /**
     * The distance is compared with 1000 and divided by 1000 for a km label, so it is treated as
     * meters.
     */
    private float distance;
    /**
     * The ETA is in seconds. buildEtaText multiplies it by 1000 before adding it to the
     * millisecond clock.
     */
    private long etaSeconds;
    private View closeView;

    /**
     * The fragment's activity hosts the dialog. The listener is stored in the field declared near
     * the end of the class.
     */
    public CancelOrderDialog(@NonNull BaseFragment fragment, OrderDetail orderDetail, OnCancelConfirmListener listener) {
        super(fragment.activity);
        this.orderDetail = orderDetail;
        this.listener = listener;
    }

    /**
     * Status 2 uses a fixed title, then the full two-condition fee check.
     */
    private void showDispatchedState() {
        String title = CommonUtil.getContext().getString(R.string.business_cancel_dispatched_title);
        titleText.setText(title);
        showCancelFee();
    }

    /**
     * Status 11 never shows a fee tip, even when a fee rule exists.
     */
    private void showAssignmentState() {
        String title = CommonUtil.getContext().getString(R.string.business_cancel_assignment);
        titleText.setText(title);
        tipText.setVisibility(View.INVISIBLE);
        confirmButton.setText(CommonUtil.getContext().getString(R.string.business_confirm_cancel));
    }

    /**
     * Status 9 uses the ETA sentence as its title. Order type 1 uses the simpler fee check, which
     * only looks at time since the order was taken.
     */
    private void showArrivingState() {
        titleText.setText(buildEtaText());
        if (orderDetail.getOrderType() != 1) {
            showCancelFee();
        } else {
            showArrivedFee();
        }
    }

    private void showArrivedState() {
        String title = CommonUtil.getContext().getString(R.string.business_cancel_arrived_title);
        titleText.setText(title);
        if (orderDetail.getOrderType() != 1) {
            showCancelFee();
        } else {
            showArrivedFee();
        }
    }

    /**
     * The confirm button shows the amount formatted by PriceFormatter inside the need-pay
     * template.
     */
    private void showPayAmount(long amount) {
        confirmButton.setText(MessageFormat.format(CommonUtil.getContext().getString(R.string.business_confirm_cancel_need_pay),
                PriceFormatter.formatPrice(amount)));
    }

    public static long getServerTime() {
        // The local clock is shifted by the offset in the Retrofit config, so every fee window is
        // judged on server time.
        return System.currentTimeMillis() + RetrofitClient.getInstance().getConfig().getServerTimeInfo().timeOffset;
    }

    @NonNull
    private static SpannableStringBuilder buildHighlightText(String content, String str, String param) {
        String template = MessageFormat.format(content + str, param);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(template);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0F9B70"));
        spannableStringBuilder.setSpan(foregroundColorSpan, content.length(), content.length()
                + param.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    @NonNull
    private String buildEtaText() {
        // This is the expected arrival time. Example: with etaSeconds 300 it is 5 minutes after
        // server now.
        long time = getServerTime() + 1000 * etaSeconds;
        String arriveTime;
        // A distance of 0 shows the will-arrive text. From 1000 to 10000 it shows km to one
        // decimal, so 2500 gives "2.5". Over 10000 (more than 10 km) it shows a plain question.
        // Below 1000 it shows whole meters cut by the int cast, so 800.7 gives "800".
        if (distance == 0) {
            arriveTime = CommonUtil.getContext().getString(R.string.business_cancel_order_driver_will_arrived);
        } else if (distance >= 1000) {
            String template = CommonUtil.getContext().getString(R.string.business_cancel_order_driver_is_comeing_km);
            if (distance / 1000 > 10) {
                arriveTime = "您确认要取消行程吗？";
            } else {
                arriveTime = MessageFormat.format(template, String.format("%.1f", distance / 1000),
                        DateUtil2.formatHourMinute(time));
            }
        } else {
            String template = CommonUtil.getContext().getString(R.string.business_cancel_order_driver_is_comeing_m);
            arriveTime = MessageFormat.format(template, String.valueOf((int) distance), DateUtil2.formatHourMinute(time));
        }
        return arriveTime;
    }

    /**
     * This is the fallback when there is no fee rule. It uses the same status mapping as
     * refreshState, with status 9 showing the ETA sentence, but the tip stays hidden and the plain
     * confirm label is used.
     */
    private void showStatusFromOrder() {
        String title;
        if (orderDetail.getOrderStatus() == 2) {
            title = CommonUtil.getContext().getString(R.string.business_cancel_dispatched_title);
        } else if (orderDetail.getOrderStatus() == 9) {
            title = buildEtaText();
        } else if (orderDetail.getOrderStatus() == 11) {
            title = CommonUtil.getContext().getString(R.string.business_cancel_assignment);
        } else {
            title = CommonUtil.getContext().getString(R.string.business_cancen_drive_arrived);
        }
        titleText.setText(title);
        tipText.setVisibility(View.INVISIBLE);
        confirmButton.setText(CommonUtil.getContext().getString(R.string.business_confirm_cancel));
    }

    private void showCancelFee() {
        OrderDetail.CancelFeeRule feeInfo = orderDetail.getCancelFeeRule();

        long now = getServerTime();
        long taken = orderDetail.getReceivedTime();
        long useTime = orderDetail.getUseTime();
        long minuteAfterTaken = feeInfo.getMinuteAfterTaken();
        long minuteBeforeUse = feeInfo.getMinuteBeforeUse();
        long feeAmount = feeInfo.getFee();

        // A fee applies only when now is past both limits. Example: taken at 10:00 with 3 minutes,
        // use time 10:30 with 10 minutes gives limits of 10:03 and 10:20, so a charge starts only
        // after 10:20.
        if (now > taken + 60 * 1000 * minuteAfterTaken && now > (useTime - 60 * 1000 * minuteBeforeUse)) {
            tipText.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = null;
            // A positive before-use window is named in the sentence. Otherwise the wording says
            // the use time has passed.
            if (minuteBeforeUse > 0)
                spannableStringBuilder = buildHighlightText(MessageFormat.format("由于您在司机接单{0}分钟后，且距离用车时间不足{1}分钟内取消订单，需要支付", String.valueOf(minuteAfterTaken), String.valueOf(minuteBeforeUse)), "{0}元取消补偿费。", PriceFormatter.formatPrice(feeAmount));
            else
                spannableStringBuilder = buildHighlightText(MessageFormat.format("由于您在司机接单{0}分钟后，且超过用车时间取消订单，需要支付", String.valueOf(minuteAfterTaken)), "{0}元取消补偿费。", PriceFormatter.formatPrice(feeAmount));
            tipText.setText(spannableStringBuilder);


            showPayAmount(feeAmount);
        } else {
            tipText.setVisibility(View.INVISIBLE);
            confirmButton.setText(CommonUtil.getContext().getString(R.string.business_confirm_cancel));
        }
    }

    private void showArrivedFee() {
        OrderDetail.CancelFeeRule feeInfo = orderDetail.getCancelFeeRule();
        long arrivedTime = getServerTime();
        long takenTime = orderDetail.getReceivedTime();
        long minuteAfterTaken = feeInfo.getMinuteAfterTaken();
        // Only the time since the order was taken matters here. Example: taken at 10:00 with 5
        // minutes means cancelling at 10:06 shows the fee.
        if (arrivedTime > takenTime + 60 * 1000 * minuteAfterTaken) {
            long amount = feeInfo.getFee();
            SpannableStringBuilder spannableStringBuilder = buildHighlightText(MessageFormat.format("由于您未在司机接单{0}分钟内取消订单，需要支付",
                    String.valueOf(minuteAfterTaken)), "{0}元取消补偿费。", PriceFormatter.formatPrice(amount));
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(spannableStringBuilder);
            showPayAmount(amount);
        } else {
            tipText.setVisibility(View.INVISIBLE);
            confirmButton.setText(CommonUtil.getContext().getString(R.string.business_confirm_cancel));
        }
    }

    private void refreshState() {
        // The null check has to come first, because every fee method reads the rule's fields
        // without checking it.
        if (orderDetail.getCancelFeeRule() == null) {
            ruleView.setVisibility(View.INVISIBLE);
            showStatusFromOrder();
            return;
        }

        if (orderDetail.getOrderStatus() == 2) {
            showDispatchedState();
        } else if (orderDetail.getOrderStatus() == 9) {
            showArrivingState();
        } else if (orderDetail.getOrderStatus() == 11) {
            showAssignmentState();
        } else {
            showArrivedState();
        }
    }

    @Override
    protected void createView() {
        titleText = findViewById(R.id.tv_cancel_title);
        tipText = findViewById(R.id.tv_cancel_tip);
        cancelButton = findViewById(R.id.tv_dialog_cancel);
        confirmButton = findViewById(R.id.tv_dialog_confirm);
        ruleView = findViewById(R.id.tv_cancel_ruler);
        closeView = findViewById(R.id.img_close);
        // The two buttons are styled through their selected state: cancel is selected and confirm
        // is not.
        cancelButton.setSelected(true);
        confirmButton.setSelected(false);

        // All four clickable views use ClickProxy wrappers around this dialog, so their taps end
        // in onClick below.
        confirmButton.setOnClickListener(new ClickProxy(this));
        cancelButton.setOnClickListener(new ClickProxy(this));
        ruleView.setOnClickListener(new ClickProxy(this));
        closeView.setOnClickListener(new ClickProxy(this));

        // This first refresh uses whatever distance and ETA have been stored by now.
        refreshState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_dialog_cancel;
    }

    public void open(float distance, long arrive) {
        Tracker.trackShow("J163221", null);
        this.distance = distance;
        this.etaSeconds = arrive;
        // A null title means the views are not created yet. In that case createView will refresh
        // once they are.
        if (titleText != null) {
            refreshState();
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the view id picks the action.
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel_ruler) {
            Tracker.trackClick("J163224");
            // The rule page gets the order number and order type as query values.
            String routePath = MessageFormat.format("offical/fee/cancel-fee-rule?orderNo={0}&orderType={1}",
                    String.valueOf(orderDetail.getOrderNo()),
                    String.valueOf(orderDetail.getOrderType()));
            RouteHelper.routeFromApp(routePath);
        } else if (v.getId() == R.id.tv_dialog_confirm) {
            Tracker.trackClick("J163222");
            Tracker.trackClick("F200128");
            // Confirm does not dismiss the dialog. Closing is left to the listener.
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.tv_dialog_cancel || v.getId() == R.id.img_close) {
            Tracker.trackClick("J163223");
            dismiss();
        }
    }

    private OnCancelConfirmListener listener;

    /**
     * A single-callback abstract class, fired only by the confirm button.
     */
    public static abstract class OnCancelConfirmListener {
        public abstract void onConfirm();
    }
}
