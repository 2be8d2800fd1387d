/*
 * Builds and controls two kinds of dialog: a transparent loading dialog and a confirm dialog with
 * optional title, content, checkbox and up to two buttons. Button clicks go to a DialogListener,
 * whose boolean result decides whether the dialog closes. The other helpers show or hide a loading
 * indicator through BaseActivity's own methods, either on a given activity or on whatever
 * ActivityRegistry reports as the top one. Both dialog builders override onWindowFocusChanged so
 * that WindowUtils can adjust the window each time focus changes.
 */
package cn.gartania.commom.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.R;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.WindowUtils;

public class DialogUtils {

    /**
     * Callers must implement only onRightClick. A true return from a click method cancels the
     * dialog, and false keeps it open.
     */
    public abstract static class DialogListener {

        /**
         * Called only when the dialog was built with showBox true, and receives the checkbox's new
         * selected state after each tap.
         */
        public void onSelectedChanged(boolean isChecked) {
        }

        /**
         * The default returns true, so the left button closes the dialog unless a subclass
         * overrides this.
         */
        public boolean onLeftClick() {
            return true;
        }

        public abstract boolean onRightClick();
    }

    /**
     * Does nothing when the top activity is null or is not a BaseActivity.
     */
    public static void hideLoadingCurrent() {
        Activity activity = ActivityRegistry.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    public static void hideLoading(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        activity.dismissLoading();
    }

    /**
     * Skips null entries and a null array, so a caller can pass dialogs that were never created.
     */
    public static void dismissAll(Dialog... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Neither overload calls show; each returns the cancelable dialog from createLoadingDialog, or
     * null, for the caller to display.
     */
    public static Dialog showLoading(Activity activity) {
        return showLoading(activity, null);
    }

    public static Dialog showLoading(Activity activity, String title) {
        return createLoadingDialog(activity, title, true);
    }

    /**
     * Returns null when the activity is null or the dialog has no window, so callers must
     * null-check before calling show.
     */
    public static Dialog createLoadingDialog(final Activity activity, String title, boolean isCancelable) {
        if (activity == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.transparentDialog) {
            @Override
            public void onWindowFocusChanged(boolean focus) {
                super.onWindowFocusChanged(focus);
                WindowUtils.requestWindowLayout(focus,getWindow());
            }
        };
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        // Android requires requestFeature to run before setContentView; called later, it throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//要这行解除系统框架默认的边框
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) window.findViewById(R.id.tv_dialog)).setText(title);
        window.findViewById(R.id.tv_dialog).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside never close it; only the back key can, and only when isCancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    /**
     * Same as the next overload with autoShow true, so the dialog is shown before it is returned.
     */
    public static Dialog showConfirm(Activity context, CharSequence title, String content, String leftContent,
            String rightContent, boolean canceledOnTouchOutside, boolean cancelable, boolean leftColorEmphasize,
            final DialogListener listener) {
        return showConfirm(context, title, content, leftContent, rightContent, canceledOnTouchOutside, cancelable,
                leftColorEmphasize, true, listener);
    }

    /**
     * Fills in R.color.car_green as the emphasis colour.
     */
    public static Dialog showConfirm(Activity context, CharSequence title, String content, String leftContent,
            String rightContent, boolean canceledOnTouchOutside, boolean cancelable, boolean leftColorEmphasize,
            boolean autoShow,
            final DialogListener listener) {
        return showConfirm(context, title, content, leftContent, rightContent, canceledOnTouchOutside, cancelable,
                leftColorEmphasize, R.color.car_green, autoShow, listener);
    }

    /**
     * Fills in showBox false, so the checkbox row keeps whatever visibility the layout gives it.
     */
    public static Dialog showConfirm(Activity context, CharSequence title, String content, String leftContent,
            String rightContent, boolean canceledOnTouchOutside, boolean cancelable, boolean leftColorEmphasize,
            int colorId, boolean autoShow,
            final DialogListener listener) {
        return createConfirmDialog(context, title, content, leftContent, rightContent, canceledOnTouchOutside,
                cancelable, leftColorEmphasize, colorId, false, autoShow, listener);
    }


    /**
     * Builds the confirm dialog from the dialog_common layout and wires both buttons to the
     * listener; a null listener makes either button simply cancel. Unlike createLoadingDialog, it
     * returns the dialog even when there is no window, in which case the dialog has no content
     * set.
     */
    public static Dialog createConfirmDialog(final Activity context, CharSequence title, String content,
            String leftContent, String rightContent, boolean canceledOnTouchOutside,
            boolean cancelable, boolean leftColorEmphasize, int colorId,boolean showBox,boolean autoShow,
            final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.transparentDialog) {
            @Override
            public void onBackPressed() {
                // setCancelable is never called here, so this override is what makes the back key
                // ignore presses when cancelable is false.
                if (cancelable) {
                    super.onBackPressed();
                }
            }
            @Override
            public void onWindowFocusChanged(boolean focus) {
                super.onWindowFocusChanged(focus);
                WindowUtils.requestWindowLayout(focus,getWindow());
            }
        };
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_common);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_title = ((TextView) window.findViewById(R.id.tv_cancle_title));
        View rv_title_dialog = window.findViewById(R.id.rv_title_dialog);
        TextView tv_content = ((TextView) window.findViewById(R.id.tv_cancle_hint));

