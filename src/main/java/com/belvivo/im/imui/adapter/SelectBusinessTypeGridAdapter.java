/*
 * Lists business types for picking and caps the visible count at six until setExpanded(true) is
 * called. The data list keeps every item; only getItemCount hides the rest. A tap on a cell posts
 * a ServiceChatItemSelectBusinessTypeEvent with that cell's type to the default EventBus, so the
 * subscriber acts on the pick, not the adapter.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.View;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.event.ServiceChatItemSelectBusinessTypeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The business types offered in a customer-service row: two rows of three until expanded; a tap
 * picks the type.
 */
public class SelectBusinessTypeGridAdapter extends BaseAdapter<SmartServiceSelectBusinessTypeResponse> {
    /**
     * With 8 types and expanded false, getItemCount returns min(8, 6) = 6; with 4 types it returns
     * 4.
     */
    private static final int FOLDED_COUNT = 6;
    private boolean expanded;

    public SelectBusinessTypeGridAdapter(Context context, ArrayList<SmartServiceSelectBusinessTypeResponse> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * The whole list is redrawn because the count changes; without notifyDataSetChanged the
     * RecyclerView would keep showing the old number of cells.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return expanded ? count : Math.min(count, FOLDED_COUNT);
    }

    @Override
    public void bindView(MyHolder holder, final SmartServiceSelectBusinessTypeResponse obj, int position) {
        holder.setTvText(R.id.tv_business_type, obj.getTypeName());
        // The listener is set again on every bind, so a recycled view posts the type now bound to
        // it, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ServiceChatItemSelectBusinessTypeEvent(obj));
            }
        });
    }
}
