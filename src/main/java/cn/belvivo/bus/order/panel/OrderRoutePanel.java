/*
 * The constructor gives the trip list a vertical layout. Each bindData sets the hire description
 * and puts a new BusOrderTripAdapter over the order's day list.
 */
package cn.belvivo.bus.order.panel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.adapter.BusOrderTripAdapter;
import cn.belvivo.bus.order.entity.BusOrderDetail;
import cn.belvivo.bus.order.entity.BusUseCarList;

import java.util.ArrayList;

/**
 * The order's trip card: how the bus is hired, then each day's time and stops.
 */
public class OrderRoutePanel {
    private final OrderDetailActivity activity;
    private final TextView useCarText;
    private final RecyclerView tripList;

    public OrderRoutePanel(OrderDetailActivity activity, View root) {
        this.activity = activity;
        useCarText = root.findViewById(R.id.bus_detail_use_car_des);
        tripList = root.findViewById(R.id.bus_detail_trip_list);
        tripList.setLayoutManager(new LinearLayoutManager(activity));
        // Turns off the list's own nested scrolling, so it does not take scroll gestures itself.
        tripList.setNestedScrollingEnabled(false);
    }

    public void bindData(BusOrderDetail detail) {
        useCarText.setText(detail.getOrderInfo().getUseCarDes());
        ArrayList<BusUseCarList> trips = detail.getOrderInfo().getUseCarsList();
        // A null day list becomes an empty one, so the adapter always gets a list and the card
        // shows no rows.
        tripList.setAdapter(new BusOrderTripAdapter(activity, trips == null ? new ArrayList<BusUseCarList>() : trips));
    }
}
