package belvivo.sdk.ui.dialog.impl;

import android.content.Context;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;

/**
 * A message dialog with up to two buttons (the kit's centred confirm dialog).
 */
public class InfoDialog extends MiddleConfirmDialog {

    public InfoDialog(Context context, String title, String message, String leftText, String rightText,
                      boolean cancelable, ClickListener listener) {
        super(context, title, message, leftText, rightText, cancelable, listener);
    }

    public interface ClickListener extends MiddleConfirmCallback {
    }
}
