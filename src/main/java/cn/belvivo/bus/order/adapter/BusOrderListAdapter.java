/*
 * Adapter for order rows, built on PageRecyclerViewAdapter, which supplies dataList,
 * layoutInflater, context, getItem, getPosition and its own view types. onCreateViewHolder
 * inflates an order row for the order view type and hands every other type to super.
 * onBindViewHolder lets super bind first, leaves the two other shown types as they are, and fills
 * OrderViewHolder rows. updateOrderStatus patches one order's status in place and redraws only
 * that row.
 */
package cn.belvivo.bus.order.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.PageRecyclerViewAdapter;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.utils.TimeFormatter;
import cn.belvivo.bus.order.entity.BusOrderInfo;
import cn.belvivo.bus.order.entity.BusOrderStatusInfo;

import java.util.List;

public class BusOrderListAdapter extends PageRecyclerViewAdapter<BusOrderInfo, RecyclerView.ViewHolder> {
    private int itemStyle;

    public BusOrderListAdapter(Context context, List<BusOrderInfo> dataList,int style) {
        super(context, dataList);
        itemStyle=style;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -2147483646 is the view type of an order item
        if (viewType == -2147483646) {
            View view = layoutInflater.inflate(R.layout.bus_item_order_info, parent, false);
            holder = new OrderViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows of these two view types hold no order, so nothing more is bound after super.
        if (getItemViewType(position) == Integer.MIN_VALUE) {
            return;
        }
        if (getItemViewType(position) == -2147483647) {
            return;
        }
        // The item is looked up through getPosition(holder) rather than through the position
        // argument.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(getItem(getPosition(holder)), getPosition(holder));
        }
    }

    /**
     * Scans dataList for the first order whose id matches, and returns after that match, so later
     * duplicates are never touched. It does nothing for null info, an empty list or an id that is
     * not found. If row 3 has status 1 and info carries status 2, row 3 gets the new status and
     * description and notifyItemChanged(3) runs; if both are 1, nothing changes.
     */
    public void updateOrderStatus(BusOrderStatusInfo info) {
        if (ListUtils.isEmpty(dataList) || info == null) {
            return;
        }
        long orderId = info.getOrderId();
        int orderStatus = info.getOrderStatus();
        int i = 0;
        while (i < dataList.size()) {
            if (dataList.get(i).getOrderId() == orderId) {
                if (orderStatus != dataList.get(i).getOrderStatus()) {
                    dataList.get(i).setOrderStatus(info.getOrderStatus());
                    dataList.get(i).setOrderStatusDes(info.getOrderStatusDes());
                    notifyItemChanged(i);
                }
                return;
            }
            i++;
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView statusText;
        public TextView typeText;
        public TextView startText;
        public TextView endText;
        public TextView dateText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.bus_item_order_status);
            typeText = (TextView) itemView.findViewById(R.id.bus_item_order_type);
            startText = (TextView) itemView.findViewById(R.id.bus_item_order_start);
            endText = (TextView) itemView.findViewById(R.id.bus_item_order_end);
            dateText = (TextView) itemView.findViewById(R.id.bus_item_order_date);
        }

        /**
         * Fills the row from the order: both addresses, the formatted start time, the status text,
         * and a rent line formatted from the use-days count. Status code 1 gets the first color
         * resource and every other code gets the second.
         */
        public void bind(BusOrderInfo order,int position) {
            startText.setText(order.getStartAddress());
            endText.setText(order.getEndAddress());
            dateText.setText(TimeFormatter.formatDateTime(order.getStartTime()));
            statusText.setText(order.getOrderStatusDes());
            String rent=String.format(context.getString(R.string.bus_order_days_rent),order.getUseDays());
            typeText.setText(rent);
            if (order.getOrderStatus() == 1) {
                statusText.setTextColor(context.getResources().getColor(R.color.bus_color_ff0f9b70));
            } else {
                statusText.setTextColor(context.getResources().getColor(R.color.bus_color_ff282e33));
            }

        }
    }

}
