/*
 * Sends nativeOpenURL messages through the bridge's native interface and checks which activity
 * each one starts. A plain path is opened in UXWebviewActivity with the page's info as a query. A
 * UXIM link leads to a customer service page. In the second test the router is initialised with
 * UxUriRewriter, so a link whose uxapp_info names a path opens that page with the remaining keys
 * as extras. For the older web page name, it opens the web view on the given url.
 */
package cn.gartania.business.jshandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.bus.order.OrderDetailActivity;
import cn.gartania.business.router.UxUriRewriter;
import cn.lanvedor.user.AppSession;

import com.belvivo.im.ImSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page asks the app to open a link: customer service for UXIM, else the routed page with the page's info as its query. */
@RunWith(RobolectricTestRunner.class)
public class NativeOpenUrlHandlerTest {

    @Test
    public void theLinkOpensCustomerServiceOrTheRoutedPage() {
        // The IM session is started before the UXIM link is handled.
        ImSession.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        UXJsBridgeManager.installBridgeHandler(activity, webView);
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);

        // info is a JSON string nested inside data; the handler turns its orderNo key into part of
        // the opened url.
        bridge.postMessage("{\"handlerName\":\"nativeOpenURL\",\"callbackId\":\"js_1\",\"data\":{\"url\":\"offical/fee/view\",\"info\":\"{\\\"orderNo\\\":\\\"12\\\"}\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), web.getComponent().getClassName());
        // Both the percent-encoded and the plain forms of orderNo=12 are accepted in the intent's
        // uri.
        assertTrue(web.toUri(0), web.toUri(0).contains("orderNo%3D12") || web.toUri(0).contains("orderNo=12"));

        bridge.postMessage("{\"handlerName\":\"nativeOpenURL\",\"callbackId\":\"js_2\",\"data\":{\"url\":\"UXIM://service\"}}");
        // The customer service page starts asynchronously. peekNextStartedActivity leaves the
        // intent queued while this polls for it.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains("CustomerService");
        });
    }

    /** A link whose uxapp_info names a page opens it with uxapp_info's other keys; the older web page name opens the web view on its url. */
    @Test
    public void aLinkWithUxappInfoOpensTheNamedPageWithItsExtras() {
        Router.init(RuntimeEnvironment.getApplication());
        // Registers the rewriter that turns uxapp_info links into routed pages; without it, these
        // links would not reach the named pages.
        Router.addProcessor(new UxUriRewriter());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        UXJsBridgeManager.installBridgeHandler(activity, webView);
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        // The %s slot takes a percent-encoded JSON object that becomes the uxapp_info query value.
        String open = "{\"handlerName\":\"nativeOpenURL\",\"callbackId\":\"js_1\",\"data\":{\"url\":\"https://h5.example/share?uxapp_info=%s\"}}";

        // Uri.encode keeps the JSON intact as one query value. Its path selects
        // OrderDetailActivity, and its orderId 7001 is passed as an extra.
        bridge.postMessage(String.format(open, Uri.encode("{\"path\":\"bus/passenger_order_detail\",\"orderId\":\"7001\"}")));
        assertEquals("7001", AppSession.started(OrderDetailActivity.class).getStringExtra("orderId"));
        // The business/webViewVc path opens the web view, and the url key becomes its url extra.
        bridge.postMessage(String.format(open, Uri.encode("{\"path\":\"business/webViewVc\",\"url\":\"https://h5.example/rules\"}")));
        assertEquals("https://h5.example/rules", AppSession.started(UXWebviewActivity.class).getStringExtra("url"));
    }
}
