/*
 * A row that slides its second child into view by scrolling itself horizontally. The content child
 * keeps its place, the button child is laid out just past the right edge, and the scroll runs from
 * 0 to the button's width. Interception takes a horizontal drag past the touch slop away from the
 * children; onTouchEvent follows the finger and on release snaps open or closed, updating
 * swipeStatus and telling the listener. Both touch methods record the touch-down position and
 * scroll that the drag is measured from.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose second child (the delete button) lies to the right of its first (the content) and
 * shows when the row is dragged to the left. A drag past half the button's width opens the row.
 */
public class SwipeView extends FrameLayout {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView swipeView);

        void onClose(SwipeView swipeView);

        void onSwiping(SwipeView swipeView);
    }

    private final int touchSlop;
    private SwipeStatus swipeStatus = SwipeStatus.Close;
    private OnSwipeStatusChangeListener listener;
    private float downX;
    /**
     * Scroll at touch-down, so dragging an open row starts from where it is.
     */
    private int downScroll;
    /**
     * Set once interception has taken the drag, and cleared at the next touch-down and on release.
     */
    private boolean dragging;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.listener = listener;
    }

    public SwipeStatus getSwipeStatus() {
        return swipeStatus;
    }

    /**
     * Only stores the status; the row's scroll is not changed.
     */
    public void setSwipeStatus(SwipeStatus swipeStatus) {
        this.swipeStatus = swipeStatus;
    }

    /**
     * 0 without a second child, so such a row cannot scroll.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // The button is placed past the right edge, out of sight until the row scrolls.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            // Stops the parent list from taking the gesture back once the row is being dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down that reaches here was taken by no child; returning true keeps the
                // rest of the gesture here.
                downX = event.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to 0..menu width. Example: menu 200, row closed, finger moves 150 left
                // gives 150; from open (200), 80 right gives 120.
                int scroll = Math.max(0, Math.min(menuWidth(), downScroll + (int) (downX - event.getX())));
                scrollTo(scroll, 0);
                // The listener hears of a swipe once, on the first move, not on every move.
                if (swipeStatus != SwipeStatus.Swiping) {
                    swipeStatus = SwipeStatus.Swiping;
                    if (listener != null) {
                        listener.onSwiping(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no drag leaves the row as it was.
                if (dragging || swipeStatus == SwipeStatus.Swiping) {
                    // Snaps at half the menu: with 200, a scroll of 101 opens and 100 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Tells the listener even when the row was already open.
     */
    public void open() {
        scrollTo(menuWidth(), 0);
        swipeStatus = SwipeStatus.Open;
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    /**
     * Tells the listener even when the row was already closed.
     */
    public void close() {
        scrollTo(0, 0);
        swipeStatus = SwipeStatus.Close;
        if (listener != null) {
            listener.onClose(this);
        }
    }
}