        TextView tv_cancle_leftt = ((TextView) window.findViewById(R.id.tv_cancle_left));
        TextView tv_cancle_right = ((TextView) window.findViewById(R.id.tv_cancel_right));
        View box_content = window.findViewById(R.id.ll_select);
        View box_img = window.findViewById(R.id.img_select);
        // The shared divider is hidden as soon as either button is missing, so it shows only when
        // both labels are non-empty.
        if (TextUtils.isEmpty(leftContent)) {
            tv_cancle_leftt.setVisibility(View.GONE);
            window.findViewById(R.id.line).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(rightContent)) {
            tv_cancle_right.setVisibility(View.GONE);
            window.findViewById(R.id.line).setVisibility(View.GONE);
        }

        // Only one button gets colorId; the other keeps the colour defined in the layout.
        if (leftColorEmphasize) {
            tv_cancle_leftt.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), colorId));
        } else {
            tv_cancle_right.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), colorId));
        }

        // An empty title hides the whole title container, not just its text view.
        if (TextUtils.isEmpty(title)) {
            rv_title_dialog.setVisibility(View.GONE);
        } else {
            rv_title_dialog.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        tv_cancle_leftt.setText(leftContent);
        if (TextUtils.isEmpty(leftContent)) {
            window.findViewById(R.id.line).setVisibility(View.GONE);
            tv_cancle_leftt.setVisibility(View.GONE);
        }
        tv_cancle_right.setText(rightContent);

        // Each tap on the image flips its selected state and reports the new value; the first tap
        // reports true if the image starts unselected.
        if(showBox){
            box_content.setVisibility(View.VISIBLE);
            box_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if(listener != null){
                        listener.onSelectedChanged(v.isSelected());
                    }
                }
            });
        }
        // With a listener, the dialog closes only when onLeftClick returns true, so returning
        // false keeps it open, for example after failed input checks.
        tv_cancle_leftt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.cancel();
                } else {
                    if (listener.onLeftClick()) {
                        dialog.cancel();
                    }
                }
            }
        });
        // The same close rule as the left button, driven by onRightClick, which has no default.
        tv_cancle_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.cancel();
                } else {
                    if (listener.onRightClick()) {
                        dialog.cancel();

                    }
                }
            }
        });
        // With autoShow false, the caller receives the configured dialog and must show it.
        if (autoShow){
            dialog.show();
        }
        return dialog;

    }


    /**
     * Uses no message and cancelable false; does nothing unless the top activity is a
     * BaseActivity.
     */
    public static void showLoadingCurrent() {
        Activity activity = ActivityRegistry.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            showLoadingMessage((BaseActivity) activity, null, false);
        }
    }

    public static void showActivityLoading(BaseActivity activity) {
        showLoadingMessage(activity, null, false);
    }

    /**
     * A null activity is ignored, and any exception from showLoading is caught and printed, so a
     * failure to show never reaches the caller.
     */
    public static void showLoadingMessage(BaseActivity activity, String message, boolean cancelable) {
        if (activity == null) {
            return;
        }
        try {

            activity.showLoading(message, cancelable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
