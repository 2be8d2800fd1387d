package cn.belvivo.pay.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvivo.sdk.payui.R;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

/**
 * A pay web page (a bank's or a channel's) in a bridge web view, under a title bar with a back
 * key and a progress line. Subclasses load their page in initData and register their handlers.
 */
public abstract class WebViewBasePayActivity extends BaseJsBridgeActivity {

    protected BridgeWebView mWvContent;
    protected ProgressBar mPbProgress;
    private TextView titleView;
    private TextView noNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pay_activity_webview);
        titleView = findViewById(R.id.sdk_pay_webview_title_tv);
        noNetworkView = findViewById(R.id.sdk_pay_webview_no_network_tv);
        mPbProgress = findViewById(R.id.sdk_pay_webview_progress_pb);
        mWvContent = findViewById(R.id.sdk_pay_webview_content);
        findViewById(R.id.sdk_pay_webview_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbProgress.setProgress(newProgress * mPbProgress.getMax() / 100);
                mPbProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        initData();
    }

    /** Loads the page; called once the views are there. */
    protected abstract void initData();

    protected void loadUrl(String url) {
        mWvContent.loadUrl(url);
    }

    /** Lets the page call handler by its method name. */
    protected void registerHandler(JSBHandler handler) {
        mWvContent.registerHandler(handler);
    }

    /** In place of the page: the reason it can't load. */
    protected void showNoNetWorkPage(String title, String message) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        mWvContent.setVisibility(View.GONE);
        mPbProgress.setVisibility(View.GONE);
        noNetworkView.setText(message);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back goes back in the page first. */
    public void onBackPressedSupport() {
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mWvContent.destroyHandlers();
        super.onDestroy();
    }
}
