/*
 * Hosts one web page on a screen whose extras choose the URL, whether the native title bar shows,
 * and the status-bar text colour. onCreate reads the extras and writes the status-font choice into
 * UXJsBridgeManager before styling the bar from it. It then wires the title bar, installs the
 * shared bridge handlers on the web view, and loads the URL, or finishes when none is given. Back
 * first asks backpressInterceptor when one is set, then walks the web history. onDestroy hands the
 * handlers back to UXJsBridgeManager before destroying the web view.
 */
package belvivo.sdk.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The app's web page screen: a title bar (back, close, the page's title) over a bridge web view
 * with the common handlers. Extras: url, pageStyle (1 = the page draws its own title bar),
 * statusBarStyle (1 = dark status-bar text).
 */
@Route(path = "/uxwebview/webview")
public class UXWebviewActivity extends BaseJsBridgeActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PAGE_STYLE = "pageStyle";
    public static final String EXTRA_STATUS_BAR_STYLE = "statusBarStyle";
    public static final int PAGE_STYLE_NO_TITLE = 1;

    /**
     * The URL last loaded; loadUrl keeps it current.
     */
    public String mUrl;
    private BridgeWebView webView;
    private TextView titleView;
    private ProgressBar progressBar;

    /** Opens a page from the current activity, or from the application when there is none. */
    public static void startActivity(String url, int pageStyle, int statusBarStyle) {
        // Starting from an Activity keeps the page in the caller's task; the application context
        // is only the fallback.
        Context from = ActivityStateMonitor.getCurrentActivity();
        if (from == null) {
            from = CommonUtil.getContext();
        }
        Intent intent = new Intent(from, UXWebviewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PAGE_STYLE, pageStyle)
                .putExtra(EXTRA_STATUS_BAR_STYLE, statusBarStyle);
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK; Android
        // throws otherwise.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_webview_activity_uxwebview);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // Any value other than 1, including a missing extra (default 0), means light text. The
        // shared flag is overwritten on every create, so the most recently created page decides
        // it.
        UXJsBridgeManager.setStatusBarFont(getIntent().getIntExtra(EXTRA_STATUS_BAR_STYLE, 0) == 1);
        ImmersionBar.with(this).statusBarDarkFont(UXJsBridgeManager.isStatusFontDark()).init();

        if (getIntent().getIntExtra(EXTRA_PAGE_STYLE, 0) == PAGE_STYLE_NO_TITLE) {
            findViewById(R.id.sdk_webview_webview_normal_top_bar_container).setVisibility(View.GONE);
        }
        titleView = findViewById(R.id.sdk_webview_webview_top_middle_title);
        progressBar = findViewById(R.id.sdk_webview_webview_pb_webview_progress);
        findViewById(R.id.sdk_webview_webview_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View close = findViewById(R.id.sdk_webview_webview_top_close);
        // Read once here, so changing the flag later does not affect a page already open.
        close.setVisibility(UXJsBridgeManager.isWebviewCloseIconInvalid() ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.sdk_webview_webview_content);
        // Registered under this activity, which is what lets destory(this) in onDestroy find this
        // web view.
        UXJsBridgeManager.installBridgeHandler(this, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Example: at 40 the bar shows 40 and stays visible; at 100 it hides until a later
                // load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // An empty or missing url ends the screen after the views are wired. finish() does not
        // stop onCreate, so the return is what keeps loadUrl from running.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        loadUrl(mUrl);
    }

    public void loadUrl(String url) {
        mUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The interceptor sees the current URL; by returning true it consumes the back press
        // before web history is used.
        if (backpressInterceptor != null && backpressInterceptor.onIntercept(webView.getUrl())) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destory runs before webView.destroy, so each view's handlers are destroyed while the
        // view still exists.
        UXJsBridgeManager.destory(this);
        webView.destroy();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
