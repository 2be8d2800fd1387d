/*
 * Keeps a few app-wide flags and values in one private SharedPreferences file, exposed as static
 * getter and setter pairs. init must run before any other method, because every accessor
 * dereferences the shared static prefs. Setters use apply(), so the in-memory value changes at
 * once and the disk write happens in the background.
 */
package cn.gartania.biz.common;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

public class AppConfigPrefs {

    /**
     * Null until init runs; once set, it is never replaced.
     */
    public static SharedPreferences prefs;

    /**
     * Only the first call opens the file; later calls, even with another Context, keep the first
     * instance.
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("APPCONFIG_SP_v2", Context.MODE_PRIVATE);
        }
    }

    // ------------------------ yg_check ------------------------

    public static boolean isYgCheck() {
        // Defaults to true when the key has never been written, unlike the other flags here, which
        // default to false.
        return prefs.getBoolean("yg_check", true);
    }

    public static void setYgCheck(boolean value) {
        prefs.edit().putBoolean("yg_check", value).apply();
    }

    // ------------------------ new_city_time ------------------------

    public static long getNewCityTime() {
        return prefs.getLong("new_city_time", 0);
    }

    public static void setNewCityTime(long value) {
        prefs.edit().putLong("new_city_time", value).apply();
    }

    // ------------------------ Encryption ------------------------

    public static boolean isEncryption() {
        return prefs.getBoolean("Encryption", false);
    }

    /**
     * Only ever stores true; nothing in this class clears the flag again.
     */
    public static void markEncrypted() {
        prefs.edit().putBoolean("Encryption", true).apply();
    }

    // ------------------------ homePermission ------------------------

    public static boolean isHomePermission() {
        return prefs.getBoolean("homePermission", false);
    }

    public static void setHomePermission(boolean value) {
        prefs.edit().putBoolean("homePermission", value).apply();
    }

    // ------------------------ IMG_URL ------------------------

    public static String getImgUrl() {
        return prefs.getString("IMG_URL", "");
    }

    public static void setImgUrl(String url) {
        prefs.edit().putString("IMG_URL", url).apply();
    }

    // ------------------------ newProtocol ------------------------

    public static boolean isNewProtocol() {
        return prefs.getBoolean("newProtocol", false);
    }

    public static void setNewProtocol(boolean value) {
        prefs.edit().putBoolean("newProtocol", value).apply();
    }

    // ------------------------ USER_PHONE ------------------------

    public static String getUserPhone() {
        // The phone is read and written through PrivacySpUtils with the same prefs and key instead
        // of directly. When it is absent the default is null, not an empty string as for IMG_URL.
        return PrivacySpUtils.getString(prefs, "USER_PHONE", null);
    }

    public static void setUserPhone(String phone) {
        PrivacySpUtils.putString(prefs, "USER_PHONE", phone);
    }

    // ------------------------ apm ------------------------

    public static void setApm(boolean enabled) {
        prefs.edit().putBoolean("apm", enabled).apply();
    }
}
