/*
 * Wraps the reply to a conversation-create request: Content carries a result code and message plus
 * the sessionId, uid and utype of the party the conversation was actually opened with. Callers
 * should take the other party from uid and utype here rather than from what they asked for. Both
 * ints read 0 until set.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The conversation built with the other side of an order (cmd 26), who may be someone else than asked.
 */
public class TalkCreateResponse extends SocketMessage {
    /**
     * Null until set, so check it before reading any of its fields.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private int code;
        private String message;
        private String sessionId;
        private String uid;
        private int utype;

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

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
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

        public void setUtype(int utype) {
            this.utype = utype;
        }
    }
}
