/*
 * Checks routing by URL. A deep link with an encoded query starts its activity and the decoded
 * value lands in the page's field. A parameter that is not a number is dropped without stopping
 * the launch. A provider path calls its provider with the query. Router.init runs before open in
 * the first two tests, and the provider test initialises CommonUtil and builds an activity so a
 * dialog can be owned by it.
 */
package belvivo.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aDeepLinkOpensItsActivityWithTheAutowiredExtraAndAProviderClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        String url = "http://127.0.0.1:1/activity/newcomer";

        // The target URL is percent-encoded so its own colon and slashes stay inside the url
        // parameter; the page must receive it decoded.
        Router.open("greenbusiness://poplayer/translateWebview?url=" + Uri.encode(url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building the activity from the captured intent lets its setup read the extra exactly as
        // a real start would.
        ActivityController<TranslateWebViewActivity> controller = Robolectric.buildActivity(TranslateWebViewActivity.class, intent);
        TranslateWebViewActivity page = controller.setup().get();
        assertEquals(url, page.url);

        // the retract service posts the event on which the page closes
        Router.navigate("/poplayer/retract");
        assertTrue(page.isFinishing());
        // Runs the rest of the lifecycle so the activity is destroyed before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkWithANonNumericNumberParameterStillOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);

        // pageStyle=full is not a number, so only url becomes an extra, and the activity still
        // starts.
        Router.open("/uxwebview/webview?url=https%3A%2F%2Fh5.example%2Fa&pageStyle=full");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("https://h5.example/a", intent.getStringExtra("url"));
        assertFalse(intent.hasExtra("pageStyle"));
    }

    @Test
    public void aProviderIsFoundByPathAndCalledWithTheQuery() {
        CommonUtil.init(RuntimeEnvironment.getApplication());
        // The activity is built before opening so the provider's dialog can be owned by it, which
        // assertSame checks.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Router.open("/dynamicView/alertView?containerId=gb_waitdriver_popupView&conditionKey=k&dynamicData=%7B%7D");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DynamicDialog);
        assertSame(activity, dialog.getOwnerActivity());
        dialog.dismiss();
        // keys keep their case, and a path that no table names opens nothing
        assertFalse(Router.canOpen("/dynamicview/alertview"));
    }
}
