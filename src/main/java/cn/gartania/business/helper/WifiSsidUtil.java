/*
 * Caches the connected Wi‑Fi SSID in a static field. WifiManager is queried only when a refresh is
 * forced or the cache is empty.
 */
package cn.gartania.business.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class WifiSsidUtil {
    private static String ssid = "";

    public static String getSsid(boolean forceRefresh) {
        if (forceRefresh || TextUtils.isEmpty(ssid)) {
            try {
                WifiManager wifiManager = (WifiManager) CommonUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                String ss = wifiInfo.getSSID();
                // The raw value is cached first, so a name without quotes is kept as it is. If
                // anything throws, the previously cached value is returned.
                ssid = wifiInfo.getSSID();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17 and later, surrounding double quotes are stripped. For example,
                    // "\"Home\"" becomes "Home".
                    if (ss.startsWith("\"") && ss.endsWith("\"")) {
                        ssid = ss.substring(1, ss.length() - 1);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return ssid;
    }
}
