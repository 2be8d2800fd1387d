/*
 * Lists schedules, each row showing a start time, a nested list of its addresses and an optional
 * arrow. On each bind the row gets a new LinearLayoutManager and a new ScheduleAddressAdapter over
 * the schedule's locations. A click on any address row is passed to this adapter's own item
 * listener with the schedule's position. showArrow is fixed at construction and decides whether
 * the arrow is shown on every row.
 */
package cn.belvivo.bus.publish.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BaseRecyclerViewAdapter;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.publish.entity.ScheduleInfo;

import java.util.List;

public class ScheduleInfoAdapter extends BaseRecyclerViewAdapter<ScheduleInfo, RecyclerView.ViewHolder> {
    /**
     * True unless the three-argument constructor turns it off.
     */
    private boolean showArrow = true;

    public ScheduleInfoAdapter(Context context, List<ScheduleInfo> data) {
        super(context, data);
    }

    public ScheduleInfoAdapter(Context context, List<ScheduleInfo> data, boolean showArrow) {
        super(context, data);
        this.showArrow = showArrow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type of a data item; other types are built by the base adapter
        if (viewType == -2147483646) {
            View view = layoutInflater.inflate(R.layout.bus_item_schedule_layout, parent, false);

            holder = new ScheduleViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) != Integer.MIN_VALUE && getItemViewType(position) != -2147483647) {
            if (holder instanceof ScheduleViewHolder) {
                ScheduleInfo dateInfo = getItem(getPosition(holder));
                ((ScheduleViewHolder) holder).startTimeView.setText(dateInfo.getStartTime());

                RecyclerView scheduleList = ((ScheduleViewHolder) holder).addressList;
                // A new layout manager and adapter replace the old ones on each bind, so the
                // nested list matches the schedule now bound to this holder.
                scheduleList.setLayoutManager(new LinearLayoutManager(context));
                scheduleList.setAdapter(new ScheduleAddressAdapter(context, dateInfo.getLocations()));
                ((ScheduleAddressAdapter) scheduleList.getAdapter()).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, getPosition(holder));
                        }
                    }
                });

                ((ScheduleViewHolder) holder).arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
            }
        }
    }

    private class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView startTimeView;
        private RecyclerView addressList;
        private ImageView arrowView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            addressList = itemView.findViewById(R.id.recycler_view_schedule);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
