/*
 * Backs a RecyclerView with a list of items plus an optional header view that sits at adapter
 * position 0. The header shifts every data index by one: getItemCount adds it, getItemViewType
 * tags it, and onBindViewHolder subtracts it before reading items. Grid and staggered layout
 * managers are made to stretch the header across the full row. Subclasses supply item views and
 * holders through createItemView and createViewHolder, and get the onPrepare hook before each
 * holder is created. Item clicks report the data index, not the adapter position.
 */
package belvivo.sdk.ui.photopicker.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private View headerView;

    public RecyclerView.LayoutParams layoutParams;

    protected List<T> items;

    protected Context context;

    private int headerViewType = 0;
    private int normalViewType = 1;

    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // A null list gives zero rows even when a header exists; otherwise the header adds one, so
        // five items plus a header give six rows.
        if (items != null) {
            if (headerView != null) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; without it every position is a normal
        // item.
        if (headerView != null && position == 0) {
            return headerViewType;
        } else {
            return normalViewType;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup: the header returns the full span count so it fills
        // a row, for example all 4 columns, and every item takes one column.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager ){
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(headerView!=null&&position==0){
                        return ((GridLayoutManager )layoutManager).getSpanCount();
                    }else{
                        return 1;
                    }
                }
            });
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == headerViewType) {
            return;
        }
        // The header takes position 0, so shift to the data index
        if (headerView != null) {
            position = position - 1;
        }
        ((MyBaseViewHolder) holder).bindData(items.get(position), position);
        // Captured so the click reports the data index; with a header, adapter position 3 binds
        // items.get(2) and a click on it reports 2.
        final int itemPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, itemPosition);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh WRAP_CONTENT params object is made for each holder and also kept in the public
        // field, so the field holds the params of the last holder created.
        layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Runs before either view is built, so a subclass can adjust state such as layoutParams
        // first.
        onPrepare();
        if (viewType == headerViewType) {
            headerView.setLayoutParams(layoutParams);
            return new MyHeaderViewHolder(headerView);
        } else {
            View view = createItemView(parent);
            view.setLayoutParams(layoutParams);
            return createViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on each attached view; it is
        // reset to false for other positions because views are recycled.
        if(lp instanceof StaggeredGridLayoutManager.LayoutParams){
            if (headerView != null &&holder.getLayoutPosition() ==0) {
                ((StaggeredGridLayoutManager.LayoutParams)lp).setFullSpan(true);
            }else{
                ((StaggeredGridLayoutManager.LayoutParams)lp).setFullSpan(false);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public void onPrepare() {
    }

    protected abstract View createItemView(ViewGroup parent);

    protected abstract MyBaseViewHolder createViewHolder(View view);

    protected class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public MyHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract class MyBaseViewHolder<T> extends RecyclerView.ViewHolder {
        public MyBaseViewHolder(View itemView) {
            super(itemView);
            // initView runs from this superclass constructor, so field initializers in a subclass
            // holder have not run yet when it is called.
            initView(itemView);
        }

        public abstract void initView(View view);

        public abstract void bindData(T data, int position);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
