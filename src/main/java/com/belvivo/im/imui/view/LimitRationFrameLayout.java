/*
 * A FrameLayout that ignores the height it is offered and forces its height to follow its width at
 * a fixed ratio.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LimitRationFrameLayout extends FrameLayout {

    /**
     * 宽高比
     */
    private float mRatio = 1.334764F;

    public LimitRationFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LimitRationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitRationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            // For example, a width of 1000 px gives 1000 / 1.334764 ≈ 749.2, truncated to an exact
            // height of 749 px.
            int height = (int) (width / mRatio);
            heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
