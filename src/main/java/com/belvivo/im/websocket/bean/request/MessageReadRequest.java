/*
 * Holds one Content with a sessionId and the list of message ids being reported as read.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.util.ArrayList;

/**
 * Read receipts for messages of a conversation (cmd 7).
 */
public class MessageReadRequest extends SocketMessage {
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
         * The list is stored and returned by reference, and a null list is accepted. Changes a
         * caller makes to it after setMsgids, or to the list from getMsgids, show up in this
         * message.
         */
        private ArrayList<String> msgids;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public ArrayList<String> getMsgids() {
            return msgids;
        }

        public void setMsgids(ArrayList<String> msgids) {
            this.msgids = msgids;
        }
    }
}
