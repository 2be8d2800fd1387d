package belvivo.sdk.webview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

/**
 * The client a BridgeWebView needs: it puts the page side of the bridge in each finished page.
 * Subclasses call super.onPageFinished.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
