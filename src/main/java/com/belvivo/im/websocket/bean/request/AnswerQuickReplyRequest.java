/*
 * Wraps one ContentBean that records the picked answer: the session, the addressee, the id of the
 * message that offered the answer, and the answer's text and code. Each accessor stores or returns
 * its value unchanged, with no validation. The content is null until setContent is called.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The answer picked for a message that offers answers (cmd 25).
 */
public class AnswerQuickReplyRequest extends SocketMessage {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String sessionId;
        /**
         * The category and toUtype fields are ints, so an unset value reads as 0 rather than null.
         * A reader cannot tell an unset value from an explicit 0.
         */
        private int category;
        private String toUid;
        private int toUtype;
        /**
         * The replyMsgId field links this answer to the message that offered it. Like the other
         * String fields, it is null when not set.
         */
        private String replyMsgId;
        private String msg;
        private String msgCode;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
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

        public int getToUtype() {
            return toUtype;
        }

        public void setToUtype(int toUtype) {
            this.toUtype = toUtype;
        }

        public String getReplyMsgId() {
            return replyMsgId;
        }

        public void setReplyMsgId(String replyMsgId) {
            this.replyMsgId = replyMsgId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
