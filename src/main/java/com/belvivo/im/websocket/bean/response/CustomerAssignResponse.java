/*
 * Holds one Content that serves two cases: a sessionId when an agent took the conversation, or a
 * waitePeople count while the user waits. It also carries a timestamp and a msg, and all values
 * pass through unchanged.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * An agent took the conversation, or the number of people waiting before the user (cmd 3, 6).
 */
public class CustomerAssignResponse extends SocketMessage {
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
         * The waitePeople field is an int, so a reply without it reads 0, the same as an explicit
         * 0.
         */
        private int waitePeople;
        /**
         * The timestamp is a String here, not a long as in MessageInfoResponse entries.
         */
        private String timestamp;
        private String msg;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public int getWaitePeople() {
            return waitePeople;
        }

        public void setWaitePeople(int waitePeople) {
            this.waitePeople = waitePeople;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
