/*
 * Hosts a bridge web view that was built elsewhere and handed over through the static
 * setCachedWebView. The activity adds it to its own layout while alive and detaches it on destroy.
 * setCachedWebView must run before launch; if the soft reference is empty by onCreate, the
 * activity finishes without showing anything. A PopPlayerCloseEvent on the EventBus closes it.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.popplayer.R;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopPlayerActivity extends Activity {
  /**
   * Static and soft-referenced, so the view can outlive any one activity instance but may be
   * cleared by the garbage collector under memory pressure.
   */
  private static SoftReference<BridgeWebView> cachedWebView;

  private FrameLayout container;

  private BridgeWebView getCachedWebView() {
    if (cachedWebView == null || cachedWebView.get() == null) {
      return null;
    }
    return cachedWebView.get();
  }

  public static void setCachedWebView(BridgeWebView webView) {
    cachedWebView = new SoftReference<>(webView);
  }

  /**
   * Passing 0, 0 right after super.finish() turns off the exit transition.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 状态栏
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    if (OsUtils.isMarshmallowLater()) {
      UXJsBridgeManager.setStatusBarFont(false); //6.0及以上修改状态栏字体
    }
    mImmersionBar.statusBarDarkFont(UXJsBridgeManager.isStatusFontDark());
    mImmersionBar.init();

    // Registered before the null check so that onDestroy, which always unregisters, is balanced
    // even on the early-finish path.
    EventBus.getDefault().register(this);

    BridgeWebView webView = getCachedWebView();
    if (webView == null) {
      finish();
      return;
    }

    setContentView(R.layout.sdk_pop_player_activity);
    container = findViewById(R.id.container);
    container.addView(webView);
    // Called with null again in onDestroy so the view keeps no link to a dead activity.
    webView.setActivity(this);

    AndroidBug5497Workaround.assistActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
    EventBus.getDefault().unregister(this);

    BridgeWebView webView = getCachedWebView();
    if (webView != null) {
      webView.setActivity(null);
    }

    // Removing the view frees it of this parent, so a later instance can add the same cached view
    // to its own container.
    if (container != null) {
      container.removeAllViews();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
    PopPlayerLog.logInfo("TAG", "收到关闭页面的 EventBus");
    finish();
  }
}
