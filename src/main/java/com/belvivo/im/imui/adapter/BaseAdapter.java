/*
 * Wraps a RecyclerView adapter around a caller-owned ArrayList and one item layout.
 * onCreateViewHolder inflates that layout and wires the click listeners, and onBindViewHolder
 * passes the item at each position to the subclass's bindView. Listeners added after rows exist
 * never reach rows already created. MyHolder caches child views by id, so repeated setter calls on
 * one row skip findViewById.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The chat's list adapter over the caller's own list: subclasses bind one item with bindView.
 * Child-view and row taps registered before the rows are created reach their listeners with the
 * row's current position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.MyHolder> {

    protected Context mContext;
    /**
     * Held by reference, not copied; changes the caller makes through getDatas or its own
     * reference reach the screen only after a notify call.
     */
    protected ArrayList<T> mDatas;
    protected int mLayoutId;

    /**
     * Keys are child view ids; a second listener for the same id replaces the first.
     */
    private final SparseArray<OnItermChildClickListener> mChildClickListeners = new SparseArray<>();
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context, ArrayList<T> data, int layoutId) {
        mContext = context;
        mDatas = data;
        mLayoutId = layoutId;
    }

    public abstract void bindView(MyHolder holder, T obj, int position);

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        MyHolder holder = new MyHolder(view, mContext);
        // Wired once per created row, not per bind, so a row rebound many times keeps the same
        // listeners.
        onclicChild(view, holder);
        itemOnclic(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // position comes from RecyclerView below getItemCount, so the get stays in range as long
        // as list changes are matched by notify calls.
        bindView(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list before the
     * RecyclerView is notified.
     */
    public void delete(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void addOnItermChildClickListener(OnItermChildClickListener listener, int viewId) {
        mChildClickListeners.put(viewId, listener);
    }

    public void setOnItermClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    protected void onclicChild(View itemView, final MyHolder holder) {
        if (itemView == null || holder == null) {
            return;
        }
        // Only ids registered by now and present in this row's layout get a listener; an id
        // missing from the layout is skipped.
        for (int i = 0; i < mChildClickListeners.size(); i++) {
            final int id = mChildClickListeners.keyAt(i);
            final View child = itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up by id at tap time, so one registered later for the
                    // same id is the one called. The position is read at tap time too, so a row
                    // moved by an insert above it reports its new place.
                    mChildClickListeners.get(id).onItermChildClick(holder, v, holder.getLayoutPosition());
                }
            });
        }
    }

    protected void itemOnclic(View itemView, final MyHolder holder) {
        // With no item listener set yet, rows created now get no row click handler at all.
        if (itemView == null || holder == null || mItemClickListener == null) {
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
    }

    public interface OnItermChildClickListener {
        void onItermChildClick(MyHolder holder, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A row's views, looked up once by id; the setters return the holder so calls chain.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * A missing id is cached as null, so it is searched again on every later call.
         */
        private final SparseArray<View> mViews = new SparseArray<>();
        public final Context context;

        public MyHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * The cast is unchecked; a wrong type fails with ClassCastException at the caller's
         * assignment, e.g. TextView for an ImageView id.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V creatView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        /**
         * The id must name a TextView in this row; calls chain, e.g. setTvText(id,
         * "Hi").setVisibility(id, View.GONE).
         */
        public MyHolder setTvText(int id, CharSequence text) {
            TextView view = creatView(id);
            view.setText(text);
            return this;
        }

        /**
         * resId is a string resource, resolved by TextView.setText(int).
         */
        public MyHolder setTvTextRes(int id, int resId) {
            TextView view = creatView(id);
            view.setText(resId);
            return this;
        }

        /**
         * color is a packed ARGB value, not a color resource id.
         */
        public MyHolder setTextColor(int id, int color) {
            TextView view = creatView(id);
            view.setTextColor(color);
            return this;
        }

        public MyHolder setVisibility(int id, int visibility) {
            creatView(id).setVisibility(visibility);
            return this;
        }

        /**
         * resId names a drawable resource used as the view's background.
         */
        public MyHolder setBgRes(int id, int resId) {
            creatView(id).setBackgroundResource(resId);
            return this;
        }
    }
}
