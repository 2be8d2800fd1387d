/*
 * Builds and reuses a dialog where the user types a new quick reply, with a live character
 * counter. Confirm and cancel are reported to a DiaologListener. The first show() call inflates
 * the layout, finds the views and registers this object as text watcher and click listener. Later
 * calls only reshow the same dialog. Confirm with non-blank text hides the keyboard and passes the
 * trimmed text to ok(), but the dialog stays open. The owner then calls loading(), then stop() on
 * failure or dismiss(true) on success; these methods touch views that exist only after the first
 * show().
 */
package com.belvivo.im.imui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivo.im.R;
import com.belvivo.im.custom.ImUILayoutFactory;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.imui.view.ImLoadingView;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.File;

/**
 * 添加快捷回复 语 dialog
 */
 public class QuickDialog implements TextWatcher, View.OnClickListener {

    public static final String TAG = "QuickDialog";
    private Dialog      mDialog;
    private TextView    mTvRight;
    private TextView    tv_title;
    DiaologListener     mDiaologListener;
    private EditText    mContent;
    private ImLoadingView mLoading;
    private InputMethodManager mInputManager;
    private TextView    mTvCount;
    /**
     * Dim amount for the activity behind the dialog window, on the 0 (no dimming) to 1 (fully
     * dark) scale used by setDimAmount.
     */
    private float       dimAlpha                        = 0.6f;

    /**
     * 创建提示框
     */
    public void show(Activity mActivity) {
        // A call while the dialog is visible does nothing, so the counter reset and keyboard
        // request are not repeated.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // Reuses the dialog built on the first call. The counter is set from the current text and
        // the keyboard is requested again. Any text left by dismiss(false) is not cleared here.
        if (mDialog != null) {
            mDialog.show();
            mTvCount.setText(mContent.length() + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
            showSoftInput();
        } else {
            mDialog = new Dialog(mActivity);
            mInputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Window window = mDialog.getWindow();
            // requestFeature has to run before setContentView, because Android rejects feature
            // requests once content has been set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(ImUILayoutFactory.getInstance().getLayoutConfig(BasicInfoManager.getInstance().getAppType(), BasicInfoManager.getInstance().getBizLine()).getAdd_quick_reply_dialog());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width and fits its content vertically.
            window.setLayout(-1, -2);
            window.setDimAmount(dimAlpha);
            // 整体布局
            mContent = (EditText) window.findViewById(R.id.et_content);
            TextView mTvLeft = (TextView) window.findViewById(R.id.tv_cancle);
            mLoading = (ImLoadingView) window.findViewById(R.id.mLoading);
            mTvRight = (TextView) window.findViewById(R.id.tv_ok);
            mTvCount = (TextView) window.findViewById(R.id.tv_count);
            // The counter reads length, a '/', then the im_quick_max resource value;
            // File.separator supplies the '/' on Android.
            mTvCount.setText("0" + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
            // Registering this object as watcher lets afterTextChanged keep the counter in step
            // with every edit.
            mContent.addTextChangedListener(this);
            mTvLeft.setOnClickListener(this);
            mTvRight.setOnClickListener(this);
            mDialog.show();
            showSoftInput();
            tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText(LocaleUtil.getLocalContext(mActivity).getString(R.string.sdk_im_please_input_you_want_set_quick_reply));
            mTvRight.setText(LocaleUtil.getLocalContext(mActivity).getString(R.string.sdk_im_ok));
            mTvLeft.setText(LocaleUtil.getLocalContext(mActivity).getString(R.string.cancel_conversation));
        }
    }

    /**
     * Deferred 30 ms on the EditText's handler so the keyboard request runs after the dialog
     * window is shown; needs mInputManager and mContent, which the first show() sets.
     */
    private void showSoftInput() {
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mContent, 0);
            }
        }, 30);
    }

    @Override
    public void onClick(View v) {
        // Cancel only notifies the listener; the dialog does not close itself, so a listener that
        // ignores dismiss() leaves it open.
        if (v.getId() == R.id.tv_cancle) { // 取消 或 确定
            if (mDiaologListener != null) {
                mDiaologListener.dismiss();
            }
        } else if (v.getId() == R.id.tv_ok) {
            String content = mContent.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected with a toast; the listener is
            // not called and the keyboard stays up.
            if (TextUtils.isEmpty(content)) {
                ImToast.showToast(LocaleUtil.getLocalContext(mDialog.getContext()).getString(R.string.im_always));
                return;
            }
            mInputManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
            if (mDiaologListener != null) {
                mDiaologListener.ok(content);
            }
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setDiaologListener(DiaologListener diaologListener) {
        this.mDiaologListener = diaologListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * INVISIBLE rather than GONE keeps the confirm button's space in the layout while the spinner
     * runs, and an invisible button takes no second tap.
     */
    public void loading() {
        mTvRight.setVisibility(View.INVISIBLE);
        mLoading.start();
    }

    public void stop() {
        mTvRight.setVisibility(View.VISIBLE);
        mLoading.stop();
    }

    /**
     * Resets button and spinner before closing so the next show() starts idle; clear=false keeps
     * the typed text for the next open, clear=true empties it, which also resets the counter to 0
     * through afterTextChanged.
     */
    public void dismiss(boolean clear) {
        IMLogUtil.i(TAG, "dismiss(" + clear + ")");
        if (clear) mContent.setText("");
        mTvRight.setVisibility(View.VISIBLE);
        mLoading.stop();
        mDialog.dismiss();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text counts as 0; typing "hi" makes the counter start with "2/".
        int count = 0;
        if (!TextUtils.isEmpty(s)) {
            count = s.length();
        }
        mTvCount.setText(count + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
    }

    /**
     * 发送回调
     */
    public interface DiaologListener {
        /**
         * ok receives trimmed, non-empty text; dismiss is called only from the cancel button.
         */
        void ok(String content);
        void dismiss();
    }

}
