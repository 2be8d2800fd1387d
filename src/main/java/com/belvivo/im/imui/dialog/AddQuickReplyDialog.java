/*
 * Full-screen dialog where the user types a quick-reply phrase, sees a live typed/limit counter,
 * and confirms or cancels. show() attaches the text watcher and raises the keyboard. dismiss()
 * detaches the watcher, hides the keyboard and resets the loading state, and the dismiss listener
 * then posts a QuickDialogCloseEvent. Confirming hands the trimmed text to the DialogListener, and
 * startLoading/stopLoading swap the OK button for a spinner.
 */
package com.belvivo.im.imui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.belvivo.im.R;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.event.QuickDialogCloseEvent;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.imui.view.ImLoadingView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AddQuickReplyDialog extends Dialog implements View.OnClickListener, TextWatcher {

  public static final String TAG = "AddQuickDialog";
  private TextView mTvRight;
  private TextView tv_title;
  private EditText mContent;
  private TextView mTvCount;

  private ImLoadingView mLoading;

  private DialogListener mDialogListener;

  /**
   * Receives the trimmed, non-empty text on OK; the dialog stays open, so closing it is left to
   * the caller.
   */
  public interface DialogListener {

    void ok(String content);
  }

  public AddQuickReplyDialog(@NonNull Context context) {
    super(context, R.style.im_full_screen_dialog);
    setContentView(R.layout.sdk_im_add_quick_reply_dialog_default);
    tv_title = findViewById(R.id.tv_title);
    mContent = findViewById(R.id.et_content);
    mTvCount = findViewById(R.id.tv_count);
    // The counter reads "0/" plus the im_quick_max integer; File.separator supplies the slash,
    // which is "/" on Android.
    mTvCount.setText("0" + File.separator + mContent.getResources()
        .getInteger(R.integer.im_quick_max));
    TextView mTvLeft = findViewById(R.id.tv_cancle);
    mTvLeft.setOnClickListener(this);
    mLoading = findViewById(R.id.mLoading);
    mTvRight = findViewById(R.id.tv_ok);
    mTvRight.setOnClickListener(this);
    tv_title.setText(LocaleUtil.getLocalContext(getContext())
        .getString(R.string.sdk_im_please_input_you_want_set_quick_reply));
    mTvRight.setText(
        LocaleUtil.getLocalContext(getContext()).getString(R.string.sdk_im_ok));
    mTvLeft.setText(
        LocaleUtil.getLocalContext(getContext()).getString(R.string.cancel_conversation));
    // Fires on every dismissal path, back press included, so QuickDialogCloseEvent subscribers
    // hear of each close.
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new QuickDialogCloseEvent());
      }
    });
  }


  private void showSoftInput() {
    // Delayed 30 ms so the keyboard request runs after show() has returned and the window is on
    // screen.
    UiThread.runUIDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtil.showKeyboard(mContent);
      }
    }, 30);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Empty text counts as 0; otherwise the raw length is used with spaces included, e.g. "hi "
    // gives 3/max, since trimming happens only on OK.
    int size = 0;
    if (!TextUtils.isEmpty(s)) {
      size = s.length();
    }
    mTvCount.setText(
        size + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
  }

  @Override
  public void dismiss() {
    KeyboardUtil.hideKeyboard(mContent);
    // Removed here and re-added in show(), so each show/dismiss cycle leaves no extra watcher
    // behind.
    if (mContent != null) {
      mContent.removeTextChangedListener(this);
    }
    // Resets the spinner so that a dialog closed mid-load opens next time with the OK button
    // visible.
    mTvRight.setVisibility(View.VISIBLE);
    mLoading.setVisibility(View.INVISIBLE);
    mLoading.stop();
    super.dismiss();
  }

  public void dismiss(boolean isClearContent) {
    ImLogger.log(TAG, "dismiss(" + isClearContent + ")");
    // Cancel passes false, so the typed text survives until the next show.
    if (isClearContent) {
      mContent.setText("");
    }
    dismiss();

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_cancle) {
      dismiss(false);
    } else if (v.getId() == R.id.tv_ok) {
      String trim = mContent.getText().toString().trim();
      // Whitespace-only input trims to empty, so a toast is shown and the listener is not called.
      if (TextUtils.isEmpty(trim)) {
        ImToast.showToast(
            LocaleUtil.getLocalContext(getContext()).getString(R.string.im_always));
        return;
      }
      if (mDialogListener != null) {
        mDialogListener.ok(trim);
      }
    }
  }

  public void setDialogListener(DialogListener dialogListener) {
    mDialogListener = dialogListener;
  }

  @Override
  public void show() {
    super.show();
    Window window1 = getWindow();
    if (window1 != null) {
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
      // content.
      window1.setLayout(-1, -2);
    }
    mTvCount.setText(
        "0" + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
    if (mContent != null) {
      mContent.addTextChangedListener(this);
    }
    showSoftInput();
  }

  public void startLoading() {
    mTvRight.setVisibility(View.INVISIBLE);
    mLoading.setVisibility(View.VISIBLE);
    mLoading.start();
  }

  public void stopLoading() {
    mTvRight.setVisibility(View.VISIBLE);
    mLoading.setVisibility(View.INVISIBLE);
    mLoading.stop();
  }
}
