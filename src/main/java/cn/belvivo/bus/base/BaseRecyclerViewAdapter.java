/*
 * Base RecyclerView adapter that keeps a data list and can put one header view before it and one
 * footer view after it, so an adapter position maps to a data index by subtracting one when a
 * header exists. View types are fixed: Integer.MIN_VALUE is the header, MIN_VALUE + 1 is the
 * footer, and MIN_VALUE + 2 is every data row. Binding wires clicks in one of two ways, either
 * through BaseViewHolder's own listener or through this adapter's onClick and onLongClick. Those
 * two methods use the RecyclerView captured in onAttachedToRecyclerView to find which row was
 * clicked.
 */
package cn.belvivo.bus.base;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.bus.utils.ActivityClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：RecyclerView的顶级Adapter,Adapter具有以下特点：<br>
 * <ul>
 * <li>固有的SubView：Header-FooterView</li>
 * <li>自动设置监听：可进行通用的响应（如onClick）的统一调度</li>
 * </ul>
 */


public abstract class BaseRecyclerViewAdapter<T, Vh extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<Vh> implements View.OnClickListener, View.OnLongClickListener {

    protected List<T> dataList;
    protected Context context;
    protected RecyclerView recyclerView;
    protected LayoutInflater layoutInflater;
    protected View headerView;
    protected View footerView;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    /**
     * Guards only insertItem, so the list insert and its notification happen together; lists
     * reached through getData are not covered by it.
     */
    private final Object lock = new Object();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        init();
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.context = context;
        dataList = list;
        init();
    }

    /**
     * A null list from the constructor is replaced with an empty ArrayList, so dataList is never
     * null and getItemCount can always read its size.
     */
    private void init() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Setting or clearing the footer sends no notification, but hasFooter and getItemCount change
     * at once.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    /**
     * Returns the backing list itself, so a caller who changes it must also call a notify method.
     */
    public List<T> getData() {
        return dataList;
    }

    public void insertItem(int position, T item) {
        synchronized (lock) {
            dataList.add(position, item);
            // Converts the data index to an adapter position: inserting at data index 2 with a
            // header notifies position 3.
            notifyItemInserted(hasHeader() ? position + 1 : position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so with a header, a footer and an empty list, position 0 is
        // the header and position 1 is the footer.
        if (position == 0 && headerView != null) { // 指定位置用于显示HeaderView
            return Integer.MIN_VALUE;
        } else if ((position == getItemCount() - 1) && footerView != null) {
            // 指定位置用于显示FooterView
            return Integer.MIN_VALUE + 1;
        }
        return Integer.MIN_VALUE + 2;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case Integer.MIN_VALUE:
                vh = new HeaderViewHolder(headerView);
                break;
            case Integer.MIN_VALUE + 1:
                vh = new FooterViewHolder(footerView);
                break;
            default:
                break;
        }
        // The unchecked cast assumes Vh accepts the header and footer holders; for the data row
        // type this method yields null, so a subclass has to build those holders.
        return (Vh) vh;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // Header and footer rows get no click listeners.
        if (getItemViewType(position) != Integer.MIN_VALUE && //
                getItemViewType(position) != Integer.MIN_VALUE + 1) {
            // A BaseViewHolder handles its own clicks and only gets itemClickListener, with no
            // long-click wiring; any other holder gets this adapter as its long-click listener,
            // and its click goes through an ActivityClickListener that wraps this adapter.
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setOnItemClickListener(itemClickListener);
            } else {
                holder.itemView.setOnClickListener(new ActivityClickListener(this));
                holder.itemView.setOnLongClickListener(this);
            }
        }
    }

    @Override
    public int getItemCount() {
        int baseCount = dataList.size();
        // Example: 5 items with both header and footer gives 7 positions.
        return baseCount + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public T getItem(int position) {
        // Takes a data index, not an adapter position; an index at or past the end returns null
        // instead of throwing.
        return (dataList.size() > position) ? dataList.get(position) : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onClick and onLongClick dereference this field, so they work only after the adapter is
        // attached.
        this.recyclerView = recyclerView; // 这是计算ViewHolder下标所需的必要条件
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        // Layout position becomes a data index; when a header exists, the header itself maps to
        // -1.
        int position = viewHolder.getLayoutPosition();
        if (headerView != null) {
            return position - 1;
        } else {
            return position;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Finds the row that contains the clicked view, so a click on a nested child still
            // maps to its row.
            View itemView = recyclerView.findContainingItemView(v);
            int position = recyclerView.getChildLayoutPosition(itemView);
            if (hasHeader()) {
                // Example: layout position 3 with a header is reported as data index 2.
                position--;
            }
            itemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            View itemView = recyclerView.findContainingItemView(v);
            int position = recyclerView.getChildLayoutPosition(itemView);
            if (hasHeader()) {
                position--;
            }
            itemLongClickListener.onItemLongClick(v, position);
        }
        // Returns true even when no listener is set, so the long click is always consumed.
        return true;
    }

    /**
     * A plain holder around headerView; being a non-static inner class, it keeps a reference to
     * the adapter.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
