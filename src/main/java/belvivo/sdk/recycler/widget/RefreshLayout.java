/*
 * Both constructors end in the two-argument one, so the refresh spinner always gets the same
 * single colour.
 */
package belvivo.sdk.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a list, in the kit's colour.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is an ARGB int; the leading 0xFF makes the colour fully opaque.
        setColorSchemeColors(0xFF1F6FEB);
    }
}
