/*
 * Changes only where UXMiddleDialog places its window: placeWindow, called from onCreate, pins it
 * to the bottom at full width, with its height set by the content.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that spans the screen's width at its bottom edge.
 */
public abstract class UXBottomDialog extends UXMiddleDialog {

    public UXBottomDialog(Context context) {
        super(context);
    }

    public UXBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void placeWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
