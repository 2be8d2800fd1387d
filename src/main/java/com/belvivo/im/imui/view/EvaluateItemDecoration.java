/*
 * Gives each cell side gaps that add up to space between any two columns, and a top gap of space
 * on every row after the first.
 */
package com.belvivo.im.imui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the tags of an evaluation grid of spanCount columns.
 */
public class EvaluateItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public EvaluateItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with space 30 and 3 columns: column 0 gets left 0, right 20; column 1 left 10,
        // right 10; column 2 left 20, right 0, so every gap between columns is 30.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Positions below spanCount form the first row and get no top gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
