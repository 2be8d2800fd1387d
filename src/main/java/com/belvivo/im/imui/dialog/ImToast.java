/*
 * Shows and hides one loading dialog shared by the whole process, and posts toasts; a
 * ToastListener set through setListener builds every dialog and toast. Without a listener nothing
 * is shown, and getDownloadDialog returns null. showLoading keeps its dialog in static state
 * together with a caller tag. hideLoading closes that dialog only when given the same tag, while
 * onDestyoy closes it whatever the tag. showToast sends calls made off the main thread through
 * UiThread.
 */
package com.belvivo.im.imui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.UiThread;

public class ImToast {

    /**
     * 加载中弹窗
     */
    private static Dialog mLoadingDialog;
    /**
     * Tag from the latest showLoading call; hideLoading must pass this value to close the dialog.
     */
    private static long mTag;
    /**
     * Read by the back-key handler when the key arrives, so it follows the most recent showLoading
     * call, not the call that built the dialog.
     */
    private static boolean isBackClose;

    private static ToastListener mListener;

    /**
     * Builds a new dialog with an empty message and does not store it in mLoadingDialog, so the
     * caller must show and dismiss it.
     */
    public static Dialog getDownloadDialog(Activity activity) {
        if (mListener != null) {
            Dialog dialog = mListener.getLoadingDialog(activity, "");
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 隐藏加载中弹窗
     */
    public static void hideLoading(long tag) {
        // A stale tag leaves the dialog open: for example, passing 1 after showLoading(..., 2).
        if (mLoadingDialog != null && mTag == tag) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 在activity的生命周期以内执行(退出时执行)
     */
    public static void onDestyoy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public static void setListener(ToastListener mListener) {
        ImToast.mListener = mListener;
    }

    /**
     * 显示加载中弹窗,请主动调用hideLoading()关闭
     */
    public static void showLoading(final Activity activity, boolean isBackClose, long mTag) {
        if (activity.isFinishing()) {
            return;
        }

        // The tag and back flag are replaced even when the next check returns early because a
        // dialog is already showing, so the newest tag is the one that hides it.
        ImToast.mTag = mTag;
        ImToast.isBackClose = isBackClose;

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        if (mListener != null) {
            mLoadingDialog = mListener.getLoadingDialog(activity, "加载中");
            if (mLoadingDialog != null) {
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // With the flag set, the reference is cleared and the activity
                            // finished; otherwise the dialog is only dismissed and mLoadingDialog
                            // still holds it.
                            if (ImToast.isBackClose) {
                                dialog.dismiss();
                                mLoadingDialog = null;
                                activity.finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                        // Returning false lets the dialog's own key handling run as well.
                        return false;
                    }
                });
            }
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
            mLoadingDialog.getWindow().setWindowAnimations(R.style.dialogWithoutAnimationIm);
        }
    }

    /**
     * 弹出吐司
     */
    public static void showToast(final String message) {
        if (mListener != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mListener.showToast(message);
            } else {
                UiThread.runUI(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enters this method, so the looper and the listener are checked again
                        // when the Runnable runs.
                        ImToast.showToast(message);
                    }
                });
            }
        }
    }

    public interface ToastListener {
        Dialog getLoadingDialog(Activity activity, String message);

        void showToast(String message);
    }
}
