/*
 * Holds one Content with a uid and byte utype, the orderId of the order, and the Strings myType,
 * type and tag. All are stored and returned without checks, and content is null until set.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

/**
 * Builds the conversation with the other side of an order (cmd 26).
 */
public class TalkRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String uid;
        /**
         * The utype field is a byte, as in OnLineRequest. An int such as 130 cast to byte becomes
         * -126, so larger values do not survive.
         */
        private byte utype;
        private String orderId;
        /**
         * The myType, type and tag fields are free Strings, null when unset. Nothing here
         * restricts their values.
         */
        private String myType;
        private String type;
        private String tag;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public byte getUtype() {
            return utype;
        }

        public void setUtype(byte utype) {
            this.utype = utype;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getMyType() {
            return myType;
        }

        public void setMyType(String myType) {
            this.myType = myType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
