/*
 * Carries the order half of an order detail, paired with BusDetailBillInfo inside BusOrderDetail.
 * It holds order status and id, driver, car, contact and trip fields, plus a list of BusUseCarList
 * entries. It is a plain holder with getters and setters and no validation, so each field keeps
 * whatever was last set, and unset fields read as 0, false or null. @Keep keeps the class and
 * member names through code shrinking.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class BusDetailOrderInfo {

    private int orderStatus;
    /**
     * orderId is a long while the other numeric fields are ints, so copy it into a long, not an
     * int, or large ids will be cut.
     */
    private long orderId;
    private String servicePhone;
    private String orderStatusDes;
    private String driverName;
    private String driverIcon;
    private String driverPhone;
    private String carIcon;
    /**
     * orderCategory, like orderStatus, is a raw int code with no allowed values defined here.
     */
    private int orderCategory;
    private String carNo;
    private int carSeats;
    private String leavingMessage;
    private String startCityCode;
    private String useCarDes;
    /**
     * useDays is stored as text, not as a number, and is kept exactly as given.
     */
    private String useDays;
    /**
     * Null until setUseCarsList is called; nothing here replaces null with an empty list.
     */
    private ArrayList<BusUseCarList> useCarsList;
    /**
     * Defaults to false when never set.
     */
    private boolean showRefund;
    private String orderStatusContent;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public void setOrderStatusDes(String orderStatusDes) {
        this.orderStatusDes = orderStatusDes;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverIcon() {
        return driverIcon;
    }

    public void setDriverIcon(String driverIcon) {
        this.driverIcon = driverIcon;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(int carSeats) {
        this.carSeats = carSeats;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }

    public String getUseCarDes() {
        return useCarDes;
    }

    public void setUseCarDes(String useCarDes) {
        this.useCarDes = useCarDes;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * object.
     */
    public ArrayList<BusUseCarList> getUseCarsList() {
        return useCarsList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through
     * getUseCarsList.
     */
    public void setUseCarsList(ArrayList<BusUseCarList> useCarsList) {
        this.useCarsList = useCarsList;
    }

    public boolean isShowRefund() {
        return showRefund;
    }

    public void setShowRefund(boolean showRefund) {
        this.showRefund = showRefund;
    }

    public String getOrderStatusContent() {
        return orderStatusContent;
    }

    public void setOrderStatusContent(String orderStatusContent) {
        this.orderStatusContent = orderStatusContent;
    }

    public String getLeavingMessage() {
        return leavingMessage;
    }

    public void setLeavingMessage(String leavingMessage) {
        this.leavingMessage = leavingMessage;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }
}
