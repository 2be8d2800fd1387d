/*
 * Keeps the user, city code, address and login flag in static fields and persists part of them to
 * one SharedPreferences file. The user and city code are read from memory first and fall back to
 * stored values. The push id goes straight to preferences, and the login flag and address are not
 * stored. initPreferences must run before any method that touches preferences.
 */
package cn.gartania.user;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.track.Tracker;

import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.JsonUtils;

import java.util.HashMap;

class UserSessionStore {
    public static SharedPreferences preferences;
    private static User user;
    private static boolean sessionFlag;
    private static String cityCode;
    private static CaocaoAddressInfo addressInfo;

    public static CaocaoAddressInfo getAddressInfo() {
        return UserSessionStore.addressInfo;
    }

    public static String getCityCode() {
        // The stored value is read only while no city code was set in memory.
        return UserSessionStore.cityCode != null ? UserSessionStore.cityCode : PrivacySpUtils.getString(preferences,"SP_CITYCODE", null);
    }

    public static String getPushId() {
        return preferences.getString(UserConfigKeys.pushIdKey, null);
    }

    public static User getUser() {
        // A cached user wins; if parsing fails, user stays null and the stored JSON is parsed
        // again on the next call.
        if (user != null) return user;
        try {
            user = JsonUtils.parseObject(PrivacySpUtils.getString(preferences,"User", null), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    public static void initPreferences(Context appCtx) {
        // Only the first call opens the file, using the application context.
        if (preferences == null) {
            preferences = appCtx.getApplicationContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE);
        }
    }

    public static boolean getSessionFlag() {
        return sessionFlag;
    }

    public static void savePushId(String pushId) {
        preferences.edit().putString(UserConfigKeys.pushIdKey, pushId).apply();
    }

    public static void saveUser(User user) {
        // The cache is updated as well, so later getUser calls return this object without parsing.
        UserSessionStore.user = user;
        PrivacySpUtils.putString(preferences,"User", JsonUtils.toJson(user));
    }

    public static void setSessionFlag(boolean flag) {
        UserSessionStore.sessionFlag = flag;
    }

    public static void saveAddressInfo(CaocaoAddressInfo addressInfo) {
        // report the first located address
        if (UserSessionStore.addressInfo == null) {
            HashMap<String, String> hashMap = new HashMap<>(3);
            hashMap.put("city", addressInfo.getCityCode());
            hashMap.put("Latitude",String.valueOf(addressInfo.getLat()));
            hashMap.put("Longitude",String.valueOf(addressInfo.getLng()));
            Tracker.trackEvent("J161148", null, hashMap);
        }
        // The stored address is replaced on every call, not only the first.
        UserSessionStore.addressInfo = addressInfo;
    }

    public static void saveCityCode(String cityCode) {
        UserSessionStore.cityCode = cityCode;
        PrivacySpUtils.putString(preferences,"SP_CITYCODE", cityCode);
    }
}
