/*
 * Draws a flat colored line between RecyclerView items. getItemOffsets opens a gap of
 * dividerHeight above every item after the first. onDraw paints the divider into the gap below
 * each visible child except the last, inset by the left and right offsets.
 */
package cn.gartania.company.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

public class LineDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Used as given, in pixels. The two offsets below, by contrast, are converted from dp by the
     * constructor.
     */
    private int dividerHeight;
    private int leftOffset;
    private int rightOffset;
    private Context context;

    /**
     * @param color        divider color
     * @param height       divider height
     * @param leftOffset   start of left side
     * @param rightOffset  start of right side
     */
    public LineDecoration(Context context,
                          @ColorInt int color, @Dimension int height,
                          @Dimension float leftOffset, @Dimension float rightOffset) {
        divider = new ColorDrawable(color);
        this.dividerHeight = height;
        this.leftOffset = dpToPx(context, leftOffset);
        this.rightOffset = dpToPx(context, rightOffset);
        init(context);
    }

    public static int dpToPx(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 1.5dp at density 2.0 gives 3.5, which truncates
        // to 3, and -1dp at density 1.5 gives -2.0, so -2.
        return (int) (value * density + (value >= 0 ? 0.5f : -0.5f));
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 gets no gap. Neither does a view with no adapter position (-1), such as one
        // being removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // There is one divider fewer than there are visible children. With 3 children, dividers go
        // under the first two only.
        int size = parent.getChildCount() - 1;
        int offsetStart = parent.getPaddingLeft() + leftOffset;
        int offsetEnd = parent.getWidth() - parent.getPaddingRight() - rightOffset;
        for (int i = 0; i < size; i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge and spans dividerHeight, filling the
            // gap reserved as the next item's top offset.
            int top = child.getBottom();
            int end = top + dividerHeight;
            divider.setBounds(offsetStart, top, offsetEnd, end);
            divider.draw(c);
        }
    }
}
