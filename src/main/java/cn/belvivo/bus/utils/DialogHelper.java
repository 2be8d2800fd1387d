package cn.belvivo.bus.utils;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;

/**
 * The bus pages' notices and confirmations: a title, an optional content and one or two buttons
 * that close the dialog and tell the callback which was tapped.
 */
public class DialogHelper {

    /**
     * @param cancelable  whether back closes it without an answer
     * @param autoDismiss closing on a tap, which this dialog always does
     * @param single      only the first button is shown
     */
    public static Dialog show(Activity activity, CharSequence title, CharSequence content, String firstText,
                              String secondText, boolean cancelable, boolean autoDismiss, boolean single,
                              final DialogCallback callback) {
        MiddleConfirmDialog dialog = new MiddleConfirmDialog(activity, title, content, firstText,
                single ? null : secondText, cancelable, new MiddleConfirmDialog.MiddleConfirmCallback() {
            @Override
            public void onLeftClick(String text) {
                if (callback != null) {
                    callback.onFirstButtonClick();
                }
            }

            @Override
            public void onRightClick(String text) {
                if (callback != null) {
                    callback.onSecondButtonClick();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Hears the buttons. The first button of a one-button notice confirms it. The answers say
     * whether the tap was handled.
     */
    public static class DialogCallback {
        public boolean onConfirm() {
            return true;
        }

        public boolean onFirstButtonClick() {
            return onConfirm();
        }

        public boolean onSecondButtonClick() {
            return true;
        }
    }
}
