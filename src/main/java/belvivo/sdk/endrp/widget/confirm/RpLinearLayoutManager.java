/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller built fresh for each
 * call, and that scroller's snap preference decides where the target row stops.
 */
package belvivo.sdk.endrp.widget.confirm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list of points whose smooth scroll brings the chosen row to the top.
 */
public class RpLinearLayoutManager extends LinearLayoutManager {

    public RpLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START lines the target's top edge up with the list's top edge, instead
                // of scrolling only until the row is visible.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
