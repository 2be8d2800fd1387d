/*
 * Drives the in-trip page, opened through the shared base for an order moved to status 9, through
 * the entries that reach other pages by route: the more menu built from server data, router paths
 * that the dynamic cards call, the help sheet and a map marker. Each test opens the page, acts on
 * a button, menu entry, path or marker, and then waits for the dialog, fragment or started
 * activity that the action leads to. Every test here places its own order through openAt, and the
 * base's tear-down closes the page and moves that order on.
 */
package cn.gartania.business.module.service;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.router.Router;
import cn.belvivo.common.travel.widget.safeSpecial.SafeSpecialWaitingMsgBarView;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.dialog.CancelOrderDialog;
import cn.gartania.business.dialog.HelpDialog;
import cn.gartania.business.dialog.NightSafetyDialog;
import cn.gartania.business.dialog.ShareDialog;
import cn.lanvedor.user.AppSession;
import cn.gartania.business.module.cancelreason.CancelReasonFragment;
import cn.gartania.business.module.change.ChangeConfirmFragment;
import cn.gartania.business.module.security.middle.UrgentMiddleActivity;
import cn.gartania.business.module.service.dialog.LeaveMessageDialog;
import cn.gartania.business.module.updatestart.UpdateStartAddressActivity;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The in-trip page's jobs that go through the business route tables: its router providers, and the pages it routes to. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutesTest extends ServicePage {
    @Test
    public void theSafetyTipsWhileWaitingTurnAsTheirTimeComes() {
        // The dynamic SDK gets the same business type and city code that moreMenu uses, but here
        // it is set up before the page opens rather than on a menu tap.
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        openAt(9);
        // the server-driven message card's script asks for the native safety bar through the router
        ViewGroup bars = page.findViewById(R.id.ll_service_bottom_top_view);
        // The card's safety entry, tagged "safe", is built after the page opens, so it is waited
        // for before it is clicked.
        waitFor(() -> bars.findViewWithTag("safe") != null);
        bars.findViewWithTag("safe").performClick();
        // The wait covers both the bar taking the first child slot and its first tip being shown,
        // since both happen after the click returns.
        waitFor(() -> bars.getChildAt(0) instanceof SafeSpecialWaitingMsgBarView && "司机已接单，正在赶来".equals(shownTip(bars)));
        // Moving the main clock on by 31 s passes the first turn; the next step adds 30 s more, 61
        // s in all, by which time the third tip must be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("上车前请核对车牌号", shownTip(bars));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("行程中请系好安全带", shownTip(bars));
    }

    @Test
    public void cancellingTheRideAsksFirstThenLeadsToTheReasons() {
        openAt(9);
        button("取消订单").performClick();
        // Idling lets the confirmation dialog come up before the newest dialog is read.
        AppSession.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancelOrderDialog);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> shownPage() instanceof CancelReasonFragment);
        // The order is read back from the server; status 4 there shows that the cancel reached the
        // server and not only the page.
        assertEquals(4, await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).getOrderStatus());
    }

    @Test
    public void sharingTheTripCopiesItsLink() {
        openAt(9);
        moreMenu("分享行程");
        Dialog[] share = new Dialog[1];
        // The one-element array carries the dialog out of the lambda, which can only write into an
        // effectively final holder.
        waitFor(() -> (share[0] = ShadowDialog.getLatestDialog()) instanceof ShareDialog && share[0].isShowing());
        share[0].findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is put in the clip as its URI rather than its text, so it is read back with
        // getUri.
        String link = clipboard.getPrimaryClip().getItemAt(0).getUri().toString();
        assertTrue(link, link.contains("offical/safe/share?key="));
    }

    @Test
    public void changingTheDestinationOpensTheChangePageOnceTheServerAllowsIt() {
        openAt(9);
        moreMenu("修改终点");
        // The change page appears only after the server has answered, so the test polls the
        // container until that fragment is shown instead of checking right after the tap.
        waitFor(() -> shownPage() instanceof ChangeConfirmFragment);
    }

    @Test
    public void callingTheDriverFromTheMoreMenuClosesItAndDialsHim() {
        openAt(9);
        // moreMenu returns the dialog it tapped in, and by the time the tap has been handled that
        // dialog must already be closed.
        assertFalse(moreMenu("打电话").isShowing());
        waitFor(() -> {
            // peek leaves the intent in the queue, so each poll looks at the same first started
            // activity again.
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // the number the order's phone binding gives for 陈师傅
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:13900000001".equals(String.valueOf(dial.getData()));
        });
    }

    @Test
    public void theMoreMenuListsTheButtonsOfTheTripsNewStatus() {
        openAt(9);
        // This first opening also sets up the dynamic SDK, which the second tap on the more button
        // below relies on.
        moreMenu("打电话");
        // the driver picks the rider up: the menu opened again starts with changing the destination
        service.onOrderStatusChange(AppSession.orderStatus(orderNo), null);
        page.findViewById(R.id.bs_service_item_more).performClick();
        // The newest dialog is the menu opened again; its first entry, tagged e0, is filled in
        // once the menu's data for the new status has come.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> "修改终点".equals(((TextView) menu.findViewWithTag("e0")).getText().toString()));
    }

    @Test
    public void theHelpSheetLeadsToTheEmergencyPage() {
        openAt(9);
        page.findViewById(R.id.img_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog);
        help.findViewById(R.id.tv_help).performClick();
        // getNextStartedActivity takes the first started intent off the queue, so it must be the
        // emergency page.
        Intent sos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UrgentMiddleActivity.class.getName(), sos.getComponent().getClassName());
        // The order number travels as a string extra, so it is compared as text.
        assertEquals(String.valueOf(orderNo), sos.getStringExtra("orderNo"));
    }

    @Test
    public void theNightShareOffersTheInCarCameraWhenTheServerHasIt() {
        openAt(9);
        // the night safety card asks for the share through the router
        Router.navigation("/commonTravel/securityShare");
        Dialog[] share = new Dialog[1];
        waitFor(() -> (share[0] = ShadowDialog.getLatestDialog()) instanceof NightSafetyDialog && share[0].isShowing());
        // The dialog can show before its camera option is filled in, so the switch row's title is
        // waited for separately.
        waitFor(() -> "分享车内实况".equals(((TextView) share[0].findViewById(R.id.tv_switch_title)).getText().toString()));
    }

    @Test
    public void theChangeStartMarkerOpensThePickUpChange() {
        // The config is loaded before the page opens, so it is already in place when the page
        // reads it.
        loadRemoteConfigs("lsgw_waitdriver_change_start");
        openAt(9);
        // getReal gives the AMap behind the adapter's map, and markerOf searches that map's
        // markers.
        AMap map = (AMap) service.mapFragment.getMap().getReal();
        Marker[] marker = new Marker[1];
        // markerOf returns null until a visible marker carrying this key exists, so the wait ends
        // on the first such marker.
        waitFor(() -> (marker[0] = markerOf(map, ServiceStartMarkers.changeStartPointKey)) != null);
        // The tap is sent at the marker's screen point, so the map's own hit test picks the
        // marker.
        tap(marker[0]);
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateStartAddressActivity.class.getName(), change.getComponent().getClassName());
        // The order number reaches the pick-up change page inside the UpdateStartQuery passed
        // under "query".
        assertEquals(String.valueOf(orderNo), ((UpdateStartQuery) change.getSerializableExtra("query")).getOrderNo());
    }

    @Test
    public void aFlowerForTheDriverOpensTheMessageToHim() {
        openAt(9);
        // the flower card asks for it through the router
        Router.navigation("/business/giveFlower4Driver");
        // Idling lets the router's request open the message dialog before the newest dialog is
        // read.
        AppSession.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LeaveMessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
