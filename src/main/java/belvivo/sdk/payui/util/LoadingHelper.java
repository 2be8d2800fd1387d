package belvivo.sdk.payui.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.payui.config.PayConfig;

/**
 * The flow's stage (PayConfig.flowState): loading the pay ways, paying, or idle; and the pay way a
 * user paid with last, offered first next time.
 */
public class LoadingHelper {
    private static final String PREFS = "sdk_pay_ui";
    private static final String KEY_PAY_WAY = "default_pay_way_";

    public static void showLoading(Activity activity) {
        PayConfig.flowState = PayConfig.FLOW_LOADING;
    }

    public static void showPayLoading(Activity activity) {
        PayConfig.flowState = PayConfig.FLOW_PAYING;
    }

    public static void hideLoading(Activity activity) {
        PayConfig.flowState = PayConfig.FLOW_IDLE;
    }

    /** The pay way userNo paid with last, 0 for none. */
    public static int getDefaultPayWay(String userNo) {
        Context context = CommonUtil.getContext();
        if (context == null || TextUtils.isEmpty(userNo)) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_PAY_WAY + userNo, 0);
    }

    public static void saveDefaultPayWay(String userNo, int payWay) {
        Context context = CommonUtil.getContext();
        if (context != null && !TextUtils.isEmpty(userNo)) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PAY_WAY + userNo, payWay).apply();
        }
    }
}
