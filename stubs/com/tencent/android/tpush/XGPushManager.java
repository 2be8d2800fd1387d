/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. Registration
 * answers a token made once on this device and kept; accounts are kept on the device too. No push
 * service stands behind it, so no message arrives by itself.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        answer(callback, token);
    }

    /** Binds the phone number as this device's account of type 1002. */
    public static void upsertPhoneNumber(Context context, String phoneNumber, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().putString("account_1002", phoneNumber).apply();
        answer(callback, phoneNumber);
    }

    public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
        SharedPreferences.Editor editor = XGPushConfig.prefs(context).edit();
        for (Integer type : new HashSet<>(accountTypes)) {
            editor.remove("account_" + type);
        }
        editor.apply();
        answer(callback, accountTypes);
    }

    private static void answer(XGIOperateCallback callback, Object data) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(data, 0));
        }
    }
}
