package com.belvivo.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import belvivo.sdk.router.Router;

import branonix.sdk.msgui.MsgUiConstants;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.lanvedor.user.AppSession;

import com.belvivo.im.imui.ui.ConversationActivityV2;
import com.belvivo.im.websocket.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Test support: 13800138000 signed in against the stand-in server, the chat started as the app
 * starts it (ImHelper2.initIm), its service bound as the system would bind it.
 */
public final class ImSession {
    private ImSession() {
    }

    public static void start() {
        AppSession.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(new Intent(app, IMService.class)));
        ImHelper2.initIm(app);
        AppSession.idle();
    }

    /**
     * An order of the user's driven to payment (the chat with its driver stays open, and no trip is
     * left running for the next test); its driver number.
     */
    public static long orderWithDriver(long[] orderNo) {
        orderNo[0] = AppSession.placeOrder();
        AppSession.advanceTo(orderNo[0], 5);
        return AppSession.await(BusinessApi.getInstance().fetchOrderDetail(orderNo[0], null)).getDriverNo();
    }

    /** The chat with the driver of a new order of the user's (its number into orderNo), opened as the order's page opens it, with a greeting sent. */
    public static ConversationActivityV2 greetDriver(long[] orderNo) {
        start();
        long driverNo = orderWithDriver(orderNo);
        ConversationActivityV2 chat = open(ConversationActivityV2.class, Router.build("/im/conversation")
                .withString("oppositeUid", String.valueOf(driverNo)).withInt("oppositeType", 2).withInt("bizNo", 5)
                .withString("orderNo", String.valueOf(orderNo[0])).withInt("orderStatus", 9));
        AppSession.waitFor(() -> chat.findViewById(R.id.im_talk_bottom).isShown());
        ((EditText) chat.findViewById(R.id.im_et)).setText("师傅您好");
        chat.findViewById(R.id.tv_send).performClick();
        return chat;
    }

    private static final Map<android.app.Activity, ActivityController<?>> OPEN = new WeakHashMap<>();

    /** The activity the last navigation started, created and resumed. */
    public static <T extends android.app.Activity> T started(Class<T> page) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        T activity = controller.get();
        OPEN.put(activity, controller);
        // Robolectric keeps its own current focus: the one of the window, as on a device.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        return activity;
    }

    /** The user leaves the page: it is paused, stopped and destroyed. */
    public static void close(android.app.Activity activity) {
        OPEN.remove(activity).pause().stop().destroy();
    }

    /**
     * The end of a test: its chat pages are closed and the user signs out, so that nothing more
     * reaches this test's app (the socket closes); a banner left times out.
     */
    public static void finish() {
        for (ActivityController<?> page : OPEN.values().toArray(new ActivityController<?>[0])) {
            page.pause().stop().destroy();
        }
        OPEN.clear();
        ImHelper2.logoutIm();
        AppSession.pause(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MsgUiConstants.DEFAULT_DISPLAY_TIME));
    }

    /** The activity a route opens from the application, created and resumed. */
    public static <T extends android.app.Activity> T open(Class<T> page, belvivo.sdk.router.facade.Postcard route) {
        route.navigation(RuntimeEnvironment.getApplication());
        return started(page);
    }
}
