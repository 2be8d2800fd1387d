/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves: the settings
 * the app makes, kept in the stand-in's own SharedPreferences.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public final class XGPushConfig {

    static boolean autoInit = true;

    private XGPushConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
    }

    public static void setAutoInit(boolean enable) {
        autoInit = enable;
    }

    public static void enableDebug(Context context, boolean enable) {
        prefs(context).edit().putBoolean("debug", enable).apply();
    }

    public static boolean isDebug(Context context) {
        return prefs(context).getBoolean("debug", false);
    }

    public static void enableAutoStart(Context context, boolean enable) {
        prefs(context).edit().putBoolean("autoStart", enable).apply();
    }

    /**
     * This only records the flag, whereas Tencent's XGPushConfig uses it to turn on phone makers'
     * own push channels, which nothing here does.
     */
    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean("otherPush", enable).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        prefs(context).edit().putString("miAppId", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString("miAppKey", appKey).apply();
    }

    public static void setOppoPushAppId(Context context, String appId) {
        prefs(context).edit().putString("oppoAppId", appId).apply();
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString("oppoAppKey", appKey).apply();
    }
}
