/*
 * The item count adds one footer row after the data when a load-more helper is set and the list is
 * not empty. A small state machine (idle, loading, failed) decides what the footer shows. Binding
 * the footer while idle, with the helper able to load more, starts a load and moves to loading.
 * The caller then reports back through onLoadMoreSuccess or onLoadMoreFailed. Failed shows a
 * tap-to-retry text, and the no-more text appears once the helper says nothing is left.
 */
package belvivo.sdk.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.ui.common.R;

/**
 * A paged list: the items, then (once a load-more helper is set and there are items) a footer
 * that asks the helper for the next page when it comes into view. Subclasses create and bind the
 * TYPE_ITEM rows and leave the footer to this class.
 */
public abstract class PageRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Both values sit just above Integer.MIN_VALUE, so subclass view types taken from ordinary
     * small numbers do not collide with them.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    public static final int TYPE_ITEM = Integer.MIN_VALUE + 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected final List<T> mData = new ArrayList<>();
    private OnLoadMoreHelper loadMoreHelper;
    private OnItemClickListener itemClickListener;
    private String noMoreFooterStr;
    /**
     * state keeps a second onLoadMore from starting while one is in flight: binding the footer
     * again while loading only shows the loading text.
     */
    private int state = STATE_IDLE;

    public PageRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnLoadMoreHelper(OnLoadMoreHelper helper) {
        loadMoreHelper = helper;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setNoMoreFooterStr(String text) {
        noMoreFooterStr = text;
    }

    /**
     * position indexes mData directly, so passing the footer's position throws
     * IndexOutOfBoundsException.
     */
    public T getItemInfo(int position) {
        return mData.get(position);
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns to idle without refreshing, so the footer changes only on its next bind.
     */
    public void resetState() {
        state = STATE_IDLE;
    }

    /**
     * Returning to idle and rebinding lets the footer ask again, if it is still in view and
     * canLoadMore is true.
     */
    public void onLoadMoreSuccess() {
        state = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void onLoadMoreFailed() {
        state = STATE_FAILED;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // With no data the footer is hidden, so an empty list never triggers onLoadMore by itself.
        return loadMoreHelper != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the footer; with 10 items, position 10 is TYPE_FOOTER.
        return position >= mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets a footer here; TYPE_ITEM rows come from a subclass's override.
        TextView footer = new TextView(mContext);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(13);
        footer.setMinHeight((int) (44 * mContext.getResources().getDisplayMetrics().density));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (VH) new FooterHolder(footer);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // Non-footer holders only get the click listener here. It reads getAdapterPosition at
        // click time, so a row moved since binding reports its current position.
        if (!(holder instanceof FooterHolder)) {
            holder.itemView.setOnClickListener(itemClickListener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // The footer view is reused across states, so any old retry listener is cleared first.
        footer.setOnClickListener(null);
        if (state == STATE_FAILED) {
            footer.setText(R.string.uxui_load_failed);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry sets idle and rebinds, and if canLoadMore is true that rebind starts a
                    // new load.
                    state = STATE_IDLE;
                    notifyDataSetChanged();
                }
            });
        } else if (!loadMoreHelper.canLoadMore()) {
            // noMoreFooterStr replaces the default no-more text only when it is non-empty.
            footer.setText(TextUtils.isEmpty(noMoreFooterStr) ? mContext.getString(R.string.uxui_no_more) : noMoreFooterStr);
        } else {
            footer.setText(R.string.uxui_loading);
            // Only the idle state starts a load; while loading, a rebind just shows the loading
            // text.
            if (state == STATE_IDLE) {
                state = STATE_LOADING;
                // Posted, so the helper's work starts after this layout pass.
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelper.onLoadMore();
                    }
                });
            }
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnLoadMoreHelper {
        boolean canLoadMore();

        void onLoadMore();
    }
}
