package com.belvivo.im;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.Locale;

/**
 * What the chat knows of the app that hosts it: its key and type, the user type it serves, the
 * business line of the page on screen, and where the chat socket is (the app's ws setting).
 */
public final class ImAppInfo {
    private static String appCode;
    private static String appType;
    private static int userType;
    private static String bizLine;
    private static String serviceBizLine;
    private static boolean debugMode;
    private static String pushId;

    private ImAppInfo() {
    }

    public static void setAppInfo(String appKey, String appSecret, String appToken, String type, int identityType, String pushId) {
        appCode = appKey;
        appType = type;
        userType = identityType;
        ImAppInfo.pushId = pushId;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String getAppType() {
        return appType;
    }

    public static int getUserType() {
        return userType;
    }

    public static int getType() {
        return userType;
    }

    /**
     * The passenger app, as opposed to the driver's.
     */
    public static boolean isSpecialPassengerApp() {
        return userType == UserIdentityTypeEnum.PASSENGER_1.value;
    }

    public static String getBizLine() {
        return bizLine;
    }

    public static void setBizLine(String line) {
        bizLine = line;
    }

    public static String getServiceBizLine() {
        return serviceBizLine;
    }

    public static void setServiceBizLine(String line) {
        serviceBizLine = line;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isTestMode() {
        return debugMode;
    }

    public static String getLanguage() {
        return UxImConstant.DEFAULT_LANGUAGE;
    }

    public static Locale getLocale() {
        return UxImConstant.DEFAULT_LOCALE;
    }

    /**
     * The orders the customer service lists: 0 for all of the user's orders.
     */
    public static int getOrderType() {
        return 0;
    }

    public static String getPhone() {
        return BasicInfoManager.getInstance().getPhone();
    }

    public static String getPushId() {
        return pushId;
    }

    public static String getAppVersion() {
        return VersionUtils.getVersionName(CommonUtil.getContext());
    }

    public static String getWssUrl() {
        return UrlConfig.getWs();
    }
}
