/*
 * Subclasses supply bindView; getView inflates a row only when there is no recycled view, keeps a
 * CommonViewHolder in the row's tag, and binds the item on every call.
 */
package belvivo.sdk.payui.yinlian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over items of one row layout; subclasses bind each row. The list is the caller's:
 * changes to it show after notifyDataSetChanged.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final int layoutRes;

    public CommonListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow positions when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // New rows get a holder stored as their tag; recycled rows reuse theirs, so findViewById
        // runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        // Recycled rows come back with the last item's values, so bindView must set every view it
        // uses, not just the ones that change.
        bindView(holder, getItem(position), position);
        return convertView;
    }
}
