/*
 * Drives the in-trip page through what it shows by itself: the driver card, map and route, the
 * call and chat buttons, tips for a poor fix, a driver without signal and a weak network, pick-up
 * photos, pop-ups from the server, and notifications and status pushes over the long connection.
 * Several tests shape the server first, by placing the order, moving it to a status, marking the
 * driver offline or arrived, or queuing a pop-up or config, and only then call open, because the
 * page reads these as it opens. Tests that use the long connection set the base's tcp field, which
 * makes the tear-down unregister the listeners and destroy the service.
 */
package cn.gartania.business.module.service;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.dialog.AirSwitchDialog;
import cn.gartania.business.module.service.dialog.GuideUpdateStartDialog;
import cn.gartania.business.module.service.startchange.StartChangeOpManager;
import cn.lanvedor.user.AppSession;
import cn.gartania.main.main.MainActivity;
import cn.gartania.main.tcp.TcpMessageDispatcher;
import com.amap.api.maps.AMap;
import com.belvivo.im.ImConfig;
import com.belvivo.im.ImStartImConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StandInServer;

/** The in-trip page's jobs that need no route table of the business pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest extends ServicePage {
    @Test
    public void theDriverOnHisWayIsShownWithHisCarAndTheTimeToThePickUp() {
        openAt(9);
        // The title is checked without a wait, as it is already set for status 9 once open
        // returns.
        assertEquals("司机正在赶来", ((TextView) page.findViewById(R.id.tv_service_title)).getText().toString());
        TextView car = page.findViewById(R.id.tv_car_number);
        // The car number is filled in after the page shows, so the test waits for some text rather
        // than a fixed plate.
        waitFor(() -> car.getText().length() > 0);
        assertTrue(((TextView) page.findViewById(R.id.tv_driver_name)).getText().length() > 0);
        // the car comes along a line to the pick-up, and its window tells how far and how long
        AMap map = (AMap) service.mapFragment.getMap().getReal();
        // Each poll moves the main clock on 5 s, so the periodic car refresh gets to run between
        // checks.
        waitFor(() -> {
            // the route display refreshes the car every few seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The info window texts of all markers are joined with '|', and the pattern wants a
            // decimal distance and whole minutes, as in "距您1.2公里 · 5分钟".
            return !map.getPolylines().isEmpty() && infoWindowTexts(map).matches(".*距您[0-9.]+公里 · [0-9]+分钟.*");
        });
    }

    @Test
    public void callingTheDriverDialsHisVirtualNumber() {
        openAt(9);
        // The button is looked up by its label, after the driver card's buttons have been built.
        button("打电话").performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            // The dial intent starts only after the phone binding answers, so the wait peeks until
            // an intent with data appears.
            Intent dial = shadowOf(app).peekNextStartedActivity();
            // the number the order's phone binding gives for 陈师傅
            return dial != null && dial.getData() != null && "tel:13900000001".equals(dial.getData().toString());
        });
    }

    @Test
    public void messagingTheDriverOpensTheChatOfThisOrder() {
        openAt(9);
        button("发消息").performClick();
        // The chat is the next started activity, and its config carries the order id as a string.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImStartImConfig config = chat.getParcelableExtra(ImConfig.KEY_START_IM_CONVERSATION_CONFIG);
        assertEquals(String.valueOf(orderNo), config.getOrderChatInfo().getOrderId());
    }

    @Test
    public void aPoorFixAndADriverWithoutSignalAreEachTold() {
        // A fix with 300 m accuracy is set before the order exists, so the first location the page
        // reads is already poor.
        locate(300f);
        orderNo = AppSession.placeOrder();
        AppSession.advanceTo(orderNo, 9);
        // The driver is marked offline before the page opens, so the page sees it on its first
        // status check.
        StandInServer.shared().driverLosesSignal(orderNo);
        open();
        // Both tips are waited for together, as each one appears on its own answer.
        waitFor(() -> page.findViewById(R.id.tv_service_location_poor).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.tv_service_driver_pick_offline).getVisibility() == View.VISIBLE);
        // the driver's tip goes before the network's
        assertEquals(View.GONE, page.findViewById(R.id.tv_service_network_off).getVisibility());
    }

    @Test
    public void aNetworkThatCannotReachTheCheckHostIsTold() {
        // operations switch the check on, with a host the network cannot reach
        StandInServer.shared().remoteConfig("vip_service_weak_net_check", "{\"switch\":1,\"host\":\"check.invalid\",\"sendCount\":1,\"intervalTime\":1}");
        // The config is loaded before openAt so the page finds the check switched on as it opens;
        // a host ending in .invalid never resolves, so the probe fails.
        loadRemoteConfigs("vip_service_weak_net_check");
        openAt(9);
        waitFor(() -> page.findViewById(R.id.tv_service_network_off).getVisibility() == View.VISIBLE);
    }

    @Test
    public void whenTheDriverHasArrivedThePickUpPhotosAreShown() {
        orderNo = AppSession.placeOrder();
        AppSession.advanceTo(orderNo, 9);
        // The arrival is marked before the page opens, so the page shows the arrived state from
        // the start.
        StandInServer.shared().driverArrives(orderNo);
        open();
        // The container can show before its image is loaded, so the wait also needs a drawable in
        // the image view.
        waitFor(() -> page.findViewById(R.id.fl_jcv_image_container).getVisibility() == View.VISIBLE
                && ((ImageView) page.findViewById(R.id.iv_jcv_image)).getDrawable() != null);
        assertEquals("请在钱江新城地铁站C口等候", ((TextView) page.findViewById(R.id.tv_jcv_image_tip)).getText().toString());
    }

    @Test
    public void awayFromThePickUpWithTheAppInTheBackgroundTheChangeIsOfferedByNotification() {
        openAt(9);
        // the long connection is up, as the main screen starts it
        Application app = RuntimeEnvironment.getApplication();
        // Registering lets onConnected set the flag when SoketSuccess is posted; tearDown
        // unregisters it again because tcp is set below.
        EventBus.getDefault().register(this);
        TcpMessageDispatcher.getInstance().register(app);
        // Assigning tcp makes tearDown destroy the service and unregister the dispatcher and this
        // subscriber.
        tcp = AppSession.longConnection();
        waitFor(() -> connected);
        // The page is sent to the background before the push, so the offer is expected as a
        // notification.
        host.pause().stop();
        // The push is addressed by the rider's request token, with type -1534 and an empty JSON
        // body.
        StandInServer.shared().pushTcp(rider.getReqToken(), -1534, "{}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification offer = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("发现您离下单的起点位置较远", offer.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent keeps the intent it was made from, and that intent
        // holds the deep link.
        Intent open = shadowOf(offer.contentIntent).getSavedIntent();
        // startsWith still passes if more query parameters follow the order number.
        assertTrue(open.getData().toString(), open.getData().toString().startsWith("greenbusiness://businessMain/detailService?orderNo=" + orderNo));
        // The page is brought back to resumed so that tearDown's pause, stop and destroy run from
        // the state they expect.
        host.restart().resume();
    }

    @Test
    public void aStatusPushAfterTheRiderLeftTheAppAndCameBackMovesTheTripPageOn() {
        // The main screen is built before the trip page, so it exists beneath the page as in the
        // app.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openAt(9);
        main.pause().stop();   // the trip page covers the main screen
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes one recorded service start off the queue, and the loop ends when none is
        // left, so only starts made after this point remain.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // the rider leaves the app and comes back: the main screen lets the long connection go and takes it
        // up again (the host's part: Android starts the service it asks for)
        host.pause().stop();
        // Restarting and resuming the page stands for the rider coming back to the app.
        host.restart().resume();
        tcp = AppSession.longConnection();
        // The server marks the rider's token as bound once the new connection is up; a push sent
        // earlier would have no connection to go to.
        waitFor(() -> StandInServer.shared().tcpBound(rider.getReqToken()));
        AppSession.orderStatus(orderNo);   // the driver picks the rider up, pushed as 1114
        TextView title = page.findViewById(R.id.tv_service_title);
        // The title changes only when the push has been handled, so it is polled.
        waitFor(() -> "行程中".equals(title.getText().toString()));
        // The main screen is destroyed here, as tearDown only destroys the trip page.
        main.destroy();
    }

    @Test
    public void aRiderWhoHasLeftThePickUpIsOfferedAPlaceNearItWhileTheDriverComesAndTakesItWithItsButton() {
        loadRemoteConfigs("lsgw_waitdriver_change_start");
        orderNo = AppSession.placeOrder();
        // With the pick-up at 30.2450 from setUp, latitude 30.2459 is 0.0009° further north, about
        // 0.0009 × 111 km ≈ 100 m.
        AppSession.advanceTo(orderNo, 9);
        // 张三 stands 100 m off the pick-up at 钱江新城
        locate(30.2459, 120.2100, 10f);
        // his phone reports where he is as it asks for the driver's place, as the page does
        await(BusinessApi.getInstance().fetchDriverLocation(orderNo, true));
        open();
        // The guide dialog comes from the page's own checks after it opens, so it is waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideUpdateStartDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您已离开上车点", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来福士广场", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        // 张三 takes 来福士广场 with the button on its row, without tapping the row first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        // The detail is read back until its start location is the chosen place, which shows that
        // the server took the change.
        waitFor(() -> "来福士广场".equals(await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null)).getStartLoc()));
    }

    @Test
    public void theDriversWayToThePickUpIsReadWhileHeComes() {
        openAt(9);
        // the page keeps where the driver's way ends, to judge how far from it the rider stands
        StartChangeOpManager startChange = ReflectionHelpers.getField(service, "startChangeManager");
        // The end point is known only after the driver's route has been read, so it is polled.
        waitFor(() -> startChange.getDriverEndPoint() != null);
        // The driver's way ends at the pick-up set in setUp, compared to within 1e-6 degrees.
        assertEquals(30.2450, startChange.getDriverEndPoint().getLat(), 1e-6);
        assertEquals(120.2100, startChange.getDriverEndPoint().getLng(), 1e-6);
    }

    @Test
    public void theVentilationPopUpOperationsPutOnTheTripOpensOnItsPage() {
        orderNo = AppSession.placeOrder();
        // The pop-up is queued before open, since the page asks for its pop-ups while its view is
        // made.
        AppSession.advanceTo(orderNo, 3);
        StandInServer.shared().popUp(orderNo, "ventilationPop", "{\"ventilationFlag\":1}");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AirSwitchDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_dialog_air_click).performClick();
        // The newest dialog must close as soon as its button is clicked, with no idling in
        // between.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRouteSwitchedDuringTheTripIsOfferedForNextTimeOnItsPage() {
        orderNo = AppSession.placeOrder();
        AppSession.advanceTo(orderNo, 3);
        // The route points are "longitude,latitude" pairs split by semicolons, starting at the
        // pick-up from setUp, and the route taken adds one point between the same two ends.
        StandInServer.shared().popUp(orderNo, "collectRoutePop", "{\"title\":\"识别到您切换了路线\",\"switchRouteResult\":{"
                + "\"originRoute\":{\"routeID\":\"R1\",\"points\":\"120.21,30.245;120.2127,30.2906\"},"
                + "\"actualRoute\":{\"routeID\":\"R2\",\"points\":\"120.21,30.245;120.22,30.27;120.2127,30.2906\"}}}");
        open();
        // The route view may not exist until the pop-up has come, so it is checked for null before
        // its title is read.
        waitFor(() -> page.findViewById(R.id.bs_route_tv_title) != null
                && "识别到您切换了路线".equals(((TextView) page.findViewById(R.id.bs_route_tv_title)).getText().toString()));
    }
}
