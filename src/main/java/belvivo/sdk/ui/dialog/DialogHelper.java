/*
 * Shows three kinds of dialog on an activity and returns the dialog so the caller can keep or
 * close it. The message and image dialogs are always built but shown only while the activity is
 * not finishing, so a caller may get back a dialog that never appeared. The message dialog can
 * also close itself on a main-thread timer.
 */
package belvivo.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.ui.dialog.impl.InfoDialog;
import belvivo.sdk.ui.dialog.impl.ListDialog;
import belvivo.sdk.ui.dialog.view.CCCXHomeView;

/**
 * The dialogs that server-driven screens show: a common two-button dialog, a message dialog and
 * a dialog of images.
 */
public class DialogHelper {
    private static final long AUTO_CLOSE_MILLIS = 3000;

    public static Dialog showCommonDialog(Activity activity, String title, String message, String firstText,
                                          String secondText, final ButtonListener listener) {
        // The left button maps to the first callback and the right button to the second. The
        // listener is called with no null check, so callers must pass one.
        return DialogUtil.show(activity, title, message, firstText, secondText, new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                listener.onFirstButtonClick();
            }

            @Override
            public void onRightClicked() {
                listener.onSecondButtonClick();
            }
        });
    }

    /**
     * autoClose closes the dialog by itself after three seconds.
     */
    public static InfoDialog showMessageDialog(final Activity activity, String title, String message, String leftText, String rightText,
                                               boolean cancelable, boolean canceledOnTouchOutside, boolean autoClose,
                                               InfoDialog.ClickListener listener) {
        final InfoDialog dialog = new InfoDialog(activity, title, message, leftText, rightText, cancelable, listener);
        // Tapping outside can cancel the dialog only when it is cancelable at all. For example,
        // cancelable false with canceledOnTouchOutside true gives false.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (!activity.isFinishing()) {
            dialog.show();
            if (autoClose) {
                // The timer runs on the main looper, the thread the dialog is shown and dismissed
                // on.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both conditions are checked again when the timer fires, because the user
                        // may have closed the dialog or the activity may be finishing within the
                        // three seconds. In either case nothing is done.
                        if (!activity.isFinishing() && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, AUTO_CLOSE_MILLIS);
            }
        }
        return dialog;
    }

    public static ListDialog showImageListDialog(Activity activity, List<String> urls, ListDialog.ItemClickListener clickListener,
                                                 CCCXHomeView.OnItemSelectListener selectListener) {
        ListDialog dialog = new ListDialog(activity, urls, clickListener, selectListener);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the button it cares
     * about.
     */
    public abstract static class ButtonListener {
        public void onFirstButtonClick() {
        }

        public void onSecondButtonClick() {
        }
    }
}
