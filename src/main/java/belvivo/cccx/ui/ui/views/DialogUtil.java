/*
 * Wraps MiddleConfirmDialog for the common confirm and one-button cases, and builds loading
 * dialogs from a layout. The shorter show and showSingle overloads only fill in defaults and pass
 * on to the longest one. That one builds the dialog, maps its callback onto the simpler listener
 * types and hands it to showIfAlive. Cancelling by back, an outside tap or the close mark reaches
 * neither listener type.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.ui.common.R;

/**
 * Shows the kit's confirm dialogs (a title, an optional content line, one or two buttons) and
 * makes its loading dialogs. Each show returns the dialog, already shown unless the activity is
 * finishing.
 */
public class DialogUtil {

    /**
     * No content line, cancelable, no close mark.
     */
    public static Dialog show(Context context, String title, String leftText, String rightText, ClickListener listener) {
        return show(context, title, null, leftText, rightText, true, listener, false);
    }

    public static Dialog show(Context context, String title, String content, String leftText, String rightText,
                              ClickListener listener) {
        return show(context, title, content, leftText, rightText, true, listener, false);
    }

    public static Dialog show(Context context, String title, String content, String leftText, String rightText,
                              boolean cancelable, ClickListener listener) {
        return show(context, title, content, leftText, rightText, cancelable, listener, false);
    }

    /**
     * closeable adds a close mark that dismisses the dialog with neither button's action.
     */
    public static Dialog show(Context context, String title, String content, String leftText, String rightText,
                              boolean cancelable, final ClickListener listener, boolean closeable) {
        // The dialog's callback is adapted so callers need only override onRightClicked; with a
        // null listener every tap just closes the dialog.
        MiddleConfirmDialog dialog = new MiddleConfirmDialog(context, title, content, leftText, rightText, cancelable,
                new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String text) {
                        if (listener != null) {
                            listener.onLeftClicked();
                        }
                    }

                    @Override
                    public void onRightClick(String text) {
                        if (listener != null) {
                            listener.onRightClicked();
                        }
                    }

                    // A cancel is dropped here, since ClickListener has no method for it.
                    @Override
                    public void onCancel() {
                    }
                });
        // Set before showing, because the dialog reads closeable only when it builds its content
        // on first show.
        dialog.setCloseable(closeable);
        return showIfAlive(context, dialog);
    }

    /**
     * Cancelable, closed by an outside tap, with the kit's own button text and no listener.
     */
    public static Dialog showSingle(Activity activity, String title) {
        return showSingle(activity, title, null, activity.getString(R.string.uxui_i_know), true, true, null);
    }

    public static Dialog showSingle(Activity activity, String title, String buttonText, SingleClickListener listener) {
        return showSingle(activity, title, null, buttonText, true, true, listener);
    }

    /**
     * One button; a tap closes the dialog, then tells the listener (which may be null).
     */
    public static Dialog showSingle(Activity activity, String title, String content, String buttonText, boolean cancelable,
                                    boolean canceledOnTouchOutside, final SingleClickListener listener) {
        // The left text is null, so that button is hidden and the only button is the right one,
        // whose taps reach onClicked.
        MiddleConfirmDialog dialog = new MiddleConfirmDialog(activity, title, content, null, buttonText, cancelable,
                new MiddleConfirmDialog.MiddleConfirmCallback() {
                    @Override
                    public void onLeftClick(String text) {
                    }

                    @Override
                    public void onRightClick(String text) {
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // Replaces the outside-tap setting the dialog took from cancelable: an outside tap closes
        // it only when both flags are true. For example, cancelable true with
        // canceledOnTouchOutside false lets back close it but not an outside tap.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        return showIfAlive(activity, dialog);
    }

    /**
     * A context that is not an Activity always shows the dialog. The dialog is returned either
     * way, so a caller may get one that was never shown.
     */
    private static Dialog showIfAlive(Context context, Dialog dialog) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Uses the kit's loading text and stays cancelable by back.
     */
    public static Dialog makeLoadingDialog(Context context) {
        return makeLoadingDialog(context, context.getString(R.string.uxui_loading));
    }

    public static Dialog makeLoadingDialog(Context context, String text) {
        return makeLoadingDialog(context, text, true);
    }

    /**
     * A spinner with a line of text (hidden when empty), not yet shown. An outside tap never closes
     * it; back does only when cancelable.
     */
    public static Dialog makeLoadingDialog(Context context, String text, boolean cancelable) {
        // Built but not shown, so the caller decides when to show and dismiss it.
        Dialog dialog = new Dialog(context, R.style.uxui_dialog);
        dialog.setContentView(R.layout.uxui_dialog_loading);
        TextView textView = dialog.findViewById(R.id.uxui_dialog_loading_text);
        textView.setText(text);
        // An empty or null text hides the line, leaving only the spinner.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public abstract static class ClickListener {
        public void onLeftClicked() {
        }

        public abstract void onRightClicked();
    }

    public interface SingleClickListener {
        void onClicked();
    }
}
