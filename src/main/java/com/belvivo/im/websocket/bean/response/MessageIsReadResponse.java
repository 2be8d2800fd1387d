/*
 * Holds one Content with a sessionId and the ids of the messages that were read.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.util.List;

/**
 * The other side has read messages of a conversation (cmd 7).
 */
public class MessageIsReadResponse extends SocketMessage {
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
         * Here the field is a List named msgIds, while MessageReadRequest uses an ArrayList named
         * msgids. The list is stored and returned by reference and may be null.
         */
        private List<String> msgIds;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public List<String> getMsgIds() {
            return msgIds;
        }

        public void setMsgIds(List<String> msgIds) {
            this.msgIds = msgIds;
        }
    }
}
