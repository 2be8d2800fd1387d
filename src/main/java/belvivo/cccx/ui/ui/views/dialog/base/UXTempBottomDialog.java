package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;

/**
 * The bottom sheet that the pickers and guide dialogs build on.
 */
public abstract class UXTempBottomDialog extends UXBottomDialog {

    public UXTempBottomDialog(Context context) {
        super(context);
    }

    public UXTempBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
