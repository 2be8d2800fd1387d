/*
 * Exercises the business handlers through the page's side of the bridge. pageCalls posts a handler
 * message to the view's native interface, runs the main looper and returns the last JavaScript the
 * view evaluated, which carries the handler's reply. One test reads the signed-in user's params
 * and info, shows a toast and tries two pay requests.
 */
package cn.gartania.business.jshandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import cn.lanvedor.user.AppSession;

/** The business handlers, installed on a web page by the bridge and called by the page's script. */
@RunWith(RobolectricTestRunner.class)
public class JsHandlersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BridgeWebView webView = new BridgeWebView(activity);

    /**
     * The message uses the fixed callback id js_1. The data is inserted as raw text, so the caller
     * must pass valid JSON.
     */
    private String pageCalls(String handler, String data) {
        ((BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"js_1\",\"data\":" + data + "}");
        // Runs the handler and any reply it posts before the evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageGetsTheSignedInUserAToastAndThePayAnswer() {
        AppSession.signInStaff();
        UXJsBridgeManager.installBridgeHandler(activity, webView);
        String params = pageCalls("natvieGetCCCXParams", "{}");
        // The reply embeds the result as an escaped JSON string, so keys are matched with
        // backslash-escaped quotes.
        assertTrue(params, params.contains("13800138002") && params.contains("\\\"userType\\\":\\\"1\\\""));
        String user = pageCalls("nativeGetUserInfo", "{}");
        assertTrue(user, user.contains("王五") && user.contains("\\\"code\\\":200"));
        pageCalls("showOfficalToast", "{\"message\":\"已提交\"}");
        assertEquals("已提交", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // the billing stand-in answers unpaid; an unknown pay type is refused before paying
        assertTrue(pageCalls("nativeThirdPay", "{\"payType\":\"3\",\"payInfo\":\"x\"}").contains("10001"));
        pageCalls("nativeThirdPay", "{\"payType\":\"1\",\"payInfo\":\"\"}");
        // This reply arrives after asynchronous work, so the test polls the evaluated script
        // instead of reading it once.
        AppSession.idleUntil(() -> shadowOf(webView).getLastEvaluatedJavascript().contains("10002"));
    }
}
