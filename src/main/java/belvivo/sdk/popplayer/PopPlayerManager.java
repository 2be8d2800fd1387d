/*
 * Shows pop-layer web pages over a host activity, either as an in-window PopPlayerDialog or
 * through a separate activity, and can preload a page in a hidden web view. showPopPlayer picks
 * the path from a flag in the URL. showDialogImmediately keeps one visible dialog per manager and
 * ties its dismissal to the host's destruction through an application-wide lifecycle callback.
 * preload builds a fresh web view whose load handler holds this manager and reads its webView
 * field when the page reports success.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.popplayer.dialog.PopPlayerDialog;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

public class PopPlayerManager {

    private static String logTag = "PopPlayerManager";

    /**
     * 显示条件
     */
    public interface ShowCondition {

        boolean shouldShow(String url);
    }

    /**
     * Package-visible so the load handler can hand it on. It is null until the first preload and
     * is replaced by each later one.
     */
    BridgeWebView webView = null;

    /**
     * The most recently shown dialog: it is used to refuse a second dialog while this one shows,
     * and it is read by the destroy callback.
     */
    private PopPlayerDialog dialog;

    /**
     * Plain substring test: a query such as a=1&popLayerSupportTranslate=1 passes, and so does
     * popLayerSupportTranslate=10. A null or empty URL never passes.
     */
    private boolean supportsTranslate(String popUrl) {
        return !TextUtils.isEmpty(popUrl) && popUrl.contains("popLayerSupportTranslate=1");
    }

    public void showDialogImmediately(final Activity hostActivity, String popUrl) {

        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        // At most one dialog is visible per manager: a second call while one is showing is
        // dropped, not queued.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new PopPlayerDialog(hostActivity, popUrl);
        dialog.show();

        try {
            // Registered on the Application, so it hears about every activity. It acts only when
            // the captured host is destroyed, and then dismisses the dialog so it does not outlive
            // its window.
            hostActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    ErrorLogger.info(logTag, "onActivityCreated");
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                    ErrorLogger.info(logTag, "onActivityDestroyed");
                    if (hostActivity != activity) {
                        return;
                    }

                    ErrorLogger.info(logTag, "close popPlayerDialog ");

                    // This self-removal is the only unregister, so each shown dialog leaves one
                    // callback registered until its host is destroyed.
                    hostActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // Reads the manager's field at destruction time, so it dismisses whichever
                    // dialog the manager holds at that moment.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // A registration failure is only printed: the dialog stays shown, without the
            // destroy-time dismissal.
            e.printStackTrace();
        }

        ErrorLogger.info(logTag, "showDialogPopImmediately");
    }

    /**
     * Loads the pop layer out of sight in this manager's web view; once the page reports
     * loadActivitySuccess and the condition agrees, PopPlayerActivity shows it.
     */
    public void preload(Context context, String popUrl, ShowCondition condition) {
        // Each call makes a new web view, and the load handler registered below reads this field,
        // so the latest preload is the one handed over.
        webView = new BridgeWebView(context);
        // Colour 0 is fully transparent ARGB, so the page draws directly over the host.
        webView.setBackgroundColor(0);
        UXJsBridgeManager.installBridgeHandler(context, webView);
        webView.registerHandler(new PopPlayerClosePageHandler());
        webView.registerHandler(new PopPlayerManagerLoadHandler(this, condition, popUrl));
        webView.loadUrl(popUrl);
    }

    public void showPopPlayer(Activity activity, String popUrl, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // URLs with the flag open as the in-window dialog. All others start
        // TranslateWebViewActivity for a result under requestCode, with the URL in the popUrl
        // extra.
        if (supportsTranslate(popUrl)) {
            showDialogImmediately(activity, popUrl);
        } else {
            Intent intent = new Intent(activity, TranslateWebViewActivity.class);
            intent.putExtra("popUrl", popUrl);
            activity.startActivityForResult(intent, requestCode);
            // Zero resources disable the enter and exit animations, so the page appears without a
            // transition.
            activity.overridePendingTransition(0, 0);
        }
    }
}
