/*
 * A mutable holder for the chat user's session fields, with no checks. Every string stays null and
 * vipLevel stays 0 until set. setUserId and setName write the same fields as setUid and
 * setNickName, so whichever of a pair runs last wins.
 */
package com.belvivo.im;

/**
 * The signed-in user the chat speaks for: id, chat token, name, avatar and phone, as the app's session provider gives them.
 */
public class ImSessionInfo {
    private String uid;
    private String token;
    private String nickName;
    private String avatar;
    private String subNickName;
    private String subAvatar;
    private String phone;
    /**
     * Left at 0 when never set.
     */
    private int vipLevel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubNickName() {
        return subNickName;
    }

    public void setSubNickName(String subNickName) {
        this.subNickName = subNickName;
    }

    public String getSubAvatar() {
        return subAvatar;
    }

    public void setSubAvatar(String subAvatar) {
        this.subAvatar = subAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
    /**
     * Writes uid, the same field as setUid.
     */
    public void setUserId(String userId) {
        uid = userId;
    }
    /**
     * Writes nickName, the same field as setNickName.
     */
    public void setName(String name) {
        nickName = name;
    }
}
