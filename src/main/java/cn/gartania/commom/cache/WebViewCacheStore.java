/*
 * Keeps a web view cache flag in a private shared preferences file, opened lazily on first use and
 * held in a static field. The flag reads false until enableWebViewCache stores true, and nothing
 * here sets it back to false.
 */
package cn.gartania.commom.cache;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class WebViewCacheStore {

    private static SharedPreferences preferences;

    private static void initPreferences() {
        if (preferences == null) {
            preferences = CommonUtil.getContext()
                    .getSharedPreferences("BUSINESS_COMMON_SP", Context.MODE_PRIVATE);
        }
    }

    public static boolean isWebViewCacheEnabled() {
        initPreferences();
        return preferences.getBoolean("WEB_VIEW_CATCH", false);
    }

    public static void enableWebViewCache() {
        initPreferences();
        preferences.edit().putBoolean("WEB_VIEW_CATCH", true).apply();
    }

}
