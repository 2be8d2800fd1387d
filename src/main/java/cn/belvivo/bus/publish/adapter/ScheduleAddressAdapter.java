/*
 * Lists the stops of one schedule as a vertical route, each row with a dot, dashed connectors and
 * the address text. onCreateViewHolder builds the address row only for the data view type.
 * onBindViewHolder styles each row by where it sits: the first row is the start, the last is the
 * end, and the rest are stops between them. The dashed lines are set up once per holder, and
 * ScheduleInfoAdapter nests this adapter inside each schedule row.
 */
package cn.belvivo.bus.publish.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BaseRecyclerViewAdapter;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.widget.VerticalDashLineView;

import java.util.List;

public class ScheduleAddressAdapter extends BaseRecyclerViewAdapter<ScheduleInfo.ScheduleAddress, RecyclerView.ViewHolder> {

    public ScheduleAddressAdapter(Context context, List<ScheduleInfo.ScheduleAddress> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type of a data item; other types are built by the base adapter
        if (viewType == -2147483646) {
            View view = layoutInflater.inflate(R.layout.bus_item_address_layout, parent, false);

            holder = new AddressViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) != Integer.MIN_VALUE && getItemViewType(position) != -2147483647) {
            if (holder instanceof AddressViewHolder) {
                AddressViewHolder dashViewHolder = (AddressViewHolder) holder;
                int addressPosition = getPosition(holder);
                // The first row hides the upper line, so the route starts at its dot, and gets the
                // start hint. The last row hides the lower line and gets the end hint. Middle rows
                // show both lines and leave their hint unchanged. With a single row only the first
                // branch runs, so that row is styled as the start.
                if (addressPosition == 0) {
                    dashViewHolder.topDashLine.setVisibility(View.GONE);
                    dashViewHolder.bottomDashLine.setVisibility(View.VISIBLE);
                    dashViewHolder.pointView.setImageResource(R.drawable.bus_shape_round_ff0f9b70);
                    dashViewHolder.addressView.setHint(R.string.bus_select_start_address);
                } else if (addressPosition == getItemCount() - 1) {
                    dashViewHolder.topDashLine.setVisibility(View.VISIBLE);
                    dashViewHolder.bottomDashLine.setVisibility(View.GONE);
                    dashViewHolder.pointView.setImageResource(R.drawable.bus_shape_round_ffd26469);
                    dashViewHolder.addressView.setHint(R.string.bus_select_end_address);
                } else {
                    dashViewHolder.topDashLine.setVisibility(View.VISIBLE);
                    dashViewHolder.bottomDashLine.setVisibility(View.VISIBLE);
                    dashViewHolder.pointView.setImageResource(R.drawable.bus_shape_round_ff0a96c8);
                }

                // The address text is set on every row, so a row with no address shows only its
                // hint.
                dashViewHolder.addressView.setText(getItem(addressPosition).getAddress());
            }
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private VerticalDashLineView topDashLine;
        private VerticalDashLineView bottomDashLine;
        private ImageView pointView;
        private TextView addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            topDashLine = itemView.findViewById(R.id.dash_top);
            bottomDashLine = itemView.findViewById(R.id.dash_bottom);
            // Both connectors get the same dash pattern and grey colour here, once per holder,
            // rather than on each bind.
            topDashLine.setDash(3, 1);
            topDashLine.setLineColor(topDashLine.getContext().getResources().getColor(R.color.bus_color_ff8a9399));
            bottomDashLine.setDash(3, 1);
            bottomDashLine.setLineColor(topDashLine.getContext().getResources().getColor(R.color.bus_color_ff8a9399));
            pointView = itemView.findViewById(R.id.iv_address_point);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }
}
