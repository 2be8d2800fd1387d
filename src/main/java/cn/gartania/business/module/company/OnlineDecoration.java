/*
 * Spaces items in a three-column RecyclerView grid: each item's column is its adapter position
 * modulo 3, which picks the left and right gaps so the outer edges get none, and items outside the
 * last row get a 12dp bottom gap.
 */
package cn.gartania.business.module.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OnlineDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;
    private Context context;

    public OnlineDecoration(Context context) {
        init(context);
    }

    /**
     * Rounds half away from zero; for example 12dp at density 2.75 gives 33 + 0.5 = 33.5, cast to
     * 33.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * The last row holds allSize % 3 items, or 3 when that is 0; for example 7 items leave a last
     * row of 1, so only position 6 (7 - 6 = 1 <= 1) counts as the last row.
     */
    private boolean isLastRow(int allSize, int pos) {
        int f = (allSize % 3 == 0) ? 3 : allSize % 3;
        return ((allSize - pos) <= f);
    }

    private void init(Context context) {
        this.context = context;
        this.verticalSpacing = dp2px(context, 12f);
        // At density 2 the vertical gap is 24px and the horizontal unit is 2 * 24 / 3 = 16px.
        this.horizontalSpacing = 2 * verticalSpacing / 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int allCount = parent.getAdapter().getItemCount();
        int curPos = parent.getChildViewHolder(view).getAdapterPosition();
        int left;
        int right;
        int top = 0;
        // The left column gets the full unit on its right, the middle half on each side and the
        // right column the full unit on its left; a position of -1 (no position) gives remainder
        // -1 and falls to the default even split.
        switch (curPos % 3) {
            case 0: {
                left = 0;
                right = horizontalSpacing;
                break;
            }
            case 1: {
                right = horizontalSpacing / 2;
                left = horizontalSpacing / 2;
                break;
            }
            case 2: {
                left = horizontalSpacing;
                right = 0;
                break;
            }
            default: {
                left = horizontalSpacing / 2;
                right = horizontalSpacing / 2;
            }
        }
        int bottom = isLastRow(allCount, curPos) ? 0 : verticalSpacing;
        outRect.set(left, top, right, bottom);
    }
}
