/*
 * Holds the id of the order that was made; it reads 0 until it is set.
 */
package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

/**
 * The order that createOrder made.
 */
@Keep
public class CreateOrderResult {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
