/*
 * A Parcelable start-up setting for one conversation, with an optional nested OrderChatInfo that
 * is itself Parcelable. Both classes write and read their fields in one fixed order, so a new
 * field must go into writeToParcel and the Parcel constructor at the same position. Otherwise
 * every later field is read from the wrong slot.
 */
package com.belvivo.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a conversation starts: the other side (id, type and, for hitch rides, the user's role), the
 * conversation id once known, and the order the chat is about.
 */
public class ImStartImConfig implements Parcelable {
    private String oppositeId;
    private int oppositeType;
    private int userSubtype;
    private String sessionId;
    /**
     * A new instance starts with this on; a parceled instance carries whatever value was written.
     */
    private boolean addCustomQuickReply = true;
    private OrderChatInfo orderChatInfo;

    public ImStartImConfig() {
    }

    /**
     * Reads in the exact order writeToParcel wrote: string, int, int, string, the flag as an int,
     * then the nested object.
     */
    protected ImStartImConfig(Parcel in) {
        oppositeId = in.readString();
        oppositeType = in.readInt();
        userSubtype = in.readInt();
        sessionId = in.readString();
        // Written as 1 or 0; any nonzero value reads back as true.
        addCustomQuickReply = in.readInt() != 0;
        // Takes OrderChatInfo's class loader so the nested class can be found when unparcelling. A
        // null written by writeParcelable comes back as null.
        orderChatInfo = in.readParcelable(OrderChatInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oppositeId);
        dest.writeInt(oppositeType);
        dest.writeInt(userSubtype);
        dest.writeString(sessionId);
        dest.writeInt(addCustomQuickReply ? 1 : 0);
        // writeParcelable records a null marker when no order is set, so the reader still stays
        // aligned.
        dest.writeParcelable(orderChatInfo, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, hence 0.
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field; the name is
     * required by Parcelable.
     */
    public static final Creator<ImStartImConfig> CREATOR = new Creator<ImStartImConfig>() {
        @Override
        public ImStartImConfig createFromParcel(Parcel in) {
            return new ImStartImConfig(in);
        }

        @Override
        public ImStartImConfig[] newArray(int size) {
            // The array's slots start as null.
            return new ImStartImConfig[size];
        }
    };

    public String getOppositeId() {
        return oppositeId;
    }

    public void setOppositeId(String oppositeId) {
        this.oppositeId = oppositeId;
    }

    public int getOppositeType() {
        return oppositeType;
    }

    public void setOppositeType(int oppositeType) {
        this.oppositeType = oppositeType;
    }

    public int getUserSubtype() {
        return userSubtype;
    }

    public void setUserSubtype(int userSubtype) {
        this.userSubtype = userSubtype;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAddCustomQuickReply() {
        return addCustomQuickReply;
    }

    public void setAddCustomQuickReply(boolean addCustomQuickReply) {
        this.addCustomQuickReply = addCustomQuickReply;
    }

    public OrderChatInfo getOrderChatInfo() {
        return orderChatInfo;
    }

    public void setOrderChatInfo(OrderChatInfo orderChatInfo) {
        this.orderChatInfo = orderChatInfo;
    }

    @Override
    public String toString() {
        // addCustomQuickReply is left out of this text.
        return "ImStartImConfig{oppositeId='" + oppositeId + "', oppositeType=" + oppositeType + ", userSubtype=" + userSubtype
                + ", sessionId='" + sessionId + "', orderChatInfo=" + orderChatInfo + '}';
    }

    /**
     * The order of the conversation and what its state lets the user do (UxImConstant.ChatStatus),
     * with the prompt shown when the input is closed.
     */
    public static class OrderChatInfo implements Parcelable {
        private String orderId;
        private int orderStatus;
        private int chatStatus;
        private String bottomInputPromptTextIfCannotChat;

        public OrderChatInfo() {
        }

        /**
         * Same order as its writeToParcel: string, int, int, string.
         */
        protected OrderChatInfo(Parcel in) {
            orderId = in.readString();
            orderStatus = in.readInt();
            chatStatus = in.readInt();
            bottomInputPromptTextIfCannotChat = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeInt(orderStatus);
            dest.writeInt(chatStatus);
            dest.writeString(bottomInputPromptTextIfCannotChat);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The creator that the outer readParcelable call reaches for the nested object.
         */
        public static final Creator<OrderChatInfo> CREATOR = new Creator<OrderChatInfo>() {
            @Override
            public OrderChatInfo createFromParcel(Parcel in) {
                return new OrderChatInfo(in);
            }

            @Override
            public OrderChatInfo[] newArray(int size) {
                return new OrderChatInfo[size];
            }
        };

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

        public int getChatStatus() {
            return chatStatus;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public String getBottomInputPromptTextIfCannotChat() {
            return bottomInputPromptTextIfCannotChat;
        }

        public void setBottomInputPromptTextIfCannotChat(String bottomInputPromptTextIfCannotChat) {
            this.bottomInputPromptTextIfCannotChat = bottomInputPromptTextIfCannotChat;
        }

        @Override
        public String toString() {
            // The prompt text is left out of this text.
            return "OrderChatInfo{orderId='" + orderId + "', orderStatus=" + orderStatus + ", chatStatus=" + chatStatus + '}';
        }
    }
}
