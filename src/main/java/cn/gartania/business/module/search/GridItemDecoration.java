/*
 * Adds spacing to grid cells: every item gets verticalSpacing below it and horizontalSpacing to
 * its right, whatever its position. A count of zero is rejected with a RuntimeException.
 */
package cn.gartania.business.module.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends  RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing, int count) {
        if (count == 0) {
            throw new RuntimeException("count不能为0");
        }
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top are not set, so the first column and row get no leading gap.
        outRect.bottom = verticalSpacing;
        outRect.right = horizontalSpacing;
    }
}
