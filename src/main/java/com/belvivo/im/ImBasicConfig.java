/*
 * Holds the settings one user session of the chat client needs as plain mutable fields: user
 * identity and type, push id and token, the long-connection, voice and HTTP addresses, names and
 * avatars for the user and for subNickName and subAvatar, business line, app type, and the
 * language to switch to. Each field is read and written through its own getter and setter with no
 * checks or side effects, and toString prints them all. Nothing here is synchronized, so an
 * instance shared across threads needs outside care.
 */
package com.belvivo.im;

import java.util.Locale;

public class ImBasicConfig {


    /**
     * 推送id
     * */
    private String pushId;

    /**
     * Stored as given and printed in full by toString.
     */
    private String token;
    /**
     * 用户id
     * */
    private String uid;
    /**
     * 用户类型
     * */
    private int utype;

    /**
     *长链接地址
     * */
    private String wssUrl;

    /**
     * Address kept beside wssUrl and httpUrl; only its accessor pair touches it here.
     */
    private String voiceUrl;

    /**
     *http请求地址
     * */
    private String httpUrl;

    /**
     * 用户头像
     * */
    private String avatar;

    /**
     * 用户昵称
     * */
    private String nickName;

    /**
     * 业务线
     * */
    private String bizLine;

    /**
     * 设备app标识
     * */
    private String appType;

    /**
     * 用户头像
     * */
    private String subAvatar;

    /**
     * 用户昵称
     * */
    private String subNickName;

    /**
     * 用户待切换的语言
     * */
    private String language;

    /**
     * 用户待切换的国际化
     * */
    private Locale locale;

    /**
     *
     * 是否支持全球化(默认为false)
     */
    private boolean isGlobalization = false ;


    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUtype() {
        return utype;
    }

    /**
     * Any int is accepted; an instance that never calls this keeps 0.
     */
    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getWssUrl() {
        return wssUrl;
    }

    public void setWssUrl(String wssUrl) {
        this.wssUrl = wssUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getSubAvatar() {
        return subAvatar;
    }

    public void setSubAvatar(String subAvatar) {
        this.subAvatar = subAvatar;
    }

    public String getSubNickName() {
        return subNickName;
    }

    public void setSubNickName(String subNickName) {
        this.subNickName = subNickName;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * language and locale are separate fields: setting one leaves the other unchanged, so a caller
     * that wants both updated must set each.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Null until set; UxImConstant.DEFAULT_LOCALE is not applied here.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    public boolean isGlobalization() {
        return isGlobalization;
    }

    /**
     * The field starts false, so globalization stays off unless this is called with true.
     */
    public void setGlobalization(boolean globalization) {
        isGlobalization = globalization;
    }

    @Override
    public String toString() {
        // Builds the text field by field in declaration order; unset strings and the locale appear
        // as null, and the token is printed as is.
        return "ImBasicConfig{" +
                "pushId='" + pushId + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", utype=" + utype +
                ", wssUrl='" + wssUrl + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", bizLine='" + bizLine + '\'' +
                ", appType='" + appType + '\'' +
                ", subAvatar='" + subAvatar + '\'' +
                ", subNickName='" + subNickName + '\'' +
                ", language='" + language + '\'' +
                ", locale=" + locale +
                ", isGlobalization=" + isGlobalization +
                '}';
    }
}
