/*
 * An item decoration that reserves dividerHeight pixels below every item and paints a solid band
 * of the given color. Each band is drawn directly above each visible child, spanning the list's
 * width inside its padding. The static helpers convert dp and sp values to pixels.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简介: 自定义ItemDecoration, 主要用于设置Item或区域的偏移大小
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int dividerHeight;
    private Drawable mDivider;

    private Paint mBackgroundPaint;

    public MyItemDecoration(Context context, @ColorInt int color, int dividerHeight) {
        mDivider = new ColorDrawable(color);
        this.dividerHeight = dividerHeight;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(Color.parseColor("#FF22252D"));
    }

    /**
     * Rounds half away from zero. For example, 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, which
     * truncates to 8; -3 dp gives -8.75, which truncates to -8.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever the superclass set, so every item gets only a bottom inset of
        // dividerHeight.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so bands are drawn for visible items only.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child at top 100 with topMargin 0 and a height of 2 gives a band from
            // y 98 to 100.
            int top = child.getTop() - params.topMargin - dividerHeight;
            int bottom = top + dividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }

    /**
     * For example, 14 sp with a scaledDensity of 3 gives 42 + 0.5, which truncates to 42.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns the unrounded float and depends on mContext, which the constructor sets through
     * init.
     */
    private float sp2px(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mContext.getResources().getDisplayMetrics());
    }

}
