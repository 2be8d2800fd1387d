/*
 * Keeps a first-launch flag in the private "LOGIN_SP" preferences. ensurePrefs opens them lazily
 * before each read or write.
 */
package cn.gartania.login.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class LoginPrefs {
    private static SharedPreferences prefs;

    public static boolean isFirstLaunch() {
        ensurePrefs();
        // The default of true makes a fresh install report a first launch until setNotFirstLaunch
        // stores false.
        return prefs.getBoolean("first", true);
    }

    public static void ensurePrefs() {
        if (prefs == null) {
            prefs = CommonUtil.getContext().getSharedPreferences("LOGIN_SP", Context.MODE_PRIVATE);
        }
    }

    public static void setNotFirstLaunch() {
        ensurePrefs();
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // following isFirstLaunch already returns false.
        prefs.edit().putBoolean("first", false).apply();
    }
}
