/*
 * Each public method sends one fixed event id through report. Report reads PayConfig.currentParam
 * at call time, so events sent after release carry neither business line nor order.
 */
package belvivo.sdk.payui.util;

import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.track.Tracker;

import java.util.HashMap;

/**
 * The sheet's tracking events, each with the business line and order of the flow.
 */
public class PayTracker {

    public static void reportChannelShow() {
        report("sdk_pay_ui_channel_show", null);
    }

    public static void reportPayClick() {
        report("sdk_pay_ui_pay_click", null);
    }

    public static void reportPayFailed() {
        report("sdk_pay_ui_pay_failed", null);
    }

    public static void reportRetryPay() {
        report("sdk_pay_ui_retry_pay", null);
    }

    /** "1" the user says they paid, "0" they did not. */
    public static void reportQueryClick(String paid) {
        // The only event here that carries a value.
        report("sdk_pay_ui_query_click", paid);
    }

    public static void reportIntimateSelected() {
        report("sdk_pay_ui_intimate_selected", null);
    }

    public static void reportQueryStart() {
        report("sdk_pay_ui_query_start", null);
    }

    public static void reportAskIsPay() {
        report("sdk_pay_ui_ask_is_pay", null);
    }

    /**
     * The map is built fresh for each event, so the keys of one event never carry over into the
     * next.
     */
    private static void report(String eventId, String value) {
        HashMap<String, String> params = new HashMap<>();
        UXPayUIParam param = PayConfig.currentParam;
        if (param != null) {
            // The business line is sent under the key BizId, as a decimal string.
            params.put("BizId", String.valueOf(param.getBizLine()));
            params.put("order", param.getOrderNo());
        }
        // The value key is present only when a caller passes a non-null value.
        if (value != null) {
            params.put("value", value);
        }
        // The second argument is always null for these events.
        Tracker.trackEvent(eventId, null, params);
    }
}
