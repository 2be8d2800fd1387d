/*
 * Static access point to the current login session and address session, which setProviders
 * installs together. Reads check the relevant session for null and fall back to a default instead:
 * an empty string, null, false, or true for isLoggedOut and needsLocation. Writes are silently
 * skipped when their session is absent. City lookups combine the sessions in different orders:
 * getCurrentCityCode and getCityModel try the address first, getCityCodeOrDefault uses only the
 * company city, and getCityCode reads the address session's own stored code.
 */
package cn.gartania.commom.util;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.R;
import cn.gartania.commom.session.LoginSession;
import cn.gartania.commom.session.UserSession;

public class UserManager {

    /**
     * Holds identity, company, token and role data; isInitialized checks only this session.
     */
    private static LoginSession userProvider;

    /**
     * Holds the located address, a separately stored city code, the push id and the location flag.
     */
    private static UserSession addressProvider;

    public static void setRoleInfo(RoleInfo roleInfo) {
        if (userProvider != null) {
            userProvider.setRoleInfo(roleInfo);
        }
    }

    /**
     * Prefers the address session's city code, then userProvider.getCompanyCityCode(), and otherwise
     * returns an empty string.
     */
    public static String getCurrentCityCode() {
        // An address whose city code is empty falls through to the company city instead of being
        // returned.
        if (addressProvider != null && addressProvider.getAddress() != null
                && !TextUtils.isEmpty(addressProvider.getAddress().getCityCode())) {
            return addressProvider.getAddress().getCityCode();
        }
        if (userProvider != null && !TextUtils.isEmpty(userProvider.getCompanyCityCode())) {
            return userProvider.getCompanyCityCode();
        }
        return "";
    }

    public static CaocaoAddressInfo getAddressInfo() {
        if (addressProvider == null) {
            return null;
        } else {
            return addressProvider.getAddress();
        }
    }

    /**
     * Reads the city code the address session stores on its own, which can differ from the code
     * inside getAddressInfo().
     */
    public static String getCityCode() {
        if (addressProvider == null) {
            return null;
        } else {
            return addressProvider.getCityCode();
        }
    }

    public static String getCompanyNo() {
        if (userProvider == null) {
            return "";
        }
        return userProvider.getCompanyNo();
    }

    public static String getCompanyName() {
        if (userProvider == null) {
            return "";
        }
        return userProvider.getCompanyName();
    }

    /**
     * Unlike getCurrentCityCode, this ignores the address session and falls back to "0000".
     */
    public static String getCityCodeOrDefault() {
        if (userProvider == null || TextUtils.isEmpty(userProvider.getCompanyCityCode())) {
            return "0000";
        } else {
            return userProvider.getCompanyCityCode();
        }
    }

    public static CityModel getCityModel() {
        CityModel model = new CityModel();
        // A stored address wins even if its fields are empty; the company city is used only when
        // there is no address at all.
        if (getAddressInfo() != null) {
            CaocaoAddressInfo info = getAddressInfo();
            model.setCityCode(info.getCityCode());
            model.setCityName(info.getCityName());
        } else {
            if (userProvider != null && !TextUtils.isEmpty(userProvider.getCompanyCityCode())) {
                model.setCityName(userProvider.getCompanyCityName());
                model.setCityCode(userProvider.getCompanyCityCode());
            }
        }
        // Both fields must be present, or both are replaced. For example, an address with a city
        // code but an empty name ends up with the default city name and code from resources.
        if (TextUtils.isEmpty(model.getCityName()) || TextUtils.isEmpty(model.getCityCode())) {
            model.setCityName(CommonUtil.getContext().getString(R.string.default_city_name));
            model.setCityCode(CommonUtil.getContext().getString(R.string.default_city_citycode));
        }
        return model;
    }

    public static String getUserId() {
        if (userProvider == null) {
            return "";
        }
        return userProvider.getId();
    }

    public static String getUserName() {
        if (userProvider == null) {
            return "";
        }
        return userProvider.getName();
    }

    public static String getPhone() {
        if (userProvider == null) {
            return "";
        }
        return userProvider.getPhone();
    }

    public static String getPushId() {
        // The push id lives on the address session, so it stays null until that session is set.
        if (addressProvider == null) {
            return null;
        } else {
            return addressProvider.getPushId();
        }
    }

    public static RoleInfo getRoleInfo() {
        if (userProvider != null) {
            return userProvider.getRoleInfo();
        }
        return null;
    }

    public static boolean hasNoCompany() {
        return userProvider == null ? false : userProvider.hasNoCompany();
    }

    public static String getToken() {
        return userProvider == null ? "" : userProvider.getToken();
    }

    public static boolean isManager() {
        return userProvider == null ? false : userProvider.isManager();
    }

    public static LoginSession getUserProvider() {
        return userProvider;
    }

    public static boolean isInitialized() {
        return userProvider != null;
    }

    /**
     * Returns true when no user is stored or no login session has been set.
     */
    public static boolean isLoggedOut() {
        return userProvider == null ? true : userProvider.isLoggedOut();
    }

    public static boolean isAdmin() {
        return userProvider == null ? false : userProvider.isAdmin();
    }

    public static boolean needsLocation() {
        if (addressProvider == null) {
            return true;
        }
        // The address session's login flag decides this, and setLocationEnabled writes that same
        // flag. Without a session, location is treated as needed.
        return addressProvider.isLogin();
    }

    public static void setPushId(String pushId) {
        if (addressProvider == null) {
            return;
        }
        addressProvider.setPushId(pushId);
    }

    /**
     * Either argument may be null. Both fields are replaced, so passing null drops a session that
     * was set earlier.
     */
    public static void setProviders(LoginSession userProvider, UserSession addressProvider) {
        UserManager.addressProvider = addressProvider;
        UserManager.userProvider = userProvider;
    }

    public static void setUser(User user) {
        // A user goes only to the address session when one exists. Without it, a null user just
        // clears the login session's role info, and a non-null user is dropped.
        if (addressProvider != null) {
            addressProvider.setUser(user);
        } else if (userProvider != null && user == null) {
            userProvider.setRoleInfo(null);
        }
    }

    public static void setLocationEnabled(boolean enabled) {
        if (addressProvider == null) {
            return;
        }
        addressProvider.setLogin(enabled);
    }

    public static void setAddressInfo(CaocaoAddressInfo addressInfo) {
        if (addressProvider == null) {
            return;
        }
        addressProvider.setAddress(addressInfo);
    }

    public static void setCityCode(String cityCode) {
        if (addressProvider == null) {
            return;
        }
        addressProvider.setCityCode(cityCode);
    }
}
