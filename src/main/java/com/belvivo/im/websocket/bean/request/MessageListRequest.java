/*
 * Holds one Content selecting a page of history. The sessionId picks the conversation, the
 * timestamp sets the cut-off, and pageSize sets the page length.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A page of a conversation's history before a time (cmd 10).
 */
public class MessageListRequest extends SocketMessage {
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
         * The timestamp is kept as a String here, while PullMessageListRequest uses a long. A
         * numeric time must be turned into text before it is set.
         */
        private String timestamp;
        /**
         * The pageSize defaults to 0 when unset, and nothing here enforces a positive value.
         */
        private int pageSize;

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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
