/*
 * Adapter for a trip list in which each row shows one BusUseCarList: a date line and a stack of
 * address labels whose number is also given to an AddressLineView. The number of rows comes from
 * count, which starts at trips.size() and can be changed by setCount, so only the first count
 * trips are shown. onCreateViewHolder and onBindViewHolder just delegate to inflateHolder and
 * bindTrip.
 */
package cn.belvivo.bus.order.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.bus.R;
import belvivo.sdk.basis.tool.utils.ListUtils;
import cn.belvivo.bus.utils.TimeFormatter;
import cn.belvivo.bus.order.entity.BusUseCarList;
import cn.belvivo.bus.widget.AddressLineView;

import java.util.ArrayList;

public class BusOrderTripAdapter extends RecyclerView.Adapter<BusOrderTripAdapter.TripViewHolder> {
    private Context context;
    private ArrayList<BusUseCarList> trips;
    /**
     * Rows reported to RecyclerView. It is set to the list size at construction, and setCount can
     * only change it to a value from 1 to trips.size().
     */
    private int count;

    public BusOrderTripAdapter(Context context, ArrayList<BusUseCarList> trips) {
        this.context = context;
        this.trips = trips;
        // Taken once here, so trips added to the list later stay hidden until setCount is called.
        count = trips.size();
    }

    @NonNull
    @Override
    public BusOrderTripAdapter.TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @NonNull
    public TripViewHolder inflateHolder(@NonNull ViewGroup parent,int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.bus_item_trip_info, parent, false);
        return new BusOrderTripAdapter.TripViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull BusOrderTripAdapter.TripViewHolder holder, int position) {
        bindTrip(holder,position);
    }

    public void bindTrip( @NonNull BusOrderTripAdapter.TripViewHolder holder, int position){
        BusUseCarList trip = trips.get(position);
        long startTime = trip.getUseTimes();
        String date;
        // The first row shows the full date and time inside the use-time string; later rows show
        // only the time.
        if (position == 0) {
            date = String.format(context.getString(R.string.bus_order_car_use_time), TimeFormatter.formatDateTime(startTime));
        } else {
            date = TimeFormatter.formatTime(startTime);
        }
        holder.dateText.setText(date);

        // Labels run start, waypoints, end. With 2 waypoints that gives 4 entries, so
        // setPointNum(4) is called and 4 labels are added; with no waypoints it gives 2.
        ArrayList<String> addressList = trip.getWayPoints();
        ArrayList<String> allAddressList = new ArrayList<>();
        if (ListUtils.isEmpty(addressList)) {
            allAddressList.add(trip.getStartAddress());
            allAddressList.add(trip.getEndAddress());
        } else {
            allAddressList.add(trip.getStartAddress());
            allAddressList.addAll(addressList);
            allAddressList.add(trip.getEndAddress());
        }
        holder.lineView.setPointNum(allAddressList.size());
        int textColor = context.getResources().getColor(R.color.bus_color_ff8a9399);
        // Every label gets the same fixed height, 20dp converted to pixels.
        int textHeight = (int) AddressLineView.dpToPx(context, 20.0F);
        // Holders are reused, so the old labels must be removed, or labels from an earlier trip
        // would remain below the new ones.
        holder.tripsLayout.removeAllViews();
        for (int i = 0; i < allAddressList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(allAddressList.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = textHeight;
            textView.setLayoutParams(params);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(textColor);
            holder.tripsLayout.addView(textView);
        }
    }

    /**
     * Ignores 0 and any value above trips.size(). With 5 trips, setCount(3) shows 3 rows and
     * redraws, while setCount(6) changes nothing.
     */
    public void setCount(int count) {
        if (count != 0 && count <= trips.size()) {
            this.count = count;
            notifyDataSetChanged();
        }
    }
    public int getCount(){
        return count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class TripViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public AddressLineView lineView;
        public LinearLayout tripsLayout;

        public TripViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.bus_detail_trip_list_date);
            lineView = (AddressLineView) itemView.findViewById(R.id.bus_detail_trip_list_line);
            tripsLayout = (LinearLayout) itemView.findViewById(R.id.bus_detail_trip_list_trips);
        }
    }

}
