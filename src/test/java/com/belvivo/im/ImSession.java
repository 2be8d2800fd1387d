package com.belvivo.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.module.Ride2Session;

import com.belvivo.im.websocket.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: 13800138000 signed in against the stand-in server, the chat started as the app
 * starts it (ImHelper2.initIm), its service bound as the system would bind it.
 */
public final class ImSession {
    private ImSession() {
    }

    public static void start() {
        Ride2Session.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(new Intent(app, IMService.class)));
        ImHelper2.initIm(app);
        Ride2Session.idle();
    }

    /** An order of the user's with a driver assigned; its driver number. */
    public static long orderWithDriver(long[] orderNo) {
        orderNo[0] = Ride2Session.placeOrder();
        Ride2Session.advanceTo(orderNo[0], 9);
        return Ride2Session.await(BusinessApi.getInstance().fetchOrderDetail(orderNo[0], null)).getDriverNo();
    }

    /** The activity a route opens from the application, created and resumed. */
    public static <T extends android.app.Activity> T open(Class<T> page, belvivo.sdk.router.facade.Postcard route) {
        Application app = RuntimeEnvironment.getApplication();
        route.navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
