/*
 * Carries a queue-position reply whose payload sits in the nested Content, pairing the
 * conversation's sessionId with the int waitePeople.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The user's place in the customer-service queue (cmd 15).
 */
public class QueueNumberResponse extends SocketMessage {
    /**
     * Null until a parser or caller sets it, so a reader must check it before reading sessionId or
     * waitePeople.
     */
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
         * An int, so it reads 0 until set.
         */
        private int waitePeople;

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
    }
}
