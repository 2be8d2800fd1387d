package cn.belvivo.bscomplaint.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on a page, with its height: the part of the page's
 * window that the visible area leaves out at the bottom.
 */
public class KeyboardWatcher {
    /** Less than this is taken for a bar, not a keyboard. */
    private static final int MIN_KEYBOARD_DP = 100;

    public static void watch(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        final int minHeight = (int) (MIN_KEYBOARD_DP * activity.getResources().getDisplayMetrics().density);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int shownHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                if (height > minHeight && height != shownHeight) {
                    shownHeight = height;
                    listener.onKeyboardShown(height);
                } else if (height <= minHeight && shownHeight != 0) {
                    int was = shownHeight;
                    shownHeight = 0;
                    listener.onKeyboardHidden(was);
                }
            }
        });
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardHidden(int height);

        void onKeyboardShown(int height);
    }
}
