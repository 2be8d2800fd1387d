/*
 * Holds one Content naming the conversation to end by sessionId, together with a uid and utype.
 * All three are passed through the accessors untouched.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Ends a customer-service conversation (cmd 9).
 */
public class CloseTalkRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        private String uid;
        /**
         * Here utype is an int, while OnLineRequest and TalkRequest keep it as a byte. Copying
         * into those needs a cast, but copying from them widens without one.
         */
        private int utype;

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
