package cn.gartania.business.module.search;

import static cn.lanvedor.user.AppSession.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import com.belvivo.rxretrofit.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test support for ride-1's screens: 张三 (13800138000, code 1234) signed in against the stand-in server. */
public final class Ride1Session {
    private Ride1Session() {
    }

    public static void signIn() {
        signIn("13800138000", "1234");
    }

    /** Signs in the seeded user with that phone and SMS code. */
    public static void signIn(String phone, String code) {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        Router.init(app);
        UserInitializer.initStore(app);
        AppConfigPrefs.init(app);
        UXDetector.init(app, false, null);
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        User[] user = new User[1];
        BusinessApi.getInstance().loginByVerifyCode(code, phone).subscribe(new BusinessSubscriber<User>() {
            @Override
            protected void onCCSuccess(User u) {
                user[0] = u;
            }
        });
        waitFor(() -> user[0] != null);
        UserManager.setUser(user[0]);
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = user[0].getReqToken();
        RetrofitClient.getInstance().getConfig().getTokenHolder().userId = String.valueOf(user[0].getId());
    }

    /** The device is at the place, located with the permission granted, as a new device would be. */
    public static void locateAt(double lat, double lng, float accuracy) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the location service and the last known address are one per process: both start again here
        LocationService.getInstance().stopLocation();
        CaocaoAddressInfo last = new CaocaoAddressInfo();
        last.setLat(lat);
        last.setLng(lng);
        last.setAccuracy(accuracy);
        UserManager.setAddressInfo(last);
        LocationHelper.updateLocation(last);
    }

    /** 李四 rides in these tests, so that no order of another test's user stands in the way. */
    public static void signInRider() {
        signIn("13800138001", "5678");
    }

    /** The rider's rides in progress run to their end (each status query moves one a step on). */
    public static void endRides() {
        for (TripList.PagerBean.ListBean trip : await(BusinessApi.getInstance().fetchTripList(1, "1,9,3", null)).getPager().getList()) {
            for (int i = 0; i < 3; i++) {
                await(BusinessApi.getInstance().fetchOrderStatus(trip.getOrderNo()));
            }
        }
    }

    /** A finger drags the map until the place is in the middle, and lifts. */
    public static void dragMapTo(CaocaoMapFragment map, double lat, double lng) {
        Point from = map.getMap().getProjection().toScreenLocation(new CaocaoLatLng(lat, lng));
        Point to = map.getMap().getProjection().toScreenLocation(map.getMap().getCameraPosition().getTarget());
        View view = map.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    from.x + (to.x - from.x) * i / 5f, from.y + (to.y - from.y) * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to.x, to.y, 0));
        idle();
    }

    /** A routed page in the activity that hosts the app's map pages. */
    public static FmActivity show(BaseFragment page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4);
        FmActivity activity = Robolectric.buildActivity(FmActivity.class, intent).setup().get();
        activity.showFragmentHidingError(page);
        idle();
        return activity;
    }

    /** The page that opens a picker for a result, as the home page opens them. */
    public static class Opener extends BaseFragment<BasePresenter2> {
        public int code;
        public Intent data;

        @Override
        protected int getLayoutId() {
            return R.layout.bs_layout_toolbar;
        }

        @Override
        protected BasePresenter2 createPresenter() {
            return null;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
            code = requestCode;
            this.data = data;
        }
    }

    /** Opens the page for a result from an Opener shown in FmActivity. */
    public static Opener open(int requestCode, BaseFragment page) {
        Opener opener = new Opener();
        show(opener);
        opener.startFragmentForResult(requestCode, page);
        idle();
        return opener;
    }

    /** The view with the id in the first shown row of the list that shows the text (any row when null). */
    public static View row(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                View item = list.getChildAt(i);
                if (item.findViewById(id) != null && (text == null || shows(item, text))) {
                    found[0] = item.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock too, until the condition holds; requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
