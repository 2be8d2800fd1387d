/*
 * Pairs one BusDetailBillInfo with one BusDetailOrderInfo as the two parts of an order detail.
 * Either reference is null until its setter runs, so readers must check both.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

@Keep
public class BusOrderDetail {

    private BusDetailBillInfo billInfo;
    private BusDetailOrderInfo orderInfo;

    public BusDetailBillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BusDetailBillInfo billInfo) {
        this.billInfo = billInfo;
    }

    public BusDetailOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(BusDetailOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
