package cn.gartania.commom.util;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;

/**
 * The app's hosts, keys and ids. The hosts come from UrlConfig at each call, so they follow the
 * setting that points the app at its backend. The keys are placeholders.
 */
public class ApiConfig {

    public static final String appKey = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String appToken = "YOUR_APP_TOKEN";
    public static final String trackKey = "YOUR_TRACK_KEY";
    public static final String buglyAppId = "YOUR_BUGLY_APP_ID";
    public static final String rpAppKey = "YOUR_RP_APP_KEY";
    public static final String routeKey = "YOUR_ROUTE_KEY";
    public static final String uploadKey = "YOUR_ROUTE_UPLOAD_KEY";
    public static final String env = "release";
    public static final int BIZ_TYPE = 2;

    /**
     * The backend's base address, ending with '/'.
     */
    public static String getBaseUrl() {
        return UrlConfig.getServer();
    }

    /**
     * The base address of the web pages, ending with '/'.
     */
    public static String getH5BaseUrl() {
        return UrlConfig.getServer();
    }

    public static String getNettyHost() {
        String tcp = UrlConfig.getTcp();
        return TextUtils.isEmpty(tcp) ? null : tcp.substring(0, tcp.lastIndexOf(':'));
    }

    public static int getNettyPort() {
        String tcp = UrlConfig.getTcp();
        return TextUtils.isEmpty(tcp) ? 0 : Integer.parseInt(tcp.substring(tcp.lastIndexOf(':') + 1));
    }
}
