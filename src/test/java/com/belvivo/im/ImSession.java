package com.belvivo.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import branonix.sdk.msgui.MsgUiConstants;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.lanvedor.user.AppSession;
import cn.gartania.company.SignedInCompany;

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

    /** The last view under root that shows the text, once root, laid out as on a phone, shows it. */
    public static View shown(View root, String text) {
        return shown(root, 0, text);
    }

    /** The same, among the views inside the views with the id `within` (0: anywhere). */
    public static View shown(View root, int within, String text) {
        View[] found = new View[1];
        SignedInCompany.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found[0] = find(root, within == 0, within, text);
            return found[0] != null;
        });
        return found[0];
    }

    private static View find(View view, boolean inside, int within, String text) {
        inside |= view.getId() == within;
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View last = find(((ViewGroup) view).getChildAt(i), inside, within, text);
            found = last == null ? found : last;
        }
        if (found == null && inside && view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        return found;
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

    /** The user takes a moment, by the wall clock that the pages' send throttles read, the page running meanwhile. */
    public static void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        SignedInCompany.waitFor(() -> System.currentTimeMillis() > until);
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
        ImHelper2.openImService();
        pause(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MsgUiConstants.DEFAULT_DISPLAY_TIME));
    }

    /** The activity a route opens from the application, created and resumed. */
    public static <T extends android.app.Activity> T open(Class<T> page, belvivo.sdk.router.facade.Postcard route) {
        route.navigation(RuntimeEnvironment.getApplication());
        return started(page);
    }
}
