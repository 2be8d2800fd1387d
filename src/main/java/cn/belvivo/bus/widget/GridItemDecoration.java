/*
 * Adds grid spacing by splitting the horizontal gap so every column loses the same width, and adds
 * vertical spacing between rows. With spacing 30 and 3 columns, normal mode gives left/right
 * insets of 0/20, 10/10 and 20/0. Reversed mode gives 30/10, 20/20 and 10/30 and also adds top
 * space on the first row and bottom space on every row.
 */
package cn.belvivo.bus.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private int verticalSpacing;
    private boolean reversed;

    public GridItemDecoration(int spacing, int spanCount, int verticalSpacing, boolean reversed) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.reversed = reversed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Columns come from the adapter position modulo spanCount, so every item is assumed to
        // take one span, and spanCount must not be zero.
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (reversed) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // In normal mode, only rows after the first get top spacing, and no bottom spacing is
            // added.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
