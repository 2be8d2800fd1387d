/*
 * Each instance keeps at most one pending check: checkWhite first cancels the previous one through
 * onDestroy, stores the view, and posts a runnable on that view's message queue. When the runnable
 * runs, it reports the event with the given labels if the view has no size or if showsSomething
 * finds nothing drawn in its tree. onDestroy should be called when the card goes away, so the
 * posted runnable is removed and the view is no longer held.
 */
package belvivo.sdk.dynamic.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.detector.UXDetector;

import java.util.HashMap;

/**
 * White-screen check: a while after a card renders, a card that has no size or shows no text,
 * image or background is reported as a failed card load.
 */
public class CheckWhiteManager {
    /**
     * Milliseconds between checkWhite returning and the check running.
     */
    private static final long CHECK_DELAY = 1000;

    private View view;
    private Runnable check;

    public void checkWhite(final View view, final HashMap<String, String> labels) {
        onDestroy();
        this.view = view;
        check = new Runnable() {
            @Override
            public void run() {
                // A zero width or height reports without walking the tree. Otherwise the report is
                // made only when no visible view in the tree has a background, text or an image
                // drawable.
                if (view.getWidth() == 0 || view.getHeight() == 0 || !showsSomething(view)) {
                    UXDetector.event("F1003724", labels);
                }
            }
        };
        view.postDelayed(check, CHECK_DELAY);
    }

    /**
     * Depth-first walk. A view that is not VISIBLE counts as empty together with all its children,
     * so content under a GONE or INVISIBLE group is ignored. The first view that has a background,
     * non-empty text or an image drawable ends the walk with true.
     */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null
                || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        if (view != null && check != null) {
            view.removeCallbacks(check);
        }
        view = null;
        check = null;
    }
}
