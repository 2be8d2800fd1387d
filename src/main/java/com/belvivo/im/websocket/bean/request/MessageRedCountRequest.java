/*
 * Holds one Content asking for an unread count. The toUid and toUtype fields name the sender, and
 * orderId can narrow the count to one order. Values pass through the accessors unchanged.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * The number of unread messages from one sender, optionally for one order (cmd 27).
 */
public class MessageRedCountRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String toUid;
        /**
         * The toUtype field is an int, so an unset value reads as 0. The orderId stays null when
         * no order is given, and it is spelled differently from orderid in ClearRedCountRequest.
         */
        private int toUtype;
        private String orderId;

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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
