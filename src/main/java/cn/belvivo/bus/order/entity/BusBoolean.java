package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

/**
 * The answer of an order action (cancel, confirm arrival, refund): whether it was done.
 */
@Keep
public class BusBoolean {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
