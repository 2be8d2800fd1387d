// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: a container that
// refreshes when its content is pulled down from the top, and asks for more when a list in it is
// scrolled to its end.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh frame acting on its first child. It takes over a downward drag once the drag
 * passes the touch slop and the child cannot scroll up, and moves the child by half the drag. On
 * release it refreshes if the child has moved 64 dp, otherwise it springs back. A RecyclerView
 * child asks for more when scrolled down to its end.
 */
public class XRefreshView extends FrameLayout {
    private final int touchSlop;
    private final int refreshDistance;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    private boolean dragging;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * No more pages: the end of the list no longer asks for more, until set back to false.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loading = false;
    }

    public void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            // Only the content slides down: this stub draws no header, unlike XRefreshView, which
            // shows a refresh header above the content.
            content().animate().translationY(refreshDistance);
            if (listener != null) {
                listener.onRefresh(true);
            }
        }
    }

    public void stopRefresh() {
        refreshing = false;
        content().animate().translationY(0);
    }

    public void stopLoadMore() {
        loading = false;
    }

    private View content() {
        return getChildAt(0) != null ? getChildAt(0) : this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (pullLoadEnable && !loading && !loadComplete && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loading = true;
                        if (listener != null) {
                            listener.onLoadMore(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullRefreshEnable || refreshing || getChildCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = event.getY() - downY > touchSlop && !content().canScrollVertically(-1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float pulled = Math.max(0, (event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= refreshDistance) {
                    startRefresh();
                } else {
                    content().animate().translationY(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }
}
