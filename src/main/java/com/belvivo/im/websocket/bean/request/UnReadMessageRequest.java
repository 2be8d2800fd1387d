/*
 * Holds one Content with a sessionId and a timestamp, the same pair MessageListRequest uses but
 * without a pageSize.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The messages of a conversation after a time (cmd 13).
 */
public class UnReadMessageRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        /**
         * The timestamp is a String, as in MessageListRequest. It is passed on as text and never
         * parsed here, so a long from MessageInfoResponse must be converted first.
         */
        private String timestamp;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
