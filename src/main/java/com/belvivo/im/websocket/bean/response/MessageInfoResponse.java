/*
 * Unlike the other messages, content here is a list of Content entries, one per stored message.
 * Each entry carries its ids, sender uid, body, dataType, extra, read flag and timestamp. The list
 * is stored and returned by reference, so it may be null, empty, or changed by whoever holds it.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.util.ArrayList;

/**
 * A page of stored messages of a conversation (cmd 10, 13, 20, 23).
 */
public class MessageInfoResponse extends SocketMessage {
    /**
     * Nothing here creates a default list, so callers iterating getContent must handle null as
     * well as an empty list.
     */
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public static class Content {
        private String msgId;
        private String sessionId;
        private String uid;
        /**
         * The entry's own content field is the message body as a String, not the outer list. The
         * dataType and extra fields are Strings whose form is not checked here.
         */
        private String content;
        private String dataType;
        private String extra;
        /**
         * The isRead field is a String, not a boolean. The timestamp is a long, unlike the String
         * timestamps of MessageListRequest and UnReadMessageRequest, so a value taken from an
         * entry for the next request must be converted to text.
         */
        private String isRead;
        private long timestamp;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
