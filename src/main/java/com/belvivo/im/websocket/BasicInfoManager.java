/*
 * Holds one shared user session record and serves its fields to callers, returning null, or 0 for
 * the VIP level, until refreshData supplies a record. App type and business line come from
 * ImAppInfo whatever the session state. The two sub-profile setters write into the held record and
 * do nothing while no record is set.
 */
package com.belvivo.im.websocket;

import android.text.TextUtils;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImSessionInfo;

public class BasicInfoManager {

    private ImSessionInfo mUserInfo;

    /**
     * Created eagerly when the class loads, and the private constructor keeps this the only
     * instance.
     */
    private static final BasicInfoManager ourInstance = new BasicInfoManager();

    public static BasicInfoManager getInstance() {
        return ourInstance;
    }

    private BasicInfoManager() {
    }

    public String getAvatar() {
        return mUserInfo != null ? mUserInfo.getAvatar() : null;
    }

    public String getNickName() {
        return mUserInfo != null ? mUserInfo.getNickName() : null;
    }

    public String getSubAvatar() {
        return mUserInfo != null ? mUserInfo.getSubAvatar() : null;
    }

    public String getSubNickName() {
        return mUserInfo != null ? mUserInfo.getSubNickName() : null;
    }

    public String getToken() {
        return mUserInfo != null ? mUserInfo.getToken() : null;
    }

    public String getUid() {
        return mUserInfo != null ? mUserInfo.getUid() : null;
    }

    public String getPhone() {
        return mUserInfo != null ? mUserInfo.getPhone() : null;
    }

    public String getAppType() {
        return ImAppInfo.getAppType();
    }

    public String getBizLine() {
        return ImAppInfo.getBizLine();
    }

    public int getVipLevel() {
        return mUserInfo != null ? mUserInfo.getVipLevel() : 0;
    }

    /**
     * Both uid and token must be non-empty: a record with uid "42" but an empty token counts as
     * logged out.
     */
    public boolean isLogin() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUid())
                && !TextUtils.isEmpty(mUserInfo.getToken());
    }

    /**
     * Swaps the reference without copying; passing null clears the session, so getters return null
     * and isLogin returns false.
     */
    public void refreshData(ImSessionInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Mutates the shared record itself, so anyone holding the same ImSessionInfo sees the change.
     */
    public void setSubAvatar(String subAvatar) {
        if (mUserInfo != null) {
            mUserInfo.setSubAvatar(subAvatar);
        }
    }

    public void setSubNickName(String subNickName) {
        if (mUserInfo != null) {
            mUserInfo.setSubNickName(subNickName);
        }
    }

    @Override
    public String toString() {
        return "BasicInfoManager{"
                + ", user='"
                + mUserInfo
                + '\''
                + '}';
    }
}
