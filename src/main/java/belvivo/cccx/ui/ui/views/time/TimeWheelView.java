/*
 * Scroll state is offset, in pixels from the first row's centre, so row i sits in the middle when
 * offset is i times itemHeight. Drags move offset directly through scrollTo. On release, a fast
 * drag starts a Scroller fling and a slow one calls settle. computeScroll feeds the scroller's
 * position back into scrollTo until it stops, then calls settle. settle either animates to the
 * nearest row and repeats, or, once aligned, reports endSelect. passing holds the last row given
 * to selecting, so each change is reported once.
 */
package belvivo.cccx.ui.ui.views.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows: the row in the middle is the selected one. Dragging or flinging scrolls
 * it, and it always comes to rest on a row, which is then reported to endSelect; selecting hears
 * each row that passes the middle on the way.
 */
public class TimeWheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Row height in pixels for 40 dp: at density 3 it is 120 px.
     */
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private OnSelectListener listener;
    private float offset;
    private float lastY;
    /**
     * Index last reported to selecting; setDefault sets it without reporting.
     */
    private int passing;
    /**
     * True while the scroller runs a fling or a settle, so computeScroll knows to settle when the
     * scroller stops.
     */
    private boolean moving;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows and moves back to the first one, without telling the listener.
     */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        setDefault(0);
    }

    public void refreshData(List<String> list) {
        setData(list);
    }

    /**
     * Moves to the row at index (kept within the rows), without telling the listener.
     */
    public void setDefault(int index) {
        scroller.forceFinished(true);
        moving = false;
        // Clamped to the rows; with no rows, min gives -1 and max brings it back to 0, so offset
        // is 0.
        passing = Math.max(0, Math.min(index, data.size() - 1));
        offset = passing * itemHeight;
        invalidate();
    }

    /**
     * The text of the row in the middle, "" when there are no rows.
     */
    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(nearest());
    }

    private int nearest() {
        // Rounds to the closest row: at itemHeight 120, offset 300 gives 2.5, which rounds to row
        // 3.
        return Math.max(0, Math.min(Math.round(offset / itemHeight), data.size() - 1));
    }

    private void scrollTo(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, Math.max(0, data.size() - 1) * itemHeight));
        int index = nearest();
        if (index != passing && !data.isEmpty()) {
            passing = index;
            if (listener != null) {
                listener.selecting(index, data.get(index));
            }
        }
        invalidate();
    }

    private void settle() {
        int target = nearest() * itemHeight;
        // When not aligned, it starts a 200 ms scroll to the row, for example from 300 to 360 at
        // itemHeight 120. Its end comes back here through computeScroll and, now aligned, reports
        // endSelect.
        if (Math.round(offset) != target) {
            scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 200);
            moving = true;
            invalidate();
        } else if (!data.isEmpty()) {
            offset = target;
            if (listener != null) {
                listener.endSelect(nearest(), data.get(nearest()));
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (moving) {
            moving = false;
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // Refuses touches when there are no rows, so the events go to other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or settle and clears moving, so the halted scroll waits
                // for release before it settles.
                scroller.forceFinished(true);
                moving = false;
                lastY = event.getY();
                // Stops parent views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers offset, bringing earlier rows to the middle.
                scrollTo(offset - (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Flings only above two row heights per second, for example 240 px/s at itemHeight
                // 120. The velocity is negated because an upward swipe must raise offset.
                if (Math.abs(velocity) > itemHeight * 2) {
                    scroller.fling(0, Math.round(offset), 0, -velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                    moving = true;
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent fixes the height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * VISIBLE_ROWS;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int selected = nearest();
        paint.setColor(Color.parseColor("#E7E7E8"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        for (int i = 0; i < data.size(); i++) {
            // Each row's centre is shifted from the view's middle by offset; rows more than one
            // row beyond either edge are skipped.
            float rowCenter = centerY + i * itemHeight - offset;
            if (rowCenter < -itemHeight || rowCenter > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.parseColor("#222222") : Color.parseColor("#AAAAB3"));
            // Subtracting half of ascent plus descent centres the glyphs on rowCenter instead of
            // putting the baseline there.
            canvas.drawText(data.get(i), getWidth() / 2f, rowCenter - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnSelectListener {
        void selecting(int idx, String text);

        void endSelect(int idx, String text);
    }
}
