/*
 * Manages the app-update dialogs for an activity: a spinning loading dialog and an update prompt,
 * each kept in a field so it can be reused or closed. showLoading builds at most one loading
 * dialog while one exists. showUpdateDialog and showUpdateStatusDialog share updateDialog, so
 * neither opens while the other is showing. dismissAll closes whatever is held and clears the
 * fields, and UpdateListener decides whether confirm closes a prompt.
 */
package cn.gartania.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.util.WindowUtils;
import cn.gartania.main.R;

/**
 * @description 更新Dialog管理
 */

public class UpdateDialogManager {
    /**
     * Public, and shared by both update-dialog methods; a non-null but hidden dialog is replaced
     * on the next call.
     */
    public Dialog updateDialog;
    public Dialog loadingDialog;
    private Dialog pendingDialog;
    private TextView loadingText;

    /**
     * Each field is dismissed and nulled on its own, so calling this with nothing shown does
     * nothing.
     */
    public void dismissAll() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    public TextView showLoading(Activity activity) {
        // Returns null for a missing or finishing activity, so callers must handle null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // While a loading dialog exists, the same TextView is returned, so repeated calls don't
        // stack dialogs.
        if (loadingDialog != null) {
            return loadingText;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_file_download, null);
        loadingText = (TextView) dialogView.findViewById(R.id.content);

        loadingDialog = new Dialog(activity, R.style.loading_dialog) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                WindowUtils.requestWindowLayout(hasFocus, getWindow());
            }

            @Override
            public void onBackPressed() {}
        };
        // Clears both fields when the current dialog is dismissed, so the next showLoading builds a
        // fresh dialog.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check keeps a late dismiss from an older dialog from clearing
                // fields that now point at a newer one.
                if (loadingDialog == dialog) {
                    loadingDialog = null;
                    loadingText = null;
                }
            }
        });
        ImageView loading = (ImageView) dialogView.findViewById(R.id.loading);
        // 动画
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(700);
        rotate.setRepeatCount(-1);
        rotate.setInterpolator(new LinearInterpolator());
        loading.startAnimation(rotate);

        // The content is sized to a 120 dp square converted to pixels for the activity.
        loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(SizeUtil.dpToPx(120, activity),
                SizeUtil.dpToPx(120, activity)));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingText;
    }

    public void showUpdateDialog(Activity activity, boolean isForce, String version, String contentStr, final UpdateListener listener) {
        // Returns if an update dialog is already showing, so a second call never replaces a
        // visible prompt.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new Dialog(activity) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                WindowUtils.requestWindowLayout(hasFocus, getWindow());
            }

            @Override
            public void onBackPressed() {}
        };
        Window dialoglogWindow = updateDialog.getWindow();
        // requestFeature must run before setContentView, or the window throws. ColorDrawable(0)
        // makes the window background transparent.
        dialoglogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialoglogWindow.setBackgroundDrawable(new ColorDrawable(0));
        updateDialog.setContentView(R.layout.dialog_update_version);
        TextView tv_content = (TextView) dialoglogWindow.findViewById(R.id.tv_dialog_update_version);
        TextView btn_cancel = (TextView) dialoglogWindow.findViewById(R.id.btCancel);
        TextView btn_confirm = (TextView) dialoglogWindow.findViewById(R.id.btConfirm);
        tv_content.setText(contentStr);

        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        // A forced update hides cancel and its divider. Confirm is then the only way out, since
        // back presses and outside taps are blocked.
        if (isForce) {
            btn_cancel.setVisibility(View.GONE);
            dialoglogWindow.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Cancel dismisses before calling onExit. Confirm dismisses only when onConfirm
                // returns true, so the listener can keep the dialog up.
                if (id == R.id.btCancel) {
                    updateDialog.dismiss();
                    listener.onExit();
                } else if (id == R.id.btConfirm) {
                    if (listener.onConfirm()) {
                        updateDialog.dismiss();
                    }
                }
            }
        };
        btn_cancel.setOnClickListener(clickListener);
        btn_confirm.setOnClickListener(clickListener);

        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    public void showUpdateStatusDialog(Activity activity, boolean isForce, boolean finished, final UpdateListener listener) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new Dialog(activity) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                WindowUtils.requestWindowLayout(hasFocus, getWindow());
            }

            @Override
            public void onBackPressed() {}
        };
        Window dialogWindow = updateDialog.getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        updateDialog.setContentView(R.layout.dialog_update_version);
        TextView tvContent = (TextView) dialogWindow.findViewById(R.id.tv_dialog_update_version);
        TextView btnCancel = (TextView) dialogWindow.findViewById(R.id.btCancel);
        TextView btnConfirm = (TextView) dialogWindow.findViewById(R.id.btConfirm);
        // The cancel button first gets the confirm string, and only the finished branch changes
        // it. Example: finished false shows the update_error message, a retry button and a cancel
        // button reading confirm; if isForce is also true, only retry remains.
        btnCancel.setText(CommonUtil.getContext().getString(R.string.confirm));
        if (finished) {
            // A finished download clears the message, gives confirm a fixed label and relabels
            // cancel.
            tvContent.setText(null);
            btnConfirm.setText("安装");
            btnCancel.setText(CommonUtil.getContext().getString(R.string.cancel));
        } else {
            tvContent.setText(CommonUtil.getContext().getString(R.string.update_error));
            btnConfirm.setText(CommonUtil.getContext().getString(R.string.retry));
        }

        if (isForce) {
            btnCancel.setVisibility(View.GONE);
            dialogWindow.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btCancel) {
                    updateDialog.dismiss();
                    listener.onExit();
                } else if (id == R.id.btConfirm) {
                    if (listener.onConfirm()) {
                        updateDialog.dismiss();
                    }
                }
            }
        };
        btnCancel.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);

        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * The result of onConfirm decides dismissal: true closes the dialog, false leaves it showing.
     * onExit is called after the dialog is dismissed.
     */
    public interface UpdateListener {
        void onExit();
        boolean onConfirm();
    }

}
