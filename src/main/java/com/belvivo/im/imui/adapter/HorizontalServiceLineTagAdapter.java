/*
 * Shows each business type as a tag in a horizontal row, with the type's name written into the
 * tag's text view. Holders always come from sdk_im_horizontal_service_tag_item, whatever layoutId
 * is passed to the constructor. Click wiring happens once for each holder when it is created, not
 * on each bind.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

import java.util.ArrayList;

/**
 * The business types of the customer service as a row of tags above the input; a tap picks one.
 */
public class HorizontalServiceLineTagAdapter extends BaseAdapter<SmartServiceSelectBusinessTypeResponse> {

    public HorizontalServiceLineTagAdapter(Context context, ArrayList<SmartServiceSelectBusinessTypeResponse> data, int layoutId) {
        super(context, data, layoutId);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is given so the item's layout params resolve against the row, and false
        // leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_horizontal_service_tag_item, parent, false);
        MyHolder holder = new MyHolder(view, mContext);
        // Called here, once for each new holder, rather than in bindView; a recycled holder keeps
        // what was set up for it at creation.
        onclicChild(view, holder);
        itemOnclic(view, holder);
        return holder;
    }

    @Override
    public void bindView(MyHolder holder, SmartServiceSelectBusinessTypeResponse obj, int position) {
        // The tag shows only the type's name; no selected state is drawn here.
        holder.setTvText(R.id.horizontal_service_tag_tv, obj.getTypeName());
    }
}
