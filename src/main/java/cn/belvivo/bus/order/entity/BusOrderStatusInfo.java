/*
 * Holds the order id, numeric status and its display text parsed from an answer; BusOrderInfo
 * extends it with a list row's addresses, time and days.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

/**
 * The current status of one order, for refreshing its row in a list.
 */
@Keep
public class BusOrderStatusInfo {
    /**
     * A long here, while BusApi's detail and status calls take the id as a String.
     */
    private long orderId;
    private int orderStatus;
    private String orderStatusDes;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public void setOrderStatusDes(String orderStatusDes) {
        this.orderStatusDes = orderStatusDes;
    }
}
