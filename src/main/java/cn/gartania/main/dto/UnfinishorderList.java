package cn.gartania.main.dto;

import java.util.ArrayList;

/**
 * The user's unfinished orders, as the home aggregation carries them.
 */
public class UnfinishorderList {
    private ArrayList<OrdersBean> orders;

    public ArrayList<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<OrdersBean> orders) {
        this.orders = orders;
    }
}
