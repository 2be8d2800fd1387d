/*
 * Holds a list of orders, each an OrdersBean that extends HomeTopData and so can be passed
 * wherever that parent type is expected. The wrapper's getter never returns null, while every
 * OrdersBean field is stored and returned unchanged. Each bean reports the fixed type 10 through
 * getHomeTopType, its only behaviour beyond plain storage.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class UnfinishorderList  {
    private ArrayList<OrdersBean> orders;

    public ArrayList<OrdersBean> getOrders() {
        // With no list set, this returns a fresh empty ArrayList on each call without storing it,
        // so items added to that result are lost; call setOrders first if the list must be kept.
        return orders == null ? new ArrayList<>() : orders;
    }

    public void setOrders(ArrayList<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Status and time each come in two forms, a raw number (orderStatus, useTime) and display text
     * (orderStatusDesc, useTimeDesc and its date and time parts); these are set independently, and
     * nothing derives one from the other.
     */
    public static class OrdersBean extends HomeTopData{
        private long orderNo;
        private String startLoc;
        private String costCity;
        private String endLoc;
        private int orderStatus;
        private String orderStatusDesc;
        /**
         * orderType and owner are bytes, so only values from -128 to 127 fit; callers passing an
         * int must cast, and casting 200 stores -56.
         */
        private byte orderType;
        private byte owner;
        private long useTime;
        private String driverName;
        private String carNo;
        private long dispatchedTime;
        private long situationId;
        private String useTimeDesc;
        private String useTimeShowDateDesc;
        private String useTimeShowTimeDesc;

        public String getCarNo() {
            return carNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public long getDispatchedTime() {
            return dispatchedTime;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public byte getOrderType() {
            return orderType;
        }

        public byte getOwner() {
            return owner;
        }

        public long getSituationId() {
            return situationId;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public long getUseTime() {
            return useTime;
        }

        public String getUseTimeDesc() {
            return useTimeDesc;
        }

        public String getUseTimeShowDateDesc() {
            return useTimeShowDateDesc;
        }

        public String getUseTimeShowTimeDesc() {
            return useTimeShowTimeDesc;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setDispatchedTime(long dispatchedTime) {
            this.dispatchedTime = dispatchedTime;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public void setOrderType(byte orderType) {
            this.orderType = orderType;
        }

        public void setOwner(byte owner) {
            this.owner = owner;
        }

        public void setSituationId(long situationId) {
            this.situationId = situationId;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setUseTimeDesc(String useTimeDesc) {
            this.useTimeDesc = useTimeDesc;
        }

        public void setUseTimeShowDateDesc(String useTimeShowDateDesc) {
            this.useTimeShowDateDesc = useTimeShowDateDesc;
        }

        public void setUseTimeShowTimeDesc(String useTimeShowTimeDesc) {
            this.useTimeShowTimeDesc = useTimeShowTimeDesc;
        }

        /**
         * Overrides the HomeTopData method with the constant 10 for every instance; no field
         * affects it, so all orders in the list report the same type.
         */
        @Override
        public int getHomeTopType() {
            return 10;
        }
    }

}
