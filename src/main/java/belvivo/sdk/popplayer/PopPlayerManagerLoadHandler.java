/*
 * Load-success bridge handler for preloaded pop layers. It runs the parent's handling first, then
 * checks the manager's show condition against the preload URL. If the condition passes, it hands
 * the manager's web view to PopPlayerActivity and starts that activity over the current one.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.popplayer.internal.PopPlayerActivity;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

class PopPlayerManagerLoadHandler extends PopPlayerLoadActivitySuccHandler {
    final PopPlayerManager manager;
    final PopPlayerManager.ShowCondition condition;
    final String popUrl;

    PopPlayerManagerLoadHandler(PopPlayerManager manager,
                                       PopPlayerManager.ShowCondition condition,
                                       String popUrl) {
        this.manager = manager;
        this.condition = condition;
        this.popUrl = popUrl;
    }

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        // The parent handling runs on every call, whether or not the page is then shown.
        super.handle(params, function);
        // A null condition means preload only, and nothing is launched.
        if (condition == null)
            return;
        if (manager.webView == null)
            return;
        // Launches over whichever activity is current when the page reports success, which need
        // not be the caller of preload.
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing())
            return;

        if (condition.shouldShow(popUrl)) {
            // The static cache is filled before startActivity so the started activity can pick up
            // the already loaded view.
            PopPlayerActivity.setCachedWebView(manager.webView);
            Intent intent = new Intent(activity, PopPlayerActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }
}
