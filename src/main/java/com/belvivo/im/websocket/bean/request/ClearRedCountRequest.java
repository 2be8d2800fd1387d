/*
 * Holds one Content naming the sender whose unread count is cleared, by toUid and toUtype. An
 * orderid narrows it to one order. Setters take any value, null included.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Clears the unread count of one sender, optionally for one order (cmd 28).
 */
public class ClearRedCountRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String toUid;
        private int toUtype;
        /**
         * It is spelled orderid here, while MessageRedCountRequest uses orderId, so code copying
         * between the two must use each name as it stands. A null value means no order was given.
         */
        private String orderid;

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToUtype() {
            return toUtype;
        }

        public void setToUtype(int toUtype) {
            this.toUtype = toUtype;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
