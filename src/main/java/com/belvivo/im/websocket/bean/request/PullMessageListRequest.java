/*
 * Holds one Content with no session id, only a cut-off timestamp and a pageSize.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A page of the customer-service history before a time (cmd 20 mixed, 23 human).
 */
public class PullMessageListRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * The timestamp is a long here, not a String as in MessageListRequest, and reads 0 when
         * unset. The pageSize likewise defaults to 0, with no lower bound enforced.
         */
        private long timestamp;
        private int pageSize;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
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
