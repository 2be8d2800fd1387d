/*
 * Holds one Content with a numeric code, a message text and a uid, all stored and returned
 * unchanged.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The answer to going online (cmd 2): code 0 when the user is online.
 */
public class OnlineResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * The code field is an int that reads 0 when unset, which equals the success value. A
         * reply lacking code therefore looks the same as success.
         */
        private int code;
        private String message;
        private String uid;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
