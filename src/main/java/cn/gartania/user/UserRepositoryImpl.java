/*
 * Implements UserSession by passing each call straight to UserSessionStore. There, the push id,
 * user and city code are written to preferences, while the login flag and address stay only in
 * static fields.
 */
package cn.gartania.user;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.session.UserSession;

public class UserRepositoryImpl implements UserSession {

    @Override
    public String getPushId() {
        // The push id is stored under UserConfigKeys.pushIdKey.
        return UserSessionStore.getPushId();
    }

    /**
     * Not persisted: a new process starts with false until setLogin runs.
     */
    @Override
    public boolean isLogin() {
        return UserSessionStore.getSessionFlag();
    }

    @Override
    public void setPushId(String pushId) {
        UserSessionStore.savePushId(pushId);
    }

    @Override
    public String getCityCode() {
        return UserSessionStore.getCityCode();
    }

    @Override
    public void setLogin(boolean isLogin) {
        UserSessionStore.setSessionFlag(isLogin);
    }

    @Override
    public void setUser(User user) {
        UserSessionStore.saveUser(user);
    }

    /**
     * Null until setAddress has been called in this process.
     */
    @Override
    public CaocaoAddressInfo getAddress() {
        return UserSessionStore.getAddressInfo();
    }

    @Override
    public void setAddress(CaocaoAddressInfo address) {
        UserSessionStore.saveAddressInfo(address);
    }

    @Override
    public void setCityCode(String cityCode) {
        UserSessionStore.saveCityCode(cityCode);
    }
}
