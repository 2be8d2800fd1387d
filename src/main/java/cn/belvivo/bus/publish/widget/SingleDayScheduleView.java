/*
 * An editable route for one day, shown as a RecyclerView of addresses. The first row is the start,
 * the last row is the destination, and any rows between are waypoints; an add button inserts a
 * waypoint just before the destination. Tapping a row asks a SelectAddressListener for an address
 * and remembers the row in selectedPosition, so updateSelectedAddress can later write the answer
 * back. Delete taps and the add button edit dayInfo's location list, then adjust the divider's end
 * offset and the add button's visibility and margin. dayInfo is the only day in scheduleInfoList,
 * and setters copy into it rather than replacing it.
 */
package cn.belvivo.bus.publish.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.BaseRecyclerViewAdapter;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.TimeFormatter;
import cn.belvivo.bus.publish.entity.AddressItem;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SingleDayScheduleView extends LinearLayout {

    private RecyclerView recyclerView;
    private ScheduleAdapter addressAdapter;
    private SelectAddressListener selectListener;
    private ImageView addButton;
    /**
     * Chooses which tracking event ids are sent on add and delete, and whether the tip appears on
     * a filled start row.
     */
    private boolean showStartFlag;
    private DividerItemDecoration divider;
    /**
     * Created once in initView and never replaced. Its location list is the one the adapter is
     * built with.
     */
    private ScheduleInfo dayInfo;
    /**
     * Holds only dayInfo, so getScheduleInfoList returns a one-day list.
     */
    private ArrayList<ScheduleInfo> scheduleInfoList = new ArrayList<>();

    // 当前被编辑的 position
    private int selectedPosition = -1;

    public SingleDayScheduleView(Context context) {
        super(context);
        initView();
    }

    public SingleDayScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleDayScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        dayInfo = new ScheduleInfo();
        scheduleInfoList.add(dayInfo);

        LayoutInflater.from(getContext()).inflate(R.layout.bus_layout_select_address, this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_address);
        // Inserted rows animate for 20 ms, while removals and changes are applied with no
        // animation.
        recyclerView.getItemAnimator().setAddDuration(20);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        divider = new DividerItemDecoration(getContext(), 1);
        // The 34 dp end offset is used while only the start and destination exist. Every path that
        // leaves more rows sets it to 0, and deleting back down to two rows restores it.
        divider.setEndOffset(SizeUtil.dpToPx(34));
        divider.setDividerOffset(SizeUtil.dpToPx(23));
        recyclerView.addItemDecoration(divider);
        addressAdapter = new ScheduleAdapter(getContext(), dayInfo.getLocations());
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The delete button is visible only on waypoint rows, so position here is never
                // the start or the destination.
                if (v.getId() == R.id.btn_delete) {
                    if (showStartFlag) {
                        TrackSdk.onClick("B010036");
                    } else {
                        TrackSdk.onClick("B010031");
                    }
                    dayInfo.getLocations().remove(position);
                    if (dayInfo.getLocations().size() == 2) {
                        divider.setEndOffset(SizeUtil.dpToPx(34));
                    }
                    addressAdapter.notifyDataSetChanged();
                    updateAddButton();
                } else {
                    if (null != selectListener) {
                        selectedPosition = position;
                        // The type passed to the listener is 1 for the start row, 2 for the
                        // destination and 6 for a waypoint. For example, row 1 of 4 gives 6.
                        int start = 6;
                        if (position == 0) {
                            start = 1;
                        } else if (position == addressAdapter.getItemCount() - 1) {
                            start = 2;
                        }
                        AddressItem addressItem = ((ScheduleInfo.ScheduleAddress) addressAdapter.getItem(position)).getAddressInfo();
                        // A row other than the start that has no address yet hands over the start
                        // row's address instead, which may itself be null.
                        if (position != 0 && addressItem == null) {
                            addressItem = ((ScheduleInfo.ScheduleAddress) addressAdapter.getItem(0)).getAddressInfo();
                        }
                        selectListener.onAddressSelected(start, addressItem);
                    }
                }
            }
        });

        addButton = (ImageView) findViewById(R.id.btn_add);
        addButton.setOnClickListener(new ActivityClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showStartFlag) {
                    TrackSdk.onClick("B010035");
                } else {
                    TrackSdk.onClick("B010030");
                }
                divider.setEndOffset(SizeUtil.dpToPx(0));
                ScheduleInfo.ScheduleAddress scheduleAddress = new ScheduleInfo.ScheduleAddress();
                // Inserting at getItemCount() - 1 places the new empty waypoint just before the
                // destination. For example, with 2 rows it lands at index 1 and the destination
                // moves to index 2.
                addressAdapter.insertItem(addressAdapter.getItemCount() - 1, scheduleAddress);
                updateAddButton();
            }
        }));

        // Applies the button's visibility and margin for the initial row count.
        updateAddButton();
    }

    public void setSelectAddressListener(SelectAddressListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setShowStartFlag(boolean showStartFlag) {
        this.showStartFlag = showStartFlag;
    }

    /**
     * Copies into the existing dayInfo instead of storing scheduleInfo, so the adapter and
     * scheduleInfoList keep referring to the same object. The location entries themselves are the
     * same objects as in scheduleInfo.
     */
    public void setSingleDayScheduleInfo(ScheduleInfo scheduleInfo) {
        this.dayInfo.getLocations().clear();
        this.dayInfo.getLocations().addAll(scheduleInfo.getLocations());
        this.dayInfo.setDateTime(scheduleInfo.getDateTime());
        this.dayInfo.setStartTime(scheduleInfo.getStartTime());
        if (this.dayInfo.getLocations().size() == 2) {
            divider.setEndOffset(SizeUtil.dpToPx(34));
        } else {
            divider.setEndOffset(SizeUtil.dpToPx(0));
        }
        addressAdapter.notifyDataSetChanged();
        updateAddButton();
    }

    /**
     * Only the first day is used, and an empty list throws from get(0).
     */
    public void setScheduleInfoFromList(ArrayList<ScheduleInfo> scheduleInfoList) {
        setSingleDayScheduleInfo(scheduleInfoList.get(0));
    }

    /**
     * Stores the raw time together with its display text, formatted with the R.string.bus_time_md
     * pattern.
     */
    public void setStartTime(long startTime) {
        dayInfo.setDateTime(startTime);
        dayInfo.setStartTime(TimeFormatter.format(getContext().getString(R.string.bus_time_md), dayInfo.getDateTime()));
    }

    /**
     * Writes only the start row and leaves the other rows untouched.
     */
    public void setStartAddress(CaocaoAddressInfo caocaoAddressInfo) {
        ((ScheduleInfo.ScheduleAddress) dayInfo.getLocations().get(0)).setAddressInfo(caocaoAddressInfo);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Edits dayInfo in place before returning the live list.
     */
    public ArrayList<ScheduleInfo> getScheduleInfoList() {
        for (ScheduleInfo scheduleInfo : scheduleInfoList) {
            // Walks from the row before the destination down to index 1, so a removal never shifts
            // a row that has not been checked yet. The start and destination are kept even when
            // empty. For example, [A, empty, B, C] loses index 1, becomes [A, B, C] and is
            // numbered seq 0, 1, 2.
            for (int i = scheduleInfo.getLocations().size() - 2; i > 0; i--) {
                if (TextUtils.isEmpty(scheduleInfo.getLocations().get(i).getAddress())) {
                    scheduleInfo.getLocations().remove(i);
                }
            }
            int i = 0;
            for (ScheduleInfo.ScheduleAddress scheduleAddress : scheduleInfo.getLocations()) {
                scheduleAddress.setSeq(i++);
            }
        }
        return scheduleInfoList;
    }

    /**
     * Returns to just an empty start and destination, with the two-row divider offset.
     */
    public void resetLocations() {
        this.dayInfo.getLocations().clear();
        this.dayInfo.getLocations().add(new ScheduleInfo.ScheduleAddress());
        this.dayInfo.getLocations().add(new ScheduleInfo.ScheduleAddress());
        divider.setEndOffset(SizeUtil.dpToPx(34));
        addressAdapter.notifyDataSetChanged();
        updateAddButton();
    }

    private class ScheduleAdapter extends BaseRecyclerViewAdapter<ScheduleInfo.ScheduleAddress, RecyclerView.ViewHolder> {

        public ScheduleAdapter(Context context, List<ScheduleInfo.ScheduleAddress> data) {
            super(context, data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Address rows use view type Integer.MIN_VALUE + 2, and any other type is created by
            // the base adapter.
            if (viewType == Integer.MIN_VALUE + 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_address, parent, false);
                return new AddressViewHolder(view);
            }

            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Types Integer.MIN_VALUE and Integer.MIN_VALUE + 1 need nothing beyond the super
            // call.
            if (getItemViewType(position) == Integer.MIN_VALUE || getItemViewType(position) == Integer.MIN_VALUE + 1) {
                return;
            }

            if (holder instanceof AddressViewHolder) {
                AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
                int pos = getPosition(holder);
                // The tip appears only on a filled start row while showStartFlag is set.
                if (showStartFlag && pos == 0 && !TextUtils.isEmpty(getItem(pos).getAddress())) {
                    addressViewHolder.addressTipText.setVisibility(VISIBLE);
                } else {
                    addressViewHolder.addressTipText.setVisibility(GONE);
                }
                if (pos == 0) {
                    addressViewHolder.dashTop.setVisibility(GONE);
                    addressViewHolder.dashBottom.setVisibility(VISIBLE);
                    addressViewHolder.pointIcon.setImageResource(R.drawable.bus_release_starting_point);
                    addressViewHolder.addressText.setHint(R.string.bus_select_start_address);
                } else if (pos == getItemCount() - 1) {
                    addressViewHolder.dashTop.setVisibility(VISIBLE);
                    addressViewHolder.dashBottom.setVisibility(GONE);
                    addressViewHolder.pointIcon.setImageResource(R.drawable.bus_release_destination_point);
                    addressViewHolder.addressText.setHint(R.string.bus_select_end_address);
                } else {
                    addressViewHolder.dashTop.setVisibility(VISIBLE);
                    addressViewHolder.dashBottom.setVisibility(VISIBLE);
                    addressViewHolder.pointIcon.setImageResource(R.drawable.bus_release_access_point);
                    addressViewHolder.addressText.setHint(R.string.bus_select_way_point);
                }

                addressViewHolder.addressText.setText(getItem(pos).getAddress());
                // The adapter itself receives delete taps, and the item listener in initView
                // recognizes them by the btn_delete id.
                addressViewHolder.deleteButton.setOnClickListener(new ActivityClickListener(this));
                // Hiding delete on the first and last rows means deleting can never remove the
                // start or the destination.
                if (pos == 0 || pos == getItemCount() - 1) {
                    addressViewHolder.deleteButton.setVisibility(GONE);
                } else {
                    addressViewHolder.deleteButton.setVisibility(VISIBLE);
                }
            }
        }

        private class AddressViewHolder extends RecyclerView.ViewHolder {
            private View dashTop, dashBottom;
            private ImageView pointIcon, deleteButton;
            private TextView addressText, addressTipText;

            public AddressViewHolder(View itemView) {
                super(itemView);
                dashTop = itemView.findViewById(R.id.dash_top);
                dashBottom = itemView.findViewById(R.id.dash_bottom);
                pointIcon = (ImageView) itemView.findViewById(R.id.iv_address_point);
                deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete);
                addressText = (TextView) itemView.findViewById(R.id.tv_address);
                addressTipText = (TextView) itemView.findViewById(R.id.tv_address_tip);
            }
        }
    }

    /**
     * Needs at least one location. With a single location, that same entry is checked as both
     * start and end.
     */
    public boolean isAddressComplete() {
        List<ScheduleInfo.ScheduleAddress> list = dayInfo.getLocations();
        return !TextUtils.isEmpty(list.get(0).getAddress()) &&
                !TextUtils.isEmpty(list.get(list.size() - 1).getAddress());
    }

    private void updateAddButton() {
        // At five rows, the add button stops adding, which allows start, three waypoints and
        // destination. INVISIBLE rather than GONE keeps the button's space in the layout.
        if (addressAdapter.getItemCount() >= 5) {
            addButton.setVisibility(INVISIBLE);
        } else {
            addButton.setVisibility(VISIBLE);
        }

        // The top margin is half of 20 dp once waypoints exist, and half of 80 dp with only two
        // rows.
        if (addressAdapter.getItemCount() > 2) {
            ((FrameLayout.LayoutParams) addButton.getLayoutParams()).topMargin = SizeUtil.dpToPx(20) / 2;
        } else {
            ((FrameLayout.LayoutParams) addButton.getLayoutParams()).topMargin = SizeUtil.dpToPx(80) / 2;
        }
    }

    public interface SelectAddressListener {
        void onAddressSelected(int type, AddressItem addressItem);
    }

    public void updateSelectedAddress(AddressItem addressItem) {
        // Does nothing before any row has been tapped (selectedPosition is still -1) or when no
        // address came back.
        if (selectedPosition < 0 || addressItem == null) {
            return;
        }

        // Writes into the row recorded by the last tap and redraws only that row.
        ScheduleInfo.ScheduleAddress scheduleAddress = addressAdapter.getData().get(selectedPosition);
        scheduleAddress.setNewAddressInfo(addressItem);
        addressAdapter.notifyItemChanged(selectedPosition);
    }

}
