/*
 * Each payment first asks for the order's pay status. Only an order that still needs paying gets
 * cashier parameters, built from that status and from BusConfig, and the cashier opens with a
 * callback kept in a field. All the callbacks share the released flag: after release, answers that
 * arrive late are dropped, and the cashier's static callback is cleared only while it is still
 * this instance's. Every outcome carries a fresh map from extra.
 */
package cn.belvivo.bus.publish.helper;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.PayResultNotifier;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.core.PayLauncher;

import cn.belvivo.bus.api.ApiCallback;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.publish.entity.CheckPayStatus;
import cn.belvivo.bus.utils.BusConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays a bus order: asks the backend whether it is still to pay and for its bill, then opens the
 * app's cashier on that bill. The listener hears the outcome, with the order id ("orderId") and
 * the cashier's flow ("flowId"); an order already paid is a success at once.
 */
public class PublishManager {
    /** The bus's business line at the cashier. */
    private static final int BIZ_LINE = 3;
    private static final int TERMINAL_APP = 1;

    /**
     * The field is kept so that release can tell whether PayResultNotifier still points at this
     * payment's callback.
     */
    private PayResultNotifier.Callback cashierCallback;
    private boolean released;

    public void pay(final Activity activity, final long orderId, final PaymentListener listener) {
        // Each new payment clears the flag, so a manager that was released earlier still reports
        // this payment.
        released = false;
        BusApi.checkPayStatus(orderId).subscribe(new ApiCallback<CheckPayStatus>() {
            @Override
            protected void onCCSuccess(CheckPayStatus status) {
                if (released) {
                    return;
                }
                // An order that no longer needs paying counts as a success with a null flow, and
                // no cashier opens.
                if (!status.isNeedPayFlag()) {
                    listener.onPaySuccess(extra(orderId, null));
                    return;
                }
                openCashier(activity, orderId, status, listener);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The base handling runs first; then, if the page is still there, the message is
                // shown and the failure is reported with a null flow.
                super.onFailed(code, message);
                if (!released) {
                    ToastUtil.showMessage(message);
                    listener.onPayFailed(extra(orderId, null));
                }
            }
        });
    }

    private void openCashier(Activity activity, final long orderId, CheckPayStatus status, final PaymentListener listener) {
        UXPayUIParam param = new UXPayUIParam();
        param.setBillNo(status.getCashierBillNo());
        // The order id goes as text. BIZ_LINE and TERMINAL_APP are fixed, and the other values are
        // read from the status and BusConfig at the time of the call.
        param.setOrderNo(String.valueOf(orderId));
        param.setBizLine(BIZ_LINE);
        param.setTerminalType(TERMINAL_APP);
        param.setTradeType(status.getTradeType());
        param.setCityCode(BusConfig.getCityCode());
        param.setUserNo(BusConfig.getUserId());
        param.setBaseUrl(BusConfig.getBaseUrl());
        // Each callback checks released itself, because the cashier can answer after the page has
        // called release.
        cashierCallback = new PayResultNotifier.Callback() {
            @Override
            public void onSuccess(String flowId) {
                if (!released) {
                    listener.onPaySuccess(extra(orderId, flowId));
                }
            }

            @Override
            public void onFailure(String flowId) {
                if (!released) {
                    listener.onPayFailed(extra(orderId, flowId));
                }
            }

            @Override
            public void onCancel(String flowId) {
                if (!released) {
                    listener.onPayCancel(extra(orderId, flowId));
                }
            }
        };
        PayLauncher.startPayUI(activity, param, cashierCallback);
    }

    /**
     * The method builds a new map on every call, so a listener may keep it. For example, extra(42,
     * null) gives orderId 42 as a Long and a null flowId.
     */
    private static Map<Object, Object> extra(long orderId, String flowId) {
        Map<Object, Object> extra = new HashMap<>();
        extra.put("orderId", orderId);
        extra.put("flowId", flowId);
        return extra;
    }

    /** The page is going: the listener hears nothing more. */
    public void release() {
        released = true;
        // The identity check keeps a callback that another payment has since installed from being
        // cleared.
        if (cashierCallback != null && PayResultNotifier.callback == cashierCallback) {
            PayResultNotifier.callback = null;
        }
        cashierCallback = null;
    }

    public interface PaymentListener {
        void onPaySuccess(Map<Object, Object> extra);

        void onPayFailed(Map<Object, Object> extra);

        void onPayCancel(Map<Object, Object> extra);
    }
}
