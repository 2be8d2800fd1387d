/*
 * Describes one row of a message list: a driver's number, name and photo, the message content and
 * extra, the session and order it belongs to, a counter, read and type flags, a timestamp and a
 * message id. ListBean is the type argument given to BaseListDTO. The outer class declares no
 * fields of its own and adds nothing beyond naming that element type.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.BaseListDTO;
import java.io.Serializable;

public class ImListMessage extends BaseListDTO<ImListMessage.ListBean> implements Serializable {

    /**
     * Static nested class, so its instances exist and serialize without any enclosing
     * ImListMessage. It is itself Serializable, as each element of a serialized list must be.
     */
    public static class ListBean implements Serializable {
        private String driverNo;
        private String driverName;
        private String driverPhoto;
        private String content;
        private String extra;
        private String sessionId;
        /**
         * orderNo is a long while driverNo is a String, so an order number is numeric and a driver
         * number may hold any text; code joining the two must convert explicitly.
         */
        private long orderNo;
        private int orderStatus;
        /**
         * counter, isRead and dataType are ints with no null state, so a value missing from the
         * data reads as 0.
         */
        private int counter;
        private int isRead;
        private int dataType;
        private long timestamp;
        private String msgId;

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhoto() {
            return driverPhoto;
        }

        public void setDriverPhoto(String driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getCounter() {
            return counter;
        }

        public void setCounter(int counter) {
            this.counter = counter;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
