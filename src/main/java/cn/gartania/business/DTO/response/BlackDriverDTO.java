/*
 * Mutable holder of thirteen strings about a driver and an order: driver identity and photo, car
 * number and city, start and end places, the order number with its status text and tags, a time
 * description, and a contact name and phone. Every value is kept as text, even identifiers such as
 * orderNo and driverNo. There is one getter and one setter per field, with no checks and no
 * derived values. The class does not implement Serializable.
 */
package cn.gartania.business.DTO.response;

public class BlackDriverDTO {

    private String carNumber;
    private String cityName;
    private String driverName;
    private String driverNo;
    private String driverPhotoUrl;
    private String endLoc;
    /**
     * Held as a String here, while CancelDTO keeps orderNo as a long, so moving a value between
     * them needs parsing.
     */
    private String orderNo;
    /**
     * Kept as a String, unlike the long orderStatus in CancelDTO.OrderCommonInfoBean. Nothing here
     * maps it to a numeric code.
     */
    private String orderStatusStr;
    /**
     * The tags arrive as one string, and nothing in this class splits them into separate tags.
     */
    private String orderTags;
    private String startLoc;
    private String timeDesc;
    /**
     * whoName and whoPhone are separate from the driver fields, and the class does not check them
     * against each other or against any format.
     */
    private String whoName;
    private String whoPhone;

    public String getCarNumber() {
        return carNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getDriverPhotoUrl() {
        return driverPhotoUrl;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrderTags() {
        return orderTags;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoPhone() {
        return whoPhone;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverPhotoUrl(String driverPhotoUrl) {
        this.driverPhotoUrl = driverPhotoUrl;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public void setOrderTags(String orderTags) {
        this.orderTags = orderTags;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoPhone(String whoPhone) {
        this.whoPhone = whoPhone;
    }
}
