/*
 * Base activity for the union-pay screens. It locks the screen to portrait and offers helpers to
 * show, hide or remove views, to look up fragments and to move the soft keyboard. It also runs
 * permission requests whose outcome callbacks are held in two maps keyed by request code. Loading
 * dialogs come in four kinds: a cached cancelable one, a cached uncancelable one, and one of each
 * with custom text that is rebuilt on every call. onDestroy clears the pending callbacks and
 * dismisses all four dialogs.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.fragmentation.SupportHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

  /**
   * Built on the first cancelable showLoadingDialog(boolean) call and reused after that; it is
   * dismissed but kept, never set back to null.
   */
  private Dialog loadingDialog;

  /**
   * Replaced by a new dialog on every cancelable showLoadingDialog(String, boolean) call and
   * cleared once dismissLoadingDialogs hides it.
   */
  private Dialog loadingNewMessageDialog;

  private Handler mHandler;

  private Dialog unCancelableLoadingDialog;

  /**
   * Uncancelable counterpart of loadingNewMessageDialog, with the same rebuild-and-clear life
   * cycle.
   */
  private Dialog unCancelableNewMessageLoadingDialog;

  // 权限相关
  private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
  /**
   * Pending outcome callbacks keyed by request code. invokeRunnable removes an entry before
   * running it, so a runnable taken from either map runs at most once.
   */
  private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Every subclass that calls super.onCreate gets portrait orientation from here.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  /**
   * Dismisses the dialogs even while finishing, which dismissLoadingDialogs skips, and drops
   * pending callbacks so no result can reach them afterwards.
   */
  @Override protected void onDestroy() {
    if (allowablePermissionRunnables != null) {
      allowablePermissionRunnables.clear();
    }
    if (disallowablePermissionRunnables != null) {
      disallowablePermissionRunnables.clear();
    }
    dismissIfShowing(loadingDialog);
    dismissIfShowing(unCancelableLoadingDialog);
    dismissIfShowing(loadingNewMessageDialog);
    dismissIfShowing(unCancelableNewMessageLoadingDialog);
    super.onDestroy();
  }

  private void dismissIfShowing(Dialog dialog) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Reads the fragment stack of the support fragment manager through SupportHelper; findFragment
   * searches the same manager by class.
   */
  public ISupportFragment getTopFragment() {
    return SupportHelper.getTopFragment(getSupportFragmentManager());
  }

  public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
    return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
  }

  /**
   * 隐藏视图
   *
   * @param invisibleViews 需要隐藏的视图
   */
  public void makeInvisible(View... invisibleViews) {
    for (View invisibleView : invisibleViews) {
      invisibleView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 隐藏视图
   *
   * @param invisibleViewIds 需要隐藏的视图
   */
  public void makeInvisible(int... invisibleViewIds) {
    for (int invisibleViewId : invisibleViewIds) {
      // The id variants depend on findView, and findViewById returns null for an id that is not in the
      // current layout, which makes this line throw NullPointerException.
      findView(invisibleViewId).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 显示视图
   *
   * @param visibleViews 需要显示的视图
   */
  public void makeVisible(View... visibleViews) {
    for (View visibleView : visibleViews) {
      visibleView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 显示视图
   *
   * @param visibleViewIds 需要显示的视图
   */
  public void makeVisible(int... visibleViewIds) {
    for (int visibleViewId : visibleViewIds) {
      findView(visibleViewId).setVisibility(View.VISIBLE);
    }
  }

  /**
   * 消失视图
   *
   * @param goneViews 需要消失的视图
   */
  public void makeGone(View... goneViews) {
    for (View goneView : goneViews) {
      goneView.setVisibility(View.GONE);
    }
  }

  /**
   * 消失视图
   *
   * @param goneViewIds 需要消失的视图
   */
  public void makeGone(int... goneViewIds) {
    for (int goneViewId : goneViewIds) {
      findView(goneViewId).setVisibility(View.GONE);
    }
  }

  /**
   * @param viewId 视图的ID
   * @return 返回指定ID的视图
   */
  public <T extends View> T findView(int viewId) {
    // The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
    // the result, not here.
    return (T) findViewById(viewId);
  }

  /**
   * @param requestCode      请求码
   * @param permission       授权权限
   * @param allowableRunnale 如果允许，则执行此方法
   * @param refuseRunnale    如果拒绝，则执行此方法
   */
  public void requestPermission(int requestCode, String permission, Runnable allowableRunnale, Runnable refuseRunnale) {
    // The grant callback is required and the refusal callback is optional.
    if (allowableRunnale == null) {
      throw new IllegalArgumentException("allowableRunnable == null");
    }
    allowablePermissionRunnables.put(requestCode, allowableRunnale);
    if (refuseRunnale != null) {
      disallowablePermissionRunnables.put(requestCode, refuseRunnale);
    } else {
      // Without this removal, a refusal runnable left by an earlier request with the same code
      // would fire for this request.
      disallowablePermissionRunnables.remove(requestCode);
    }
    // Below API 23, permissions are granted at install, so the grant callback runs at once on the
    // calling thread.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int checkRes = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
      if (checkRes != PackageManager.PERMISSION_GRANTED) {
        // The answer arrives later in onRequestPermissionsResult under the same requestCode.
        ActivityCompat.requestPermissions(BaseActivity.this, new String[] { permission }, requestCode);
      } else {
        invokeRunnable(allowablePermissionRunnables, requestCode);
      }
    } else {
      invokeRunnable(allowablePermissionRunnables, requestCode);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 0 equals PackageManager.PERMISSION_GRANTED, and only the first entry is read, matching the
    // single-permission array sent above. An empty grantResults, which happens when a request is
    // interrupted, counts as a refusal.
    if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
      invokeRunnable(allowablePermissionRunnables, requestCode);
    } else {
      invokeRunnable(disallowablePermissionRunnables, requestCode);
    }
  }

  private void invokeRunnable(Map<Integer, Runnable> runnables, int requestCode) {
    if (runnables != null) {
      Runnable runnable = runnables.remove(requestCode);
      if (runnable != null) {
        runnable.run();
      }
    }
  }

  /**
   * 展示加载进度框
   */
  public Dialog showLoadingDialog(boolean isCancelable) {
    // Returns null when the activity is finishing, so callers must check the result before using
    // it.
    if (!isFinishing()) {
      if (isCancelable) {
        if (loadingDialog == null) {
          loadingDialog = DialogUtil.makeLoadingDialog(this, "加载中...", true);
        }
        loadingDialog.show();
        return loadingDialog;
      } else {
        if (unCancelableLoadingDialog == null) {
          unCancelableLoadingDialog = DialogUtil.makeLoadingDialog(this, "加载中...", false);
        }
        unCancelableLoadingDialog.show();
        return unCancelableLoadingDialog;
      }
    }
    return null;
  }

  public Dialog showLoadingDialog(String loadingText, boolean isCancelable) {
    if (!isFinishing()) {
      if (isCancelable) {
        // Builds a fresh dialog on every call with the given text, overwriting the reference to
        // any earlier one.
        loadingNewMessageDialog = DialogUtil.makeLoadingDialog(this, loadingText, true);
        loadingNewMessageDialog.show();
        return loadingNewMessageDialog;
      } else {
        unCancelableNewMessageLoadingDialog = DialogUtil.makeLoadingDialog(this, loadingText, false);
        unCancelableNewMessageLoadingDialog.show();
        return unCancelableNewMessageLoadingDialog;
      }
    }
    return null;
  }

  /**
   * 消失加载进度框
   */
  public void dismissLoadingDialogs() {
    // Does nothing while the activity is finishing; in that case onDestroy dismisses the dialogs.
    if (!isFinishing()) {
      // 带取消功能的加载对话框
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      if (unCancelableLoadingDialog != null && unCancelableLoadingDialog.isShowing()) {
        unCancelableLoadingDialog.dismiss();
      }

      //自定义文案带取消功能的加载对话框
      if (loadingNewMessageDialog != null && loadingNewMessageDialog.isShowing()) {
        // Unlike the cached dialogs above, custom-text dialogs are dropped after dismissal,
        // because they are rebuilt on each show.
        loadingNewMessageDialog.dismiss();
        loadingNewMessageDialog = null;
      }
      if (unCancelableNewMessageLoadingDialog != null && unCancelableNewMessageLoadingDialog.isShowing()) {
        unCancelableNewMessageLoadingDialog.dismiss();
        unCancelableNewMessageLoadingDialog = null;
      }
    }
  }

  /**
   * 强制隐藏键盘
   */
  public void hideInputForce() {
    // Needs a focused view, because its window token identifies the window whose keyboard is
    // hidden.
    if (BaseActivity.this != null && BaseActivity.this.getCurrentFocus() != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * 显示出键盘
   */
  public void showInput(View view) {
    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      // Focus is moved to the view first, so the keyboard opens for it.
      view.requestFocus();
      inputManager.showSoftInput(view, 0);
    }
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
    if (mHandler == null) {
      mHandler = new Handler();
    }
  }
}
