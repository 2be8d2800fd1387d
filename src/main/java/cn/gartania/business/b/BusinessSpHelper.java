/*
 * Stores one self-pay flag in the private SharedPreferences file "BusinessSp"; each read and write
 * first opens that file if needed, so callers need no setup.
 */
package cn.gartania.business.b;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * 用于存储轻量级数据
 */
public class BusinessSpHelper {

    /**
     * Null until initPrefs first runs, then reused by every later call; it is opened through the
     * application context.
     */
    public static SharedPreferences prefs; // 本地配置相关参数

    /**
     * 查询是否已经设定为自己结账
     */
    public static boolean isSelfPay() {
        initPrefs(CommonUtil.getContext());
        return prefs.getBoolean("SELF_PAY", false);
    }

    public static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("BusinessSp", Context.MODE_PRIVATE);
        }
    }

    /**
     * 记住自己支付
     */
    public static void setSelfPay() {
        initPrefs(CommonUtil.getContext());
        prefs.edit().putBoolean("SELF_PAY", true).apply();
    }
}
