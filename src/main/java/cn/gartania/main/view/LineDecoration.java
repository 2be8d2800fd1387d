/*
 * Draws a solid horizontal divider between RecyclerView rows. getItemOffsets opens a gap of
 * dividerHeight above every item except adapter position 0. onDraw paints the divider into the gap
 * below each visible child except the last one, spanning the list width minus its padding and both
 * insets.
 */
package cn.gartania.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LineDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int leftInset;
    private int rightInset;
    private Context context;

    /**
     * dividerHeight is used in pixels as given, while the two insets are converted from dp.
     */
    public LineDecoration(Context context, @ColorInt int dividerColor, @Dimension int dividerHeight, @Dimension float leftInsetDp, @Dimension float rightInsetDp) {
        this.divider = new ColorDrawable(dividerColor);
        this.dividerHeight = dividerHeight;
        this.leftInset = dpToPx(context, leftInsetDp);
        this.rightInset = dpToPx(context, rightInsetDp);
        init(context);
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        float px = context.getResources().getDisplayMetrics().density * dp;
        // Rounds half away from zero, so -1.5 dp at density 1 gives -2 rather than -1.
        return (int) (px + (dp >= 0 ?  0.5f : -0.5f));
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The first item and views with no adapter position (negative) get no gap.
        if (childAdapterPosition > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        //去除最后一个 child
        int count = parent.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Starting at the child's bottom fills the gap reserved above the following item.
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
