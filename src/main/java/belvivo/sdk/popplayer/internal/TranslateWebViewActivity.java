/*
 * Router-addressed activity that shows a transparent bridge web page over the app. It arms a
 * 5-second loading timeout, a network-error dialog with retry, and a 3-second auto-close that runs
 * after the page finishes unless the page reports success through the bridge. The four registered
 * JS handlers talk to it only through EventBus events. It receives these while started, and they
 * can show the error dialog, close the page or shrink it toward a home-screen view. One Handler
 * holds both the timeout message and the auto-close runnable, so clearing it cancels both.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.popplayer.R;
import belvivo.sdk.popplayer.event.PopPlayerBaseEvent;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/poplayer/translateWebview")
public class TranslateWebViewActivity extends Activity {

  /**
   * Set by RouterLauncher.inject from the "url" extra; onCreate falls back to "popUrl".
   */
  @Autowired
  public String url;

  private BridgeWebView webView;
  private PopPlayerLoadingPage loadingPage;
  private MiddleConfirmDialog confirmDialog;
  /**
   * Carries the what == 1 timeout message and finishRunnable; removeCallbacksAndMessages(null) on
   * it cancels both together.
   */
  private TimeoutHandler timeoutHandler;

  // 加载成功标志
  private boolean loadSucceeded = false;
  /**
   * Posted 3 s after onPageFinished. It is removed by onLoadActivitySuccessEvent, onPageStarted,
   * showNetworkErrorDialog or onDestroy.
   */
  private Runnable finishRunnable = new Runnable() {
    // Fires only when nothing has removed it within 3 s of onPageFinished, meaning the page never
    // sent loadActivitySuccess.
    @Override
    public void run() {
      // 未收到加载成功的消息时关闭页面
      PopPlayerLog.logInfo("PopTWebA", "enter finishRunable");
      finish();
      Tracker.trackEvent("F000098");
    }
  };

  private void stopLoadingPage() {
    PopPlayerLog.logInfo("PopTWebA", "enter stopLoading()");
    loadingPage.hideLoading();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * inject must run before url is read. initData arms the timeout even when url turns out empty,
   * and onDestroy then removes that message. With an empty url, initView never runs and webView
   * stays null.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    /*
     * 初始化路由
     */
    RouterLauncher.getInstance().inject(this);
    //1. 初始化布局
    setContentView(R.layout.sdk_pop_player_activity_translate_web_view);
    if (TextUtils.isEmpty(url)) {
      url = getIntent().getStringExtra("popUrl");
    }
    //2. 初始化数据
    initData();

    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }

    //3. 初始化视图
    initView();
    Tracker.trackEvent("F000087");
  }

  /**
   * Message what == 1 is the only one TimeoutHandler acts on.
   */
  private void initData() {
    timeoutHandler = new TimeoutHandler(TranslateWebViewActivity.this);
    PopPlayerLog.logInfo("PopTWebA", "initData()  -> 发送消息");
    // 5秒后 loading 超时
    timeoutHandler.sendEmptyMessageDelayed(1, 5000);
  }

  /**
   * Handlers and the client are set before loadUrl, so the first bridge calls and page callbacks
   * from this load reach them.
   */
  private void initView() {
    webView = findViewById(R.id.translateBridgeWebView);
    loadingPage = findViewById(R.id.translateLoadingPage);
    //注册一些必备的handler
    registerHandlers();
    //修改一些状态
    changePageStyle();
    //初始化webview及其client
    initWebView();
    //展示loading
    loadingPage.showLoading();
    //加载地址
    webView.loadUrl(url);
  }

  private void initWebView() {
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setWebViewClient(new TranslateWebViewClient(webView));
    webView.stopLoading();

    AndroidBug5497Workaround.assistActivity(this);
  }

  /**
   * Each handler turns a page call into an EventBus event that a subscriber method below reacts
   * to.
   */
  private void registerHandlers() {
    UXJsBridgeManager.installBridgeHandler(this, webView);
    webView.registerHandler(new PopPlayerShowNetErrorHandler());
    webView.registerHandler(new PopPlayerClosePageHandler());
    webView.registerHandler(new PopPlayerLoadActivitySuccHandler());
    webView.registerHandler(new QueryHotZoneFrameJsBridge());
  }

  private void changePageStyle() {
    // 状态栏
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    if (OsUtils.isMarshmallowLater()) {
      UXJsBridgeManager.setStatusBarFont(false); //6.0及以上修改状态栏字体
    }

    // Below Lollipop the dark-font choice and ImmersionBar init are skipped.
    if (!OsUtils.isLollipopLater()) {
      return;
    }
    boolean isDark = UXJsBridgeManager.isStatusFontDark();
    PopPlayerLog.logInfo("PopTWebA", "changePageStyle() -> isDark= " + isDark);
    mImmersionBar.statusBarDarkFont(isDark);
    mImmersionBar.init();
  }

  /**
   * 加载超时后停止加载并展示网络异常弹窗
   */
  static class TimeoutHandler extends Handler {

    /**
     * Weak, so a delayed message does not keep a destroyed activity in memory; a cleared reference
     * just ends handling.
     */
    private WeakReference<TranslateWebViewActivity> activityRef;

    public TimeoutHandler(TranslateWebViewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    /**
     * For what == 1 it stops the load and shows the error dialog; the F000089 event is tracked for
     * every message handled, even after the activity is gone.
     */
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        TranslateWebViewActivity activity = activityRef.get();
        PopPlayerLog.logInfo("PopTWebA", "handleMessage() -> activity=" + activity);
        if (activity == null) {
          return;
        }
        activity.stopLoadWebView();
        activity.showNetworkErrorDialog();
      }
      Tracker.trackEvent("F000089");
    }
  }

  private void stopLoadWebView() {
    PopPlayerLog.logInfo("PopTWebA", "enter stopLoadWebView()");
    webView.stopLoading();
  }

  /**
   * Inner class, so it reads and changes the activity's timeoutHandler, loadSucceeded and dialog.
   */
  public class TranslateWebViewClient extends BridgeWebViewClient {

    public TranslateWebViewClient(BridgeWebView webView) {
      super(webView);
    }

    /**
     * Clears all pending work on the handler, so the 5 s timeout only guards the time before a
     * page starts; e.g. a start at 1 s means the timeout never fires.
     */
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
      super.onPageStarted(webView, s, bitmap);
      PopPlayerLog.logInfo("PopTWebA", "onPageStarted() -> " + s);
      if (timeoutHandler != null) {
        timeoutHandler.removeCallbacksAndMessages(null);
      }
    }

    /**
     * Example: the page finishes at 2 s with no dialog and no success event, so finishRunnable
     * closes the activity at 5 s unless loadActivitySuccess arrives first.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      PopPlayerLog.logInfo("PopTWebA", "onPageFinished() -> isExceptionShowing="
          + TranslateWebViewActivity.this.isExceptionShowing());
      //隐藏loading
      stopLoadingPage();
      // 未展示异常弹窗时
      if (!isExceptionShowing()) {
        // 如果还没加载成功，则开始一个倒计时3秒。
        if (!loadSucceeded && timeoutHandler != null) {
          timeoutHandler.postDelayed(finishRunnable, 3000);
        }
      }
    }

    /**
     * The dialog is shown before stopLoading; showing it clears the timeout and any armed
     * auto-close.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
                                String failingUrl) {
      super.onReceivedError(webView, errorCode, description, failingUrl);
      PopPlayerLog.logError("PopTWebA", "onReceivedError() -> ");
      showNetworkErrorDialog();
      TranslateWebViewActivity.this.webView.stopLoading();
      Tracker.trackEvent("F000086");
    }
  }

  /**
   * 展示弹窗
   */
  private void showNetworkErrorDialog() {
    // Cancelling here keeps the timeout or auto-close from firing while the user decides.
    if(timeoutHandler != null){
      timeoutHandler.removeCallbacksAndMessages(null);
    }

    // Builds and shows a new dialog only when none is showing, so a timeout, a load error and a
    // page request together give one dialog; F000090 is still tracked on every call.
    if (confirmDialog == null || !confirmDialog.isShowing()) {
      confirmDialog = new MiddleConfirmDialog(this,
          getResources().getString(R.string.sdk_pop_player_network_exception_activity_is_fail),
          "",
          getResources().getString(R.string.sdk_pop_player_cancel),
          getResources().getString(R.string.sdk_pop_player_loading_again),
          false,
          new MiddleConfirmDialog.MiddleConfirmCallback() {
            @Override
            public void onCancel() {
              PopPlayerLog.logInfo("PopTWebA", "点击 cancel, 理论上不应该点击这里");
            }

            @Override
            public void onLeftClick(String text) {
              PopPlayerLog.logInfo("PopTWebA", "取消 -> 左边点击了");
              finish();
              Tracker.trackEvent("F000084");
            }

            // Restarts the flow: a fresh 5 s timeout, and loadSucceeded is reset so the next
            // onPageFinished arms the auto-close again.
            @Override
            public void onRightClick(String text) {
              PopPlayerLog.logInfo("PopTWebA", "重新加载 -> 右边点击了");
              loadingPage.showLoading();
              webView.loadUrl(url);
              timeoutHandler.sendEmptyMessageDelayed(1, 5000);
              loadSucceeded = false;
              Tracker.trackEvent("F000085");
            }
          });
      //Activity销毁后异步执行showDialog，需要先调用isFinishing()来判断Activity状态
      if(isFinishing()){
        return;
      }
      confirmDialog.show();
    }
    Tracker.trackEvent("F000090");
  }

  /**
   * Checked by onPageFinished so the auto-close is not armed while the dialog is up.
   */
  private boolean isExceptionShowing() {
    return confirmDialog != null && confirmDialog.isShowing();
  }


  /**
   * Removing all handler work keeps the timeout and finishRunnable from touching a destroyed
   * activity; webView is null-checked because initView is skipped when url is empty.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
    PopPlayerLog.logInfo("PopTWebA", "enter  onDestroy() ");
    destroyBridge();
    if (webView != null) {
      webView.stopLoading();
    }

    if(timeoutHandler != null){
      timeoutHandler.removeCallbacksAndMessages(null);
    }
    Tracker.trackEvent("F000088");
  }

  private void destroyBridge() {
    UXJsBridgeManager.destory(this);
  }

  /**
   * 接收到  LoadActivitySucc 消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoadActivitySuccessEvent(LoadActivitySuccessEvent event) {
    // Cancels only finishRunnable; a pending what == 1 timeout message stays queued.
    // timeoutHandler is set in onCreate before onStart registers, so it is non-null whenever this
    // event can arrive.
    PopPlayerLog.logInfo("PopTWebA", "接收到  LoadActySuccEvent ");
    loadSucceeded = true;
    // 将失败逻辑取消。
    timeoutHandler.removeCallbacks(finishRunnable);
  }

  /**
   * 展示错误 弹窗
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowNetErrorEvent(ShowNetErrorEvent event) {
    // Reached when the page calls showNetworkErrorPopLayer.
    PopPlayerLog.logInfo("PopTWebA", "收到展示 网络异常的 EventBus");
    showNetworkErrorDialog();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
    // Posted by PopPlayerClosePageHandler for every animateType except 2.
    PopPlayerLog.logInfo("PopTWebA", "收到关闭页面的 EventBus");
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventPoplayerAnim(PopPlayerBaseEvent event) {
    // Any failure finishes without animation, such as a missing service, a missing key or a value
    // that is not an Integer, all of which throw on the cast. A result with null data leaves the
    // activity open.
    try {
      UXService service = (UXService) Router.getService("/home/getWelfareView");
      Map<String, Object> map = new HashMap<>();
      UXServiceResult result = service.call(map);
      if (result.getData() != null) {
        Map<String, Object> data = result.getData();
        int vx = (int) data.get("view_point_x");
        int vy = (int) data.get("view_point_y");
        int vw = (int) data.get("view_width");
        int vh = (int) data.get("view_height");

        animateFinish(vx, vy, vw, vh);
      }
    } catch (Throwable e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * EventBus throws when an object registers twice, hence the check. Events posted while the
   * activity is stopped are not delivered to it.
   */
  @Override
  protected void onStart() {
    super.onStart();
    // register eventBus
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // unregister eventBus
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }


  /**
   * A zero width or height, or coordinates that add up to 0 such as (0, 0), close the page with no
   * animation.
   */
  private void animateFinish(int vx, int vy, int vw, int vh) {
    if (vw == 0 || vh == 0) {
      Logger.i("PopTWebA", "animFinish vw == 0 || vh == 0");
      finish();
      return;
    }
    if (vx + vy == 0) {
      Logger.i("PopTWebA", "animFinish vx + vy == 0");
      finish();
      return;
    }

    // Centres of the target view and the screen, used only in the log lines below.
    int centerX = vw / 2 + vx;
    int centerY = vh / 2 + vy;
    int centerSX = DeviceUtil.getWidth() / 2;
    int centerSY = DeviceUtil.getHeight() / 2;

    Logger.i("PopTWebA", "animFinish centerX:" + centerX);
    Logger.i("PopTWebA", "animFinish centerY:" + centerY);

    Logger.i("PopTWebA", "animFinish centerSX:" + centerSX);
    Logger.i("PopTWebA", "animFinish centerSY:" + centerSY);

    // Pivot as a fraction of the web view's size. Example: vx = 100 and vw = 200 on a 1000 px wide
    // screen give dpx = 150 and px = 0.15; vy = 300 and vh = 200 on a 2000 px tall screen give dpy
    // = 250 and py = 0.125.
    float dpx = 1.0f * vx + vw * 0.25f;
    float dpy = 1.0f * vy - vh * 0.25f;
    float px = dpx / DeviceUtil.getWidth();
    float py = dpy / DeviceUtil.getHeight();

    final TranslateAnimation translateAnimation = new TranslateAnimation(0, centerX, 0, centerY);
    translateAnimation.setFillAfter(true);

    // Shrinks to 1% of the size around that pivot; fillAfter keeps the shrunk state once it ends.
    final ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.01f, 1, 0.01f,
        Animation.RELATIVE_TO_SELF, px,
        Animation.RELATIVE_TO_SELF, py
    );
    scaleAnimation.setFillAfter(true);

    // The set shares its interpolator, and setDuration gives each child 500 ms.
    final AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setDuration(500);

    webView.clearAnimation();
    webView.startAnimation(animationSet);
    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        webView.setVisibility(View.INVISIBLE);
        finish();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }
}
