/*
 * Holds one Content with the message text, its category and its addressee, within the conversation
 * named by sessionId. The accessors store and return values unchanged, and content is null until
 * set.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A message to the other side of a conversation (cmd 0).
 */
public class P2pRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        private String msg;
        private int category;
        private String toUid;
        /**
         * The addressee type is named toType here but toUtype in AnswerQuickReplyRequest and the
         * unread-count requests. Code filling several request types must use each name as it
         * stands.
         */
        private int toType;
        /**
         * The msgCode field is a String that sits beside msg. The ints category and toType read 0
         * when unset, so an unset value cannot be told from 0.
         */
        private String msgCode;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToType() {
            return toType;
        }

        public void setToType(int toType) {
            this.toType = toType;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
