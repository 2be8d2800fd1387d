/*
 * Tracks the device location in two layers: an in-memory live value set by updateLocation, and a
 * JSON copy in private SharedPreferences that outlives the process. Readers prefer the live value
 * and fall back to the stored one. getCityCode adds a final fallback to the user's default city.
 * Every updateLocation replaces the live value and rewrites the stored copy.
 */
package cn.gartania.commom.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;

public class LocationHelper {
    private static LocationInfo liveLocation;

    public static LocationInfo getLiveLocation() {
        return liveLocation;
    }

    public static LocationInfo getCachedLocation() {
        // Reparses the stored JSON on every call; a missing, empty or unparsable entry gives null.
        SharedPreferences spfs = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_v3", Context.MODE_PRIVATE);
        String cacheLocation = PrivacySpUtils.getString(spfs, "location_info", null);
        if (!TextUtils.isEmpty(cacheLocation)) {
            try {
                return JSON.parseObject(cacheLocation, LocationInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static LocationInfo getBestLocation() {
        if (getLiveLocation() != null) {
            return getLiveLocation();
        }
        return getCachedLocation();
    }

    public static String getCityCode() {
        // Fallback order: live city code, then stored city code, then UserManager's default. A
        // code of only spaces counts as missing, so a stored "  " leads to the default.
        if (liveLocation != null && !isCityCodeEmpty(liveLocation.getCityCode())) {
            Logger.i("LocationH", "实时定位cityCode:" + liveLocation.getCityCode());
            return liveLocation.getCityCode();
        }
        LocationInfo location = getCachedLocation();
        if (location != null) {
            String cityCode = location.getCityCode();
            if (isCityCodeEmpty(cityCode)) {
                cityCode = UserManager.getCityCodeOrDefault();
                Logger.i("LocationH", "上一次定位cityCode-公司cityCode:" + cityCode);
                return cityCode;
            }
            Logger.i("LocationH", "缓存定位cityCode:" + cityCode);
            return cityCode;
        }

        String cityCode = UserManager.getCityCodeOrDefault();
        Logger.i("LocationH", "上一次定位为空-公司cityCode:" + cityCode);
        return cityCode;
    }

    private static boolean isCityCodeEmpty(String cityCode) {
        return TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityCode.trim());
    }

    public static void updateLocation(CaocaoAddressInfo address) {
        if (address == null) return;
        if (liveLocation == null) {
            liveLocation = new LocationInfo();
        }
        // Replaces the live value with a fresh copy of the address and persists it, so
        // getCachedLocation reflects the latest update.
        liveLocation = LocationInfo.copy(address);
        persistLocation(liveLocation);
    }

    public static void persistLocation(LocationInfo location) {
        // A null location leaves the stored entry as it was.
        if (location == null) return;
        SharedPreferences spfs = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_v3", Context.MODE_PRIVATE);
        PrivacySpUtils.putString(spfs, "location_info", JSON.toJSONString(location));
    }
}
