/*
 * Holds one Content whose only field is the sessionId of the new conversation. A reader gets null
 * both when content is absent and when sessionId was not set, so both levels need checking.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The new customer-service conversation for a business type (cmd 22).
 */
public class CreateTalkAgainResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
