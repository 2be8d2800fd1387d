package app.support.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.belvivo.bscomplaint.complaint.R;

/**
 * The complaint page's dialogs, made with the app's dialog kit: a loading dialog, and the notice
 * that a complaint was sent.
 */
public class DialogUtil {

    /** A loading dialog on the activity, not yet shown. */
    public static Dialog createLoadingDialog(Activity activity) {
        return belvivo.cccx.ui.ui.views.DialogUtil.makeLoadingDialog(activity);
    }

    /**
     * Shows that the complaint was sent, with one button. The listener hears when it closes (by
     * the button, or by back when cancelable).
     */
    public static Dialog showSuccessDialog(Activity activity, boolean cancelable, final OnDismissListener listener) {
        Dialog dialog = belvivo.cccx.ui.ui.views.DialogUtil.showSingle(activity, activity.getString(R.string.complaint_submit_success),
                null, activity.getString(R.string.complaint_i_know), cancelable, false, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return dialog;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
