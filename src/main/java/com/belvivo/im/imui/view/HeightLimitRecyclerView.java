/*
 * Reads android:maxHeight when the view is built and, at each measure, caps the height spec at it
 * so the list never grows taller than that.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list no taller than its maxHeight (android:maxHeight), so the quick replies never push the
 * chat off the screen.
 */
public class HeightLimitRecyclerView extends RecyclerView {
    private final int maxHeight;

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Without the attribute the value is 0, which turns the cap off.
        maxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightSpec);
            // An unbounded spec, or a bound larger than maxHeight, becomes AT_MOST maxHeight, so a
            // shorter list still wraps its content. Example: maxHeight 600 and parent AT_MOST 1200
            // gives AT_MOST 600; an EXACTLY 400 spec is left as is.
            if (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > maxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
