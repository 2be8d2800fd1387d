/*
 * Holds one nested Content whose only field is a sessionId. Both are plain stored values with no
 * checks, so a message built without setContent returns null content.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Leaves the customer-service queue (cmd 14).
 */
public class AbordQueueRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * The sessionId stays null until it is set, and its form is never checked.
     */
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
