package cn.gartania.business.jshandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.lanvedor.user.AppSession;

import com.belvivo.im.ImSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page asks the app to open a link: customer service for UXIM, else the routed page with the page's info as its query. */
@RunWith(RobolectricTestRunner.class)
public class NativeOpenUrlHandlerTest {

    @Test
    public void theLinkOpensCustomerServiceOrTheRoutedPage() {
        ImSession.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        UXJsBridgeManager.installBridgeHandler(activity, webView);
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);

        bridge.postMessage("{\"handlerName\":\"nativeOpenURL\",\"callbackId\":\"js_1\",\"data\":{\"url\":\"offical/fee/view\",\"info\":\"{\\\"orderNo\\\":\\\"12\\\"}\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("orderNo%3D12") || web.toUri(0).contains("orderNo=12"));

        bridge.postMessage("{\"handlerName\":\"nativeOpenURL\",\"callbackId\":\"js_2\",\"data\":{\"url\":\"UXIM://service\"}}");
        AppSession.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().contains("CustomerService");
        });
    }
}
