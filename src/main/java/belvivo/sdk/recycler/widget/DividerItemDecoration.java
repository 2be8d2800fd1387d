package belvivo.sdk.recycler.widget;

import android.content.Context;

/**
 * A line between list rows (orientation 1 = vertical list), drawn with the drawable set on it.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
