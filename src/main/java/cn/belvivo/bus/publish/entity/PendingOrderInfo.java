/*
 * Holds a pending-order count and an order id, each with a plain getter and setter and no other
 * logic.
 */
package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

@Keep
public class PendingOrderInfo {
    private int count;
    private long orderId;


    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
