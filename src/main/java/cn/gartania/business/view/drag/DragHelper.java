/*
 * Drives vertical dragging of a ViewGroup's children in two ways. Finger drags go through an
 * androidx ViewDragHelper whose callback forwards each decision to a DragHelperCallback and pins
 * the horizontal position. Programmatic slides from smoothSlideTo run on a separate OverScroller.
 * The owner must pass touch events to shouldInterceptTouchEvent and processTouchEvent, and must
 * call continueSettling on each frame. While settlingView is set, continueSettling steps the
 * OverScroller slide; otherwise it lets ViewDragHelper settle.
 */
package cn.gartania.business.view.drag;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Vertical drag of a child of a ViewGroup: touches go through androidx ViewDragHelper, slides that
 * the view asks for (smoothSlideTo) run over the settle duration.
 */
public class DragHelper {
    private final ViewGroup parent;
    private final DragHelperCallback callback;
    private final ViewDragHelper helper;
    private final OverScroller scroller;
    /**
     * Duration in milliseconds for every later smoothSlideTo; a change does not affect a slide
     * already running.
     */
    private int settleDuration = 250;
    /**
     * Non-null only while a smoothSlideTo slide is running. It chooses which engine
     * continueSettling steps.
     */
    private View settlingView;

    private DragHelper(ViewGroup parent, float sensitivity, DragHelperCallback callback) {
        this.parent = parent;
        this.callback = callback;
        this.scroller = new OverScroller(parent.getContext());
        this.helper = ViewDragHelper.create(parent, sensitivity, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return callback.canCaptureView(child, pointerId);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return callback.clampDraggedTop(child, top, dy);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Returning the current left stops any sideways movement during a drag.
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return callback.getVerticalDragRange(child);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                callback.onViewPositionChanged(changedView, left, top, dx, dy);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                callback.onViewReleased(releasedChild, xvel, yvel);
            }
        });
    }

    public static DragHelper create(ViewGroup parent, float sensitivity, DragHelperCallback callback) {
        return new DragHelper(parent, sensitivity, callback);
    }

    public void setSettleDuration(int duration) {
        this.settleDuration = duration;
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        // A new touch-down stops a slide midway, so the finger takes over the child from where it
        // is now.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scroller.abortAnimation();
            settlingView = null;
        }
        helper.processTouchEvent(ev);
    }

    /**
     * Starts sliding the child to (left, top); false when it is already there.
     */
    public boolean smoothSlideTo(View child, int left, int top) {
        // For example, a child at top 400 sent to top 100 gives dy -300, and the scroller runs
        // from 400 down to 100 over the settle duration.
        int dx = left - child.getLeft();
        int dy = top - child.getTop();
        // With no distance to cover, any earlier slide is still cancelled, so the view stays where
        // it is.
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            settlingView = null;
            return false;
        }
        settlingView = child;
        scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, settleDuration);
        // Only asks the parent for a new frame; the child moves only when continueSettling is
        // called on the frames that follow.
        ViewCompat.postInvalidateOnAnimation(parent);
        return true;
    }

    /**
     * Moves a sliding child one step; true while it is still on its way.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        if (settlingView == null) {
            // With no own slide running, this falls back to ViewDragHelper's own settling and its
            // return value.
            return helper.continueSettling(deferCallbacks);
        }
        View child = settlingView;
        boolean more = scroller.computeScrollOffset();
        // The deltas are taken from the child's current position, so offsets are relative. With
        // the scroller at y 250 and the child's top at 300, the child moves by -50.
        int dx = scroller.getCurrX() - child.getLeft();
        int dy = scroller.getCurrY() - child.getTop();
        if (dx != 0) ViewCompat.offsetLeftAndRight(child, dx);
        if (dy != 0) ViewCompat.offsetTopAndBottom(child, dy);
        if (dx != 0 || dy != 0) {
            // The owner gets the same position callback as during a finger drag, so it can follow
            // both kinds of movement in one place.
            callback.onViewPositionChanged(child, child.getLeft(), child.getTop(), dx, dy);
        }
        // Cleared when the scroller finishes, so the next call goes back to ViewDragHelper.
        if (!more) settlingView = null;
        return more;
    }

    /**
     * What the dragging asks of its owner.
     */
    public abstract static class DragHelperCallback {
        /**
         * Asked on touch-down to pick which child, if any, follows the finger.
         */
        public abstract boolean canCaptureView(@NonNull View child, int activePointerId);

        /**
         * By default the dragged top is not bounded; override to keep the child inside a range.
         */
        public int clampDraggedTop(@NonNull View child, int top, int dy) {
            return top;
        }

        /**
         * With the default of 0, the callback reports no vertical drag range to ViewDragHelper;
         * override to return a positive range.
         */
        public int getVerticalDragRange(View child) {
            return 0;
        }

        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        }
    }
}
