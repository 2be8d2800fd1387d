/*
 * Adds a top gap of space pixels above every item except the one at adapter position 0.
 */
package cn.gartania.main.moudle.main;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HomeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // While an item is being removed, getAdapterPosition can return NO_POSITION (-1), which is
        // not 0, so that item still gets the gap.
        int itemPosition = parent.getChildViewHolder(view).getAdapterPosition();
        if (itemPosition != 0) {
            //第一个没有间距
            outRect.set(0, space, 0, 0);
        }
    }
}
