/*
 * Tests the timing and bridge handling of TranslateWebViewActivity, the screen that showPopPlayer
 * starts for a result when the URL has no translate flag. Each test opens a page the way the home
 * screen would, keeps its controller in opened, and fakes the engine's onPageStarted and
 * onPageFinished through the shadow WebViewClient. Page messages go through the bridge object.
 * wait advances the main looper clock so the 5 s start timeout and the 3 s success window fire.
 * tearDown then takes every opened page through pause, stop and destroy.
 */
package belvivo.sdk.popplayer.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.popplayer.PopPlayerManager;
import belvivo.sdk.popplayer.R;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranslateWebViewActivityTest {

    private static final String URL = "http://127.0.0.1:1/activity/newcomer";
    /**
     * Every page opened during a test, so tearDown can run each one's lifecycle to its end.
     */
    private final List<ActivityController<TranslateWebViewActivity>> opened = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<TranslateWebViewActivity> page : opened) {
            page.pause().stop().destroy();
        }
    }

    /** As the home screen opens a pop layer. */
    private TranslateWebViewActivity open() {
        new PopPlayerManager().showPopPlayer(host, URL, 7);
        // The manager starts this screen for a result, so its intent comes from the for-result
        // queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<TranslateWebViewActivity> page = Robolectric.buildActivity(TranslateWebViewActivity.class, intent);
        // Recorded before setup so tearDown destroys every page that was opened.
        opened.add(page);
        return page.setup().get();
    }

    private static BridgeWebView webOf(TranslateWebViewActivity page) {
        return page.findViewById(R.id.translateBridgeWebView);
    }

    /** What the engine reports for a page that loads. */
    private static void pageLoads(TranslateWebViewActivity page) {
        // Drives the callbacks that a real engine would make for a page that starts and finishes
        // loading.
        WebViewClient client = shadowOf(webOf(page)).getWebViewClient();
        client.onPageStarted(webOf(page), URL, null);
        client.onPageFinished(webOf(page), URL);
    }

    private static void pageSends(TranslateWebViewActivity page, String handler, String data) {
        ((BridgeWebView.NativeBridge) shadowOf(webOf(page)).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"js_1\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        // Moves the main looper's clock forward and runs every post that comes due within that
        // time, such as the timers that close or warn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aPageThatDoesNotStartIn5sShowsTheNetErrorDialog() {
        TranslateWebViewActivity page = open();
        assertEquals(URL, shadowOf(webOf(page)).getLastLoadedUrl());
        // The loading view stays visible until the page reports that it started.
        assertEquals(View.VISIBLE, page.findViewById(R.id.translateLoadingPage).getVisibility());

        // Five seconds with no page start is enough to bring up the network error dialog.
        wait(5);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(page.getString(R.string.sdk_pop_player_network_exception_activity_is_fail),
                ((TextView) error.findViewById(R.id.uxui_dialog_title)).getText().toString());

        // The left button is the cancel choice.
        error.findViewById(R.id.uxui_dialog_left).performClick();
        assertTrue("cancel closes the pop layer", page.isFinishing());
    }

    @Test
    public void aLoadedPageClosesAfter3sUnlessItReportsSuccessThenClosesWhenAsked() {
        TranslateWebViewActivity silent = open();
        pageLoads(silent);
        // A finished load hides the loading view.
        assertEquals(View.GONE, silent.findViewById(R.id.translateLoadingPage).getVisibility());
        // After 3 s with no loadActivitySuccess, the page closes itself.
        wait(3);
        assertTrue(silent.isFinishing());

        TranslateWebViewActivity page = open();
        pageLoads(page);
        pageSends(page, "loadActivitySuccess", "{}");
        // Once success has been reported, the same 3 s pass without closing the page, and the
        // handler answers the page's js_1 call.
        wait(3);
        assertFalse(page.isFinishing());
        assertTrue(shadowOf(webOf(page)).getLastEvaluatedJavascript().contains("js_1"));

        // With animateType 0, the close request finishes the page at once.
        pageSends(page, "closeTranslateWebView", "{\"animateType\":0}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void retractShrinksThePageAwayThroughTheRoutedService() {
        TranslateWebViewActivity page = open();
        pageLoads(page);
        pageSends(page, "loadActivitySuccess", "{}");

        // animateType 2 asks for the retract close, which likewise ends with the page finishing.
        pageSends(page, "closeTranslateWebView", "{\"animateType\":2}");
        assertTrue(page.isFinishing());
    }
}
