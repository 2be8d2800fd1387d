package cn.gartania.business.module.service;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.netty.NettyService;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.tcp.TcpMessageDispatcher;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The in-trip page of an order the stand-in server has given a driver, and what its tests do on it. */
public abstract class ServicePage {
    ActivityController<FmActivity> host;
    FmActivity page;
    ServiceFragment service;
    long orderNo;
    User rider;
    ServiceController<NettyService> tcp;
    boolean connected;

    @Before
    public void setUp() {
        rider = signIn();
        Application app = RuntimeEnvironment.getApplication();
        AppConfigPrefs.init(app);
        // the passenger waits at the pick-up, located with the permission granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.2450);
        here.setLng(120.2100);
        UserManager.setAddressInfo(here);
    }

    @After
    public void tearDown() {
        // the page goes, and the trip ends, so the next test can call a car
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (tcp != null) {
            EventBus.getDefault().unregister(this);
            TcpMessageDispatcher.getInstance().unregister(RuntimeEnvironment.getApplication());
            tcp.destroy();
        }
        AppSession.advanceTo(orderNo, 5);
    }

    /** The page opened for the order in the given status, as OrderPageFactory opens it. */
    void openAt(int status) {
        orderNo = AppSession.placeOrder();
        AppSession.advanceTo(orderNo, status);
        open();
    }

    void open() {
        OrderDetail detail = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder"));
        service = new ServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_message", detail);
        service.setArguments(args);
        // The page asks for its pop-ups as its view is made and for the order's status as it shows; the
        // stand-in ends a trip in service at that query, and the page, hidden for the pay page, drops a
        // pop-up that answers later. While the page opens, the app's requests run one at a time, so they
        // answer in the order the page makes them.
        Scheduler inOrder = Schedulers.from(new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        RxJavaHooks.setOnIOScheduler(io -> inOrder);
        try {
            host = Robolectric.buildActivity(FmActivity.class, new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4)).setup();
            page = host.get();
            page.showFragmentHidingError(service);
            AppSession.idle();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** The service button with that name under the driver card. */
    View button(String name) {
        ViewGroup buttons = page.findViewById(R.id.bs_service_item_layout_content);
        waitFor(() -> buttons.getChildCount() > 0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View item = buttons.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.bs_item_service_sync_text)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** The entry of that name in the more menu, the server-driven dialog that the more button opens. */
    DynamicPageDialog moreMenu(String name) {
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        page.findViewById(R.id.bs_service_item_more).performClick();
        View[] entry = new View[1];
        waitFor(() -> {
            View menu = ShadowDialog.getLatestDialog() instanceof DynamicPageDialog ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : null;
            for (int i = 0; menu != null && entry[0] == null && i < 5; i++) {
                View e = menu.findViewWithTag("e" + i);
                entry[0] = e instanceof TextView && name.equals(((TextView) e).getText().toString()) ? e : null;
            }
            return entry[0] != null;
        });
        DynamicPageDialog menu = (DynamicPageDialog) ShadowDialog.getLatestDialog();
        entry[0].performClick();
        AppSession.idle();
        return menu;
    }

    Fragment shownPage() {
        return page.getSupportFragmentManager().findFragmentById(page.getFragmentContainerId());
    }

    @Subscribe
    public void onConnected(SoketSuccess connected) {
        this.connected = true;
    }

    void locate(float accuracy) {
        locate(30.2450, 120.2100, accuracy);
    }

    /** The phone's GPS fix, at that place. */
    void locate(double lat, double lng, float accuracy) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the location service runs app-wide from the home page on, once its permission note was shown
        LocationService.setPermissionDialogShown(true);
        LocationService.getInstance().stopLocation();
        LocationService.getInstance().startLocationInterval();
        waitFor(() -> LocationHelper.getCachedLocation() != null && LocationHelper.getCachedLocation().getAccuracy() == accuracy
                && LocationHelper.getCachedLocation().getLat() == lat);
    }

    /** The app fetches the remote configs as at its start, until the one named has come. */
    static void loadRemoteConfigs(String key) {
        RemoteConfigManager.refresh("0571");
        waitFor(() -> !RemoteConfigManager.getConfig(key).isEmpty());
    }

    static Marker markerOf(AMap map, Object object) {
        for (Marker marker : map.getMarkers()) {
            // the map adapter keeps its own marker on the map's, and the app's tag on that
            if (marker.getObject() instanceof CaocaoMarker && object.equals(((CaocaoMarker) marker.getObject()).getObject())
                    && marker.getOptions().isVisible()) {
                return marker;
            }
        }
        return null;
    }

    /** A finger taps the map where the marker stands. */
    void tap(Marker marker) {
        Point at = service.mapFragment.getMap().getProjection().toScreenLocation(
                new CaocaoLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
        View view = service.mapFragment.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppSession.idle();
    }

    static String shownTip(ViewGroup bars) {
        AdapterViewFlipper flipper = bars.findViewById(R.id.adapterViewFlipper);
        return ((TextView) flipper.getCurrentView().findViewById(R.id.tv_content)).getText().toString();
    }

    static String infoWindowTexts(AMap map) {
        StringBuilder texts = new StringBuilder();
        for (Marker marker : map.getMarkers()) {
            collectTexts(marker.getInfoWindow(), texts);
        }
        return texts.toString();
    }

    static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
