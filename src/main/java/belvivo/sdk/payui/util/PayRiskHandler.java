package belvivo.sdk.payui.util;

import android.app.Activity;

import belvivo.sdk.payui.PayResultNotifier;
import belvivo.sdk.payui.config.PayConfig;

/**
 * The backend refused this user the cashier (code 201): the sheet closes and the host hears that
 * the payment failed.
 */
public class PayRiskHandler {

    public static void onRiskRejected() {
        Activity sheet = PayConfig.getActivity();
        String flowId = PayConfig.getFlowId();
        PayConfig.release();
        if (sheet != null) {
            sheet.finish();
        }
        if (PayResultNotifier.getCallback() != null) {
            PayResultNotifier.getCallback().onFailure(flowId);
        }
    }
}
