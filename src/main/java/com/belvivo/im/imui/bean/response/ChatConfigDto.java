/*
 * Maps a conversation's settings response into five parts, four of them small static classes with
 * getters and setters filled by name. Any part is null when the response omits it, so readers must
 * check before drilling in. For example, getImBaseConfig().isEnableTakePhoto() throws a
 * NullPointerException when imBaseConfig is absent. Inside the parts, int codes default to 0 and
 * booleans to false when their keys are missing.
 */
package com.belvivo.im.imui.bean.response;

import java.util.ArrayList;

/**
 * The settings of a conversation: quick replies, whether the order still allows chatting, the order's current status, both sides' identities and whether photos may be sent.
 */
public class ChatConfigDto {
    /**
     * Null, not empty, when the response has no quick replies.
     */
    private ArrayList<QuickReply> imQuickReplyList;
    private ImActiveConfig imActiveConfig;
    private OrderInfo orderInfo;
    private ImUserInfo imUserInfo;
    private ImBaseConfig imBaseConfig;

    public ArrayList<QuickReply> getImQuickReplyList() {
        return imQuickReplyList;
    }

    public void setImQuickReplyList(ArrayList<QuickReply> imQuickReplyList) {
        this.imQuickReplyList = imQuickReplyList;
    }

    public ImActiveConfig getImActiveConfig() {
        return imActiveConfig;
    }

    public void setImActiveConfig(ImActiveConfig imActiveConfig) {
        this.imActiveConfig = imActiveConfig;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ImUserInfo getImUserInfo() {
        return imUserInfo;
    }

    public void setImUserInfo(ImUserInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }

    public ImBaseConfig getImBaseConfig() {
        return imBaseConfig;
    }

    public void setImBaseConfig(ImBaseConfig imBaseConfig) {
        this.imBaseConfig = imBaseConfig;
    }

    public static class ImActiveConfig {
        /**
         * An int code that is 0 when absent; holdPlace is plain text, null when absent.
         */
        private int imChatStatus;
        private String holdPlace;

        public int getImChatStatus() {
            return imChatStatus;
        }

        public void setImChatStatus(int imChatStatus) {
            this.imChatStatus = imChatStatus;
        }

        public String getHoldPlace() {
            return holdPlace;
        }

        public void setHoldPlace(String holdPlace) {
            this.holdPlace = holdPlace;
        }
    }

    public static class OrderInfo {
        /**
         * orderId is a String here, as it is in ImExtra, while orderStatus is an int code.
         */
        private String orderId;
        private int orderStatus;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    public static class ImUserInfo {
        /**
         * One identity code for each side of the conversation. Both are 0 when missing, which
         * cannot be told apart from a real 0.
         */
        private int userIdentity;
        private int otherSideUserIdentity;

        public int getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(int userIdentity) {
            this.userIdentity = userIdentity;
        }

        public int getOtherSideUserIdentity() {
            return otherSideUserIdentity;
        }

        public void setOtherSideUserIdentity(int otherSideUserIdentity) {
            this.otherSideUserIdentity = otherSideUserIdentity;
        }
    }

    public static class ImBaseConfig {
        /**
         * Defaults to false when the key is absent.
         */
        private boolean enableTakePhoto;

        public boolean isEnableTakePhoto() {
            return enableTakePhoto;
        }

        public void setEnableTakePhoto(boolean enableTakePhoto) {
            this.enableTakePhoto = enableTakePhoto;
        }
    }
}
