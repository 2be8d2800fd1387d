/*
 * Base activity that calls Router.inject on creation and turns clicks on the top-bar back button
 * into onBackPressed. It creates a RequestHelper lazily and releases it in onDestroy. It shows at
 * most one loading dialog at a time: showLoading and showMessage resolve a string resource and go
 * through showDialog, which keeps a dialog already showing the same text and otherwise replaces
 * it. dismissDialog and onDestroy close the dialog.
 */
package cn.belvivo.bus.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.bus.R;
import belvivo.cccx.ui.ui.views.DialogUtil;

/**
 * 说明： 基Activity类
 */

public class BusBaseActivity extends AppCompatActivity
        implements View.OnClickListener, com.belvivo.rxretrofit.lifecycle.RequestHelperOwner {

    protected TextView titleView;
    protected TextView rightMenuView;
    private Dialog loadingDialog;
    private com.belvivo.rxretrofit.lifecycle.RequestHelper requestHelper;
    /**
     * Text of the dialog last shown; showDialog compares against it to skip re-showing the same
     * message.
     */
    private String currentMessage = null;
    /**
     * Bound to the main looper; dismissDialog clears every pending callback on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.inject(this);
    }

    /**
     * Call this after setContentView with a layout that has these ids, otherwise both fields stay
     * null.
     */
    protected void initTopBar() {
        titleView = (TextView) findViewById(R.id.topbar_title);
        rightMenuView = (TextView) findViewById(R.id.topbar_right_menu);
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled here; subclasses add their own ids and call super.
        if (v.getId() == R.id.topbar_back) {
            onBackPressed();
        }
    }

    @Override
    public final com.belvivo.rxretrofit.lifecycle.RequestHelper getRequestHelper() {
        // Created on first use; the method is final, so subclasses cannot supply another helper.
        if (requestHelper == null) {
            requestHelper = com.belvivo.rxretrofit.lifecycle.RequestHelper.create();
        }
        return requestHelper;
    }

    @Override
    protected void onDestroy() {
        if (requestHelper != null) {
            requestHelper.release();
        }
        requestHelper = null;
        // dismissDialog returns early once the activity is finishing, which is why the dialog is
        // dismissed again directly below.
        dismissDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        showMessage(R.string.bus_loading);
    }

    /**
     * 显示对话提示框
     *
     * @param resId 页面提示资源
     */
    public void showMessage(int resId) {
        String message = getString(resId);
        showDialog(message, true);
    }

    /**
     * 显示loading框
     *
     * @param message    提示的内容
     * @param cancelable 是否可取消
     */
    public void showDialog(String message, boolean cancelable) {
        // No dialog is created for an activity that is finishing.
        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The same text on a showing dialog is a no-op; different text falls through and
            // replaces the dialog.
            if (TextUtils.equals(message, currentMessage)) {
                return;
            }
        }

        dismissDialog();

        currentMessage = message;

        loadingDialog = DialogUtil.makeLoadingDialog(this, message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();

        // Window animations are set after show(), so they apply to this dialog's window.
        loadingDialog.getWindow().setWindowAnimations(R.style.bus_dialogWithoutAnimationRent);
    }

    /**
     * 释放loading框
     */
    public void dismissDialog() {
        // Pending handler work is cleared even when the activity is finishing and the rest is
        // skipped.
        handler.removeCallbacksAndMessages(null);

        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
