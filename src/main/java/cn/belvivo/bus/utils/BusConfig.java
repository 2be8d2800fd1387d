package cn.belvivo.bus.utils;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.bus.publish.entity.CityInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONObject;

/**
 * What the bus pages take from the host app: the signed-in user, the located address, the city
 * the user chose for the bus (the user's own city until one is chosen) and the backend's address.
 */
public class BusConfig {
    /** The source the backend records for orders made and changed here: the passenger app. */
    private static final String ORDER_FROM = "3";

    private static CityInfo city;
    private static boolean enabled;

    static void setEnabled(boolean enabled) {
        BusConfig.enabled = enabled;
    }

    /** Whether the bus pages were started (BusSdkInitializer.init). */
    public static boolean isEnabled() {
        return enabled;
    }

    /** The city chosen for the bus; null goes back to the user's own city. */
    public static void setCity(CityInfo cityInfo) {
        city = cityInfo;
    }

    public static String getCityCode() {
        return city != null && !TextUtils.isEmpty(city.getCityCode()) ? city.getCityCode() : getCurrentCityCode();
    }

    /** The chosen city, or the user's own city, with its centre. */
    public static CityInfo getCityLocation() {
        if (city != null) {
            return city;
        }
        CityModel model = UserManager.getCityModel();
        CityInfo info = new CityInfo();
        info.setCityCode(model.getCityCode());
        info.setCityName(model.getCityName());
        info.setLatitude(model.getLatitude());
        info.setLongitude(model.getLongitude());
        return info;
    }

    /** Where the user is, or null before the first location. */
    public static CaocaoAddressInfo getCurrentAddress() {
        return UserManager.getAddressInfo();
    }

    /** The city the user is in. */
    public static String getCurrentCityCode() {
        return UserManager.getCityModel().getCityCode();
    }

    public static String getLongitude() {
        CaocaoAddressInfo address = getCurrentAddress();
        return address == null ? "" : String.valueOf(address.getLng());
    }

    public static String getLatitude() {
        CaocaoAddressInfo address = getCurrentAddress();
        return address == null ? "" : String.valueOf(address.getLat());
    }

    /** Where the user is, as the JSON the order actions carry: {"longitude", "latitude"}. */
    public static String getJsonContent() {
        JSONObject content = new JSONObject();
        content.put("longitude", getLongitude());
        content.put("latitude", getLatitude());
        return content.toJSONString();
    }

    public static String getOrderFrom() {
        return ORDER_FROM;
    }

    public static String getOrderSource() {
        return ORDER_FROM;
    }

    public static String getToken() {
        return UserManager.getToken();
    }

    public static String getUserId() {
        return UserManager.getUserId();
    }

    public static String getCompanyName() {
        return UserManager.getCompanyName();
    }

    /** The backend's address, ending with '/'. */
    public static String getBaseUrl() {
        return UrlConfig.getServer();
    }

    /** Where the bus's web pages are, ending with '/'. */
    public static String getH5BaseUrl() {
        return UrlConfig.getServer();
    }
}
