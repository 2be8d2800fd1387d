/*
 * Tests two ways PopPlayerManager shows a pop layer around a BridgeWebView, faking the page's
 * messages through the bridge object. In translate mode the layer is a dialog, and touches outside
 * the hot zones the page reported must be passed to the host activity. When preloaded, the manager
 * loads the URL into its own web view up front. Once the page reports success, it starts
 * PopPlayerActivity, which puts that same web view into its container.
 */
package belvivo.sdk.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.popplayer.dialog.PopPlayerDialog;
import belvivo.sdk.popplayer.internal.PopPlayerActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopPlayerManagerTest {

    private static final String URL = "http://127.0.0.1:1/activity/newcomer";

    /**
     * Counts every touch handed to the host, which lets the test see whether the dialog passed a
     * touch through.
     */
    public static class HostActivity extends Activity {
        int touches;

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            touches++;
            return true;
        }
    }

    @Before
    public void setUp() {
        CommonUtil.init(RuntimeEnvironment.getApplication());
    }

    private static void pageSends(BridgeWebView web, String handler, String data) {
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}");
        // Runs the main-looper posts the bridge handler makes, so the result is in place before
        // the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(PopPlayerDialog dialog, int xDp, int yDp) {
        // The test writes coordinates in dp and scales them by display density into the pixels a
        // MotionEvent carries.
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * density, yDp * density, 0));
    }

    @Test
    public void theDialogPassesTouchesOutsideThePagesHotZonesToTheHost() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The popLayerSupportTranslate=1 query is what makes the manager show a dialog here, which
        // the cast on the next line relies on.
        new PopPlayerManager().showPopPlayer(host, URL + "?popLayerSupportTranslate=1", 7);
        PopPlayerDialog dialog = (PopPlayerDialog) ShadowDialog.getLatestDialog();
        // One hot zone from x 20 to 220 and y 100 to 400.
        pageSends((BridgeWebView) dialog.findViewById(R.id.translateBridgeWebView), "hotZoneFrame",
                "{\"data\":{\"listHotZone\":[{\"pointX\":20,\"pointY\":100,\"width\":200,\"height\":300}]}}");

        // The point (50, 150) lies inside the zone, so the host must see no touch.
        touch(dialog, 50, 150);
        assertEquals("a touch in the zone stays with the pop layer", 0, host.touches);
        // The point (300, 600) lies outside the zone, so exactly one touch reaches the host.
        touch(dialog, 300, 600);
        assertEquals(1, host.touches);
        dialog.dismiss();
    }

    @Test
    public void aPreloadedPopLayerShowsWhenThePageReportsSuccess() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopPlayerManager manager = new PopPlayerManager();
        // The predicate accepts only the exact URL being preloaded.
        manager.preload(host, URL, url -> url.equals(URL));
        // Preloading puts the URL into the manager's web view before anything is shown.
        assertEquals(URL, shadowOf(manager.webView).getLastLoadedUrl());

        pageSends(manager.webView, "loadActivitySuccess", "{}");
        // The page's success message makes the manager start PopPlayerActivity from the host.
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(PopPlayerActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<PopPlayerActivity> page = Robolectric.buildActivity(PopPlayerActivity.class, shown).setup();
        // The container's first child is the preloaded web view object itself, not a new one
        // loading the page again.
        assertSame(manager.webView, ((ViewGroup) page.get().findViewById(R.id.container)).getChildAt(0));
        page.pause().stop().destroy();
    }
}
