/*
 * Holds one Content with everything sent when going online. That covers the token, uid and utype,
 * a pushId, a nickname, a language, and the app and SDK description. Every field is a plain value
 * stored and returned unchanged, with no checks. The content stays null until setContent is
 * called.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Going online (cmd 2): the user's chat token and id, and the app that speaks.
 */
public class OnLineRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String token;
        private String uid;
        /**
         * The utype field is a byte, so an int must be cast to set it, and values outside
         * -128..127 wrap. For example, 200 cast to byte gives -56. CloseTalkRequest keeps utype as
         * an int.
         */
        private byte utype;
        /**
         * The pushId, nickName and lang fields are Strings that stay null when not set.
         */
        private String pushId;
        private String appType;
        private String nickName;
        private String lang;
        /**
         * The v field is a String, stored and returned exactly as given.
         */
        private String v;
        private String sdkOS;
        private String sdkVersion;
        /**
         * The sdkVersion field is text and sdkVersionCode is an int beside it. Nothing here keeps
         * the two consistent, and the int reads 0 when unset.
         */
        private int sdkVersionCode;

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

        public byte getUtype() {
            return utype;
        }

        public void setUtype(byte utype) {
            this.utype = utype;
        }

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getSdkOS() {
            return sdkOS;
        }

        public void setSdkOS(String sdkOS) {
            this.sdkOS = sdkOS;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public int getSdkVersionCode() {
            return sdkVersionCode;
        }

        public void setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }
    }
}
