/*
 * Holds one Content with the pushed message: its sessionId, msg and text, and the sender as fuid
 * and futype. It also carries the addressee as toUid and toType, a category and a count.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * A message pushed from the other side (cmd 0, or 30 from customer service), which the client acknowledges with cmd 5. count is the sender's unread count; text is the line shown for the message.
 */
public class P2pResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String sessionId;
        private String msg;
        /**
         * The text field sits beside msg. The two are set separately, and nothing here derives one
         * from the other.
         */
        private String text;
        private String fuid;
        /**
         * The futype, toType and category fields are ints that read 0 when absent, while the
         * String fields read null.
         */
        private int futype;
        private String toUid;
        private int toType;
        private int category;
        /**
         * The count field is a String rather than an int, so a reader wanting a number must parse
         * it; for example, "3" gives 3. Integer.parseInt throws NumberFormatException on null or
         * non-numeric text, so both cases must be handled.
         */
        private String count;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFuid() {
            return fuid;
        }

        public void setFuid(String fuid) {
            this.fuid = fuid;
        }

        public int getFutype() {
            return futype;
        }

        public void setFutype(int futype) {
            this.futype = futype;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToType() {
            return toType;
        }

        public void setToType(int toType) {
            this.toType = toType;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
