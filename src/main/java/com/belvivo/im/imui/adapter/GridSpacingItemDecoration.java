package com.belvivo.im.imui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.widget.MediaItemDecoration;

/**
 * Lines of one colour between the cells of a grid of spanCount columns, and around it when
 * includeEdge is set: the gaps are MediaItemDecoration's, drawn in the colour.
 */
public class GridSpacingItemDecoration extends MediaItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingItemDecoration(int spanCount, int spacing, int color, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing, paint);
        }
    }
}
