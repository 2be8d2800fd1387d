/*
 * Wraps a set of order list results: an ArrayList of BusOrderInfo (the element type that
 * OrderListModel.appendOrders takes) and an extraInfo string. Both are null until set, and @Keep
 * protects the names from shrinking.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class BusOrder {
    private ArrayList<BusOrderInfo> orderList;

    private String extraInfo;

    public ArrayList<BusOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<BusOrderInfo> orderList) {
        this.orderList = orderList;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
