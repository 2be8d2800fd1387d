/*
 * Calls each /business and /commonTravel provider through Router by its path and checks the
 * visible effect: the intent it starts, the dialog it shows, or the EventBus events it posts.
 * setUp initialises CommonUtil and Router and registers this object before each test, and tearDown
 * unregisters it, so the three subscribers record into events only while a test runs.
 */
package cn.gartania.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.handler.ToolBoxDialog;
import cn.gartania.business.DTO.event.UseDispatchEvent;
import cn.gartania.business.module.event.OpenSafeServiceEvent;
import cn.gartania.business.module.event.SecurityMsgBarReloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The /business and /commonTravel providers, each called by its path as a web or dynamic card calls it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each subscriber appends one string: action:driverNo for a dispatch choice, and reload or
     * safe for the other two.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        CommonUtil.init(app);
        Router.init(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDispatch(UseDispatchEvent event) {
        events.add(event.action + ":" + event.driverNo);
    }

    @Subscribe
    public void onReload(SecurityMsgBarReloadEvent event) {
        events.add("reload");
    }

    @Subscribe
    public void onOpenSafe(OpenSafeServiceEvent event) {
        events.add("safe");
    }

    @Test
    public void theServiceCallDialsTheServiceLine() {
        Router.navigation("/business/phoneCall");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the service line as a tel: URI; ACTION_DIAL only opens the
        // dialler and does not place the call.
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void theTripsPictureIsOfferedForWeChatOnTheFirstLineAndSavingOnTheSecond() {
        Robolectric.buildActivity(Activity.class).setup();
        // The picture URL points at the server from StandInServer.shared(), so the provider's
        // request for the image is answered inside the test.
        Router.build("/commonTravel/shareImageService").withString("sharePicUrl", StandInServer.shared().httpUrl() + "trip.png").navigation();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof ToolBoxDialog && box.isShowing());
        // Each row container holds one child: a single sharing entry on the first line and a
        // single saving entry on the second.
        assertEquals(1, ((ViewGroup) box.findViewById(R.id.sdk_webview_dialog_toolbox_first_line_container)).getChildCount());
        assertEquals(1, ((ViewGroup) box.findViewById(R.id.sdk_webview_dialog_toolbox_second_line_container)).getChildCount());
    }

    @Test
    public void theCardsRequestsReachTheTripPages() {
        Router.build("/business/useDispatchResult").withString("action", "1").withString("driverNo", "D7").navigation();
        // without an action the choice is refused and nothing reaches the waiting page
        Router.build("/business/useDispatchResult").withString("driverNo", "D8").navigation();
        Router.navigation("/commonTravel/securityMsgBarReload");
        Router.navigation("/commonTravel/finishOpenSafe");
        // These subscribers use EventBus's default posting-thread delivery, so the events are
        // already recorded when navigation returns. The D8 request adds nothing, which leaves
        // three entries.
        assertEquals(List.of("1:D7", "reload", "safe"), events);
    }
}
