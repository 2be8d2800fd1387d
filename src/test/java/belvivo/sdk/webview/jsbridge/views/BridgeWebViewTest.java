/*
 * Tests BridgeWebView's JavaScript bridge. Page messages are injected by calling the registered
 * native interface object directly, and answers to the page are read as the last script the view
 * evaluated. The test instance subscribes to EventBus for hot-zone and logout events during each
 * test, so any event a handler posts appears in events. The cases cover a registered handler and
 * its callback, an unknown handler, the logout handler installed by UXJsBridgeManager, a check on
 * the page's URL, and a native call answered by the page.
 */
package belvivo.sdk.webview.jsbridge.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.popplayer.event.HotZoneFrameEvent;
import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.gartania.commom.DTO.LoginOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * Events from the bus in arrival order; the tests read the first one or check that none came.
     */
    private final List<Object> events = new ArrayList<>();
    private BridgeWebView webView;

    @Subscribe
    public void onEvent(HotZoneFrameEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(LoginOut event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered before each test and unregistered after it, so subscriptions do not carry
        // into the next test.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BridgeWebView(activity);
        // Installs the standard handlers, including the nativeLogout handler the later tests send
        // to.
        UXJsBridgeManager.installBridgeHandler(activity, webView);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** What the page's script sends to UXJSBridgeNative. */
    private void pageSends(String json) {
        ((BridgeWebView.NativeBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage(json);
        // Idles so any handler work posted to the main looper has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String answerToPage() {
        // Null until the view evaluates a script, which the logout test relies on.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void aPageMessageReachesItsHandlerAndTheAnswerReachesThePageCallback() {
        webView.registerHandler(new QueryHotZoneFrameJsBridge());
        // The payload nests data twice, and the event exposes listHotZone from the inner level.
        pageSends("{\"handlerName\":\"hotZoneFrame\",\"callbackId\":\"js_1\",\"data\":{\"data\":{\"listHotZone\":"
                + "[{\"pointX\":10,\"pointY\":20,\"width\":30,\"height\":40}]}}}");

        QueryHotZoneFrameJsBridge.HotZoneFrame zone =
                ((HotZoneFrameEvent) events.get(0)).getParams().getData().listHotZone.get(0);
        assertEquals(10, zone.getPointX());
        assertEquals(40, zone.getHeight());
        assertTrue(answerToPage(), answerToPage().contains("\"responseId\":\"js_1\""));
        // The code sits inside a string-encoded payload, which is why the quotes around code are
        // escaped.
        assertTrue(answerToPage(), answerToPage().contains("\\\"code\\\":200"));

        // An unknown handler name is still answered to its callback id, with 404.
        pageSends("{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"js_2\"}");
        assertTrue(answerToPage(), answerToPage().contains("js_2") && answerToPage().contains("404"));
    }

    @Test
    public void theInstalledLogoutHandlerLogsTheUserOutWithoutAnswering() {
        pageSends("{\"handlerName\":\"nativeLogout\",\"callbackId\":\"js_1\",\"data\":{}}");

        assertTrue(events.get(0) instanceof LoginOut);
        // Logout posts its event but sends nothing back to the page.
        assertEquals(null, answerToPage());
    }

    @Test
    public void onlyAPageOfTheAppsServerReachesTheHandlers() {
        // A page from another host is refused: the message gets a 404 answer and no event is
        // posted.
        webView.loadUrl("https://h5.example/rules");
        pageSends("{\"handlerName\":\"nativeLogout\",\"callbackId\":\"js_1\",\"data\":{}}");
        assertTrue(events.isEmpty());
        assertTrue(answerToPage(), answerToPage().contains("js_1") && answerToPage().contains("404"));

        // A page under UrlConfig's base URL is accepted, so the same message now logs the user
        // out.
        webView.loadUrl(UrlConfig.getUrl() + "offical/basic/entUseCar");
        pageSends("{\"handlerName\":\"nativeLogout\",\"callbackId\":\"js_2\",\"data\":{}}");
        assertTrue(events.get(0) instanceof LoginOut);
    }

    @Test
    public void nativeCallsThePageAndGetsItsAnswer() {
        final List<String> answers = new ArrayList<>();
        webView.callHandler("pageTitle", "{\"a\":1}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // Native calls get callback ids numbered from native_1, carried in the script sent to the
        // page.
        assertTrue(answerToPage(), answerToPage().contains("\"callbackId\":\"native_1\""));

        // The page answers by echoing that id as responseId, and the matching callback receives
        // the responseData string.
        pageSends("{\"responseId\":\"native_1\",\"responseData\":\"行程\"}");
        assertEquals("[行程]", answers.toString());
    }
}
