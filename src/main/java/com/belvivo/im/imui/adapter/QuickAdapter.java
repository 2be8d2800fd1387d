/*
 * Lists quick reply entries whose row layout root is a SwipeView, binding only the reply text.
 * Every SwipeView created is kept in a list so callers can close all open rows at once, and the
 * adapter listens to each row's swipe events. When a row starts swiping, the row last reported
 * open is closed if it is a different one.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.view.SwipeView;

import java.util.ArrayList;

public class QuickAdapter extends BaseAdapter<QuickReply> implements SwipeView.OnSwipeStatusChangeListener {


    public QuickAdapter(Context context, ArrayList<QuickReply> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Grows by one on each onCreateViewHolder and is never trimmed, so it holds every row view
     * ever created, including recycled ones.
     */
    ArrayList<SwipeView> mSwipeViews = new ArrayList<>();

    public void close() {
        for (SwipeView sv : mSwipeViews) {
            // Closes any row not fully closed, including rows mid-swipe.
            if (sv.getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                sv.close();
            }
        }
    }

    /**
     * Unlike close, only rows fully open are closed here, with their status set to Close at once;
     * returns true if at least one was open.
     */
    public boolean haseClose() {
        boolean flag = false;
        for (SwipeView sv : mSwipeViews) {
            if (sv.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
                sv.close();
                sv.setSwipeStatus(SwipeView.SwipeStatus.Close);
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void bindView(MyHolder holder, QuickReply obj, int position) {
        holder.setTvText(R.id.tv_item_quick_content, obj.getContent());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout passed in as mLayoutId must have a SwipeView root, or this cast throws.
        SwipeView swipeView = (SwipeView) LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        mSwipeViews.add(swipeView);
        swipeView.setOnSwipeStatusChangeListener(this);
        MyHolder holder = new MyHolder(swipeView, mContext);
        onclicChild(swipeView, holder);
        itemOnclic(swipeView, holder);
        return holder;
    }

    @Override
    public void onClose(SwipeView mSwipeView) {

    }

    /**
     * The row most recently reported open; onClose leaves it set.
     */
    private SwipeView mSwipeView;

    @Override
    public void onOpen(SwipeView mSwipeView) {
        this.mSwipeView = mSwipeView;
    }

    @Override
    public void onSwiping(SwipeView mSwipeView) {
        if (this.mSwipeView != null && !this.mSwipeView.equals(mSwipeView)) {
            this.mSwipeView.close();
        }
    }
}
