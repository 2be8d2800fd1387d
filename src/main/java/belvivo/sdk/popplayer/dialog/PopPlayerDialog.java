/*
 * Hosts a pop-layer web page in a full-screen dialog over an activity, with a loading page, a
 * retry dialog and touch pass-through. onCreate registers on EventBus, arms a 5-second timeout and
 * loads the URL. From then on, the web client and bus events drive the outcome: a page start
 * cancels all timers, a page finish schedules closing in 3 seconds unless a load-success event
 * arrives, and errors or the timeout show the retry dialog. Hot-zone rectangles received over the
 * bus decide which touches the dialog keeps and which go to the host activity. All teardown
 * happens in onDetachedFromWindow.
 */
package belvivo.sdk.popplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.popplayer.R;
import belvivo.sdk.popplayer.event.HotZoneFrameEvent;
import belvivo.sdk.popplayer.internal.LoadActivitySuccessEvent;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.internal.PopPlayerCloseEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.internal.PopPlayerLoadingPage;
import belvivo.sdk.popplayer.internal.PopPlayerLog;
import belvivo.sdk.popplayer.internal.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;
import belvivo.sdk.popplayer.internal.ShowNetErrorEvent;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopPlayerDialog extends Dialog {

    /**
     * The host activity: it inflates the layout, supplies strings, receives forwarded touches and
     * keys the bridge install and destroy.
     */
    private Activity activity;
    private BridgeWebView webView;
    private PopPlayerLoadingPage loadingPage;
    private MiddleConfirmDialog errorDialog;
    private TimeoutHandler timeoutHandler;
    /**
     * Set when a load-success event arrives. While it is false, a finished page schedules the
     * auto-close. A retry resets it to false.
     */
    private boolean loaded = false;
    /**
     * Hot-zone frames in dp. While this is null or empty, the dialog handles every touch itself.
     */
    private List<QueryHotZoneFrameJsBridge.HotZoneFrame> hotZones;
    public String url;

    public PopPlayerDialog(Activity context, String url) {
        super(context, R.style.poplayer_dialog);
        this.activity = context;
        this.url = url;
    }

    /**
     * With hot zones set, touches inside a zone go to the dialog's views as usual. All others are
     * copied with raw screen coordinates, dispatched to the host activity and reported as
     * consumed.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (hotZones == null || hotZones.size() == 0) {
            return super.dispatchTouchEvent(ev);
        }

        //判断是否点击热区
        if (isTouchInHotZone(ev.getX(), ev.getY())) {
            ErrorLogger.info("dispatchTouchEvent", "在热区自己消化");
            return super.dispatchTouchEvent(ev);
        } else {
            if (activity != null) {
                //创建新的motionevent
                MotionEvent obtain = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getRawX(), ev.getRawY(),
                        ev.getPressure(), ev.getSize(), ev.getMetaState(), ev.getXPrecision(), ev.getYPrecision(), ev.getDeviceId(),
                        ev.getEdgeFlags());
                //把消息传递给宿主模块
                activity.dispatchTouchEvent(obtain);
            }
            ErrorLogger.info("dispatchTouchEvent", "不在点击热区里面透传给上层");
            // Returning true marks the event as handled, so the dialog's views never see touches
            // outside the zones.
            return true;
        }
    }

    /**
     * Rebuilds each zone's rectangle in pixels and tests the truncated touch point. Example:
     * pointX 10 and width 20 give left dpToPx(10) and right dpToPx(30). Rect.contains includes the
     * left and top edges but not the right and bottom, so a touch exactly on the right edge
     * misses.
     */
    private boolean isTouchInHotZone(float x, float y) {
        if (hotZones == null || hotZones.size() <= 0) {
            return false;
        }

        Iterator<QueryHotZoneFrameJsBridge.HotZoneFrame> iterator = hotZones.iterator();
        while (iterator.hasNext()) {
            QueryHotZoneFrameJsBridge.HotZoneFrame hotZoneFrame = iterator.next();
            Rect hotZoneRect = new Rect();
            hotZoneRect.left = SizeUtil.dpToPx(hotZoneFrame.getPointX());
            hotZoneRect.top = SizeUtil.dpToPx(hotZoneFrame.getPointY());
            hotZoneRect.right = SizeUtil.dpToPx(hotZoneFrame.getPointX() + hotZoneFrame.getWidth());
            hotZoneRect.bottom = SizeUtil.dpToPx(hotZoneFrame.getPointY() + hotZoneFrame.getHeight());
            ErrorLogger.info("dispatchTouchEvent", "contains: x" + x + "y:" + y);
            if (hotZoneRect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any earlier handler and posts message 1 after 5000 ms. Unless a page start or an
     * error clears it first, TimeoutHandler then stops loading and shows the retry dialog.
     */
    private void startTimeout() {
        timeoutHandler = new TimeoutHandler(this);
        //开始计算时间
        PopPlayerLog.logInfo("PopTWebA", "initData()  -> 发送消息");
        timeoutHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDetachedFromWindow. Every registered dialog receives
        // each posted event, so one close event closes all open pop-player dialogs.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.sdk_pop_player_view, null, false));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigned rather than OR-ed, so this replaces the window's other flags. A not-focusable
        // window leaves key input and the soft keyboard to the window behind.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        startTimeout();
        // An empty URL cancels the timeout started above and dismisses once show has completed.
        if (TextUtils.isEmpty(url)) {
            timeoutHandler.removeMessages(1);
            timeoutHandler.post(closeRunnable);
        } else {
            loadPage();
            // Back presses and outside touches cannot cancel a loading dialog. It leaves only
            // through close events, the error dialog's cancel or the timers.
            setCancelable(false);
        }
    }

    /**
     * Order matters: bridge handlers and the web client are installed before loadUrl, so the
     * page's first bridge calls and its page-start event are caught.
     */
    private void loadPage() {
        webView = findViewById(R.id.translateBridgeWebView);
        loadingPage = findViewById(R.id.translateLoadingPage);

        registerBridgeHandlers();
        setupWebView();

        loadingPage.showLoading();
        webView.loadUrl(url);
    }

    private void setupWebView() {
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new PopWebViewClient(webView));
        // Stops any load already in progress before loadPage issues its own loadUrl.
        webView.stopLoading();
        AndroidBug5497Workaround.assistActivity(activity);
    }

    private boolean isErrorShowing() {
        return errorDialog != null && errorDialog.isShowing();
    }

    private void registerBridgeHandlers() {
        // Installs the common bridge handlers keyed on the activity. destroyBridge undoes this
        // with the same activity on detach.
        UXJsBridgeManager.installBridgeHandler(activity, webView);
        webView.registerHandler(new PopPlayerShowNetErrorHandler());
        webView.registerHandler(new PopPlayerClosePageHandler());
        webView.registerHandler(new PopPlayerLoadActivitySuccHandler());
        webView.registerHandler(new QueryHotZoneFrameJsBridge());
    }

    /**
     * Clears every pending message and runnable, including the 5-second timeout and the 3-second
     * close, so the popup stays up while the error dialog waits for a choice.
     */
    private void showNetError() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // At most one error dialog shows at a time, and errors arriving while it is visible are
        // ignored.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new MiddleConfirmDialog(activity, activity.getResources().getString(R.string.sdk_pop_player_network_exception_activity_is_fail),
                    "",
                    activity.getResources().getString(R.string.sdk_pop_player_cancel),
                    activity.getResources().getString(R.string.sdk_pop_player_loading_again),
                    false, new MiddleConfirmDialog.MiddleConfirmCallback() {

                @Override
                public void onLeftClick(String btnText) {
                    PopPlayerLog.logInfo("PopTWebA", "取消 -> 左边点击了");
                    // Cancel dismisses the whole pop-layer dialog.
                    dismiss();
                }

                @Override
                public void onCancel() {
                    PopPlayerLog.logInfo("PopTWebA", "点击 cancel, 理论上不应该点击这里");
                }

                @Override
                public void onRightClick(String btnText) {
                    // Retry restarts the cycle: it shows the loading page, reloads and arms a
                    // fresh 5-second timeout. It also resets loaded, so a finished page again
                    // schedules the 3-second close.
                    PopPlayerLog.logInfo("PopTWebA", "重新加载 -> 右边点击了");
                    loadingPage.showLoading();
                    webView.loadUrl(url);
                    timeoutHandler.sendEmptyMessageDelayed(1, 5000);
                    loaded = false;
                }
            });

            // The error dialog is built even for a finishing host, but it is shown only while the
            // host is still alive.
            if (activity.isFinishing()) {
                return;
            }

            errorDialog.show();
        }
    }

    private void stopWebViewLoading() {
        PopPlayerLog.logInfo("PopTWebA", "enter stopLoadWebView()");
        webView.stopLoading();
    }

    private void hideLoading() {
        PopPlayerLog.logInfo("PopTWebA", "enter stopLoading()");
        loadingPage.hideLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        // Teardown on detach stops bus delivery, removes the bridge for the activity, stops any
        // load and clears all pending timeouts and close runnables, so nothing fires on a
        // dismissed dialog.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        destroyBridge();
        if (webView != null) {
            webView.stopLoading();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void destroyBridge() {
        UXJsBridgeManager.destory(activity);
    }

    /**
     * A single shared instance, so removeCallbacks(closeRunnable) can cancel the 3-second close
     * when a load-success event arrives.
     */
    private Runnable closeRunnable = new Runnable() {

        @Override
        public void run() {
            PopPlayerLog.logInfo("PopTWebA", "enter finishRunable");
            dismiss();
        }
    };

    /**
     * Web client that turns page events into timer changes and error display.
     */
    public class PopWebViewClient extends BridgeWebViewClient {

        public PopWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopPlayerLog.logInfo("PopTWebA", "onPageFinished() -> isExceptionShowing=" + isErrorShowing());
            // The loading page is hidden on every finish, including one after an error, so the
            // retry dialog sits over the page.
            hideLoading();
            // 加载完毕后, 若未显示异常且未收到加载成功事件, 3 秒后关闭弹窗
            if (isErrorShowing() == false && loaded == false && timeoutHandler != null) {
                timeoutHandler.postDelayed(closeRunnable, 3000);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopPlayerLog.logInfo("PopTWebA", "onPageStarted() -> " + url);
            // A page start cancels the 5-second timeout and any scheduled close, so a started page
            // is not treated as failed. Redirects pass through here again.
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Each reported error shows the retry dialog, which also clears the timers, then stops
            // loading and records a tracking event.
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopPlayerLog.logError("PopTWebA", "onReceivedError() -> ");
            showNetError();
            PopPlayerDialog.this.webView.stopLoading();
            Tracker.trackEvent("F000086");
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a closed dialog reachable.
     * The no-argument Handler constructor binds it to the looper of the thread that creates it,
     * which is the one running onCreate.
     */
    static class TimeoutHandler extends Handler {
        private WeakReference<PopPlayerDialog> dialogRef;

        public TimeoutHandler(PopPlayerDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is acted on. Posted closeRunnable tasks run as message callbacks and
            // never reach handleMessage.
            if (msg.what == 1) {
                PopPlayerDialog dialog = dialogRef.get();
                PopPlayerLog.logInfo("PopTWebA", "handleMessage() -> activity=" + dialog);
                // A null reference means the dialog was collected, so there is nothing to stop or
                // show.
                if (dialog == null) {
                    return;
                }
                dialog.stopWebViewLoading();
                dialog.showNetError();
            }
        }
    }

    // region EventBus 监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadActivitySuccessEvent(LoadActivitySuccessEvent event) {
        PopPlayerLog.logInfo("PopTWebA", "接收到  LoadActySuccEvent ");
        // Marks the load as successful and cancels a pending 3-second close. While loaded stays
        // true, a later page finish does not schedule one either.
        loaded = true;
        timeoutHandler.removeCallbacks(closeRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
        PopPlayerLog.logInfo("PopTWebA", "收到关闭页面的 EventBus");
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(ShowNetErrorEvent event) {
        PopPlayerLog.logInfo("PopTWebA", "收到展示 网络异常的 EventBus");
        // A page-requested error display follows the same path as a load error, including clearing
        // the timers.
        showNetError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHotFrame(HotZoneFrameEvent event) {
        // Replaces the zone list wholesale. Events without params or data leave the previous zones
        // in force, while an empty list turns pass-through off again.
        QueryHotZoneFrameJsBridge.Params params = event.getParams();
        if (params == null || params.getData() == null) {
            return;
        }
        hotZones = params.getData().listHotZone;
    }
    // endregion
}
