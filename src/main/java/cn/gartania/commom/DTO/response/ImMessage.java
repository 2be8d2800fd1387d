/*
 * Holds the fields of one message record: an order id and order status, fuid, name and bizLine
 * strings, several int codes, media sizes and a call-for-other flag. Every field is private and is
 * read or written through a plain getter or setter, with no logic beyond that.
 */
package cn.gartania.commom.DTO.response;

public class ImMessage {
    private String fuid;
    private int msgType;
    private String orderId;
    private int userType;
    private int msgLevel;
    private int orderStatus;
    private String name;
    private int category;
    private String bizLine;
    /**
     * The image dimensions and voiceLength read 0 until set, so a 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int imageHeight;
    private int imageWidth;
    private int voiceLength;
    /**
     * Its getter is named isIsCallForOther and its setter setIsCallForOther, so tools that derive
     * property names from accessors see isCallForOther rather than callForOther.
     */
    private boolean isCallForOther;

    public String getBizLine() {
        return bizLine;
    }

    public int getCategory() {
        return category;
    }

    public String getFuid() {
        return fuid;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getMsgLevel() {
        return msgLevel;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getUserType() {
        return userType;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    /**
     * Returns false until setIsCallForOther is called.
     */
    public boolean isIsCallForOther() {
        return isCallForOther;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setIsCallForOther(boolean isCallForOther) {
        this.isCallForOther = isCallForOther;
    }

    public void setMsgLevel(int msgLevel) {
        this.msgLevel = msgLevel;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }
}
