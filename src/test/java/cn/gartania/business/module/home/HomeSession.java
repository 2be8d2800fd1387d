package cn.gartania.business.module.home;

import static cn.gartania.business.module.Ride2Session.await;
import static cn.gartania.business.module.search.Ride1Session.idle;
import static cn.gartania.business.module.search.Ride1Session.show;
import static cn.gartania.business.module.search.Ride1Session.signIn;
import static cn.gartania.business.module.search.Ride1Session.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.waiting.WaitingFragment;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.map.LocationService;
import cn.gartania.commom.util.UserManager;

import org.robolectric.RuntimeEnvironment;

/** Test support for the ride pages that start on the home map. */
public final class HomeSession {
    private HomeSession() {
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

    /** The home page of the user's situation with that name, opened as the main screen opens it. */
    public static HomeFragment openHome(String situation) {
        UpmsSituations[] situations = new UpmsSituations[1];
        BusinessApi.getInstance().fetchUpmsSituations().subscribe(new BusinessSubscriber<UpmsSituations>() {
            @Override
            protected void onCCSuccess(UpmsSituations data) {
                situations[0] = data;
            }
        });
        waitFor(() -> situations[0] != null);
        HomeFragment home = new HomeFragment();
        for (SituationsBean bean : situations[0].getSituations()) {
            if (situation.equals(bean.getName())) {
                Bundle args = new Bundle();
                args.putSerializable("situationsBean", bean);
                home.setArguments(args);
            }
        }
        show(home);
        return home;
    }

    /** 李四 rides in these tests, so that no order of another test's user stands in the way. */
    public static void signInRider() {
        signIn("13800138001", "5678");
    }

    /** From the home page at 钱江新城, the home address picked as the destination opens the confirm page. */
    public static ConfirmFragment confirmFromHome() {
        locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome("商务出行");
        pickHomeAsDestination(home);
        waitFor(() -> top(home.activity) instanceof ConfirmFragment);
        return (ConfirmFragment) top(home.activity);
    }

    /** Once the pick-up is named, taps the user's home address (断桥残雪) on the destination card. */
    public static void pickHomeAsDestination(HomeFragment home) {
        TextView start = home.activity.findViewById(R.id.tv_start_address_now);
        waitFor(() -> start.getText().toString().contains("钱江新城"));
        View endCard = home.activity.findViewById(R.id.ll_end_home_history_now);
        TextView homeAddress = endCard.findViewById(R.id.tv_address_first);
        waitFor(() -> endCard.getVisibility() == View.VISIBLE && homeAddress.getText().toString().equals("断桥残雪"));
        endCard.findViewById(R.id.ll_address_first).performClick();
    }

    /** Calls the chosen car types once they are priced; the waiting page takes the confirm page's place. */
    public static WaitingFragment call(ConfirmFragment confirm) {
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        call.performClick();
        waitFor(() -> top(confirm.activity) instanceof WaitingFragment);
        return (WaitingFragment) top(confirm.activity);
    }

    /** The rider's rides in progress run to their end (each status query moves one a step on). */
    public static void endRides() {
        for (TripList.PagerBean.ListBean trip : await(BusinessApi.getInstance().fetchTripList(1, "1,9,3", null)).getPager().getList()) {
            for (int i = 0; i < 3; i++) {
                await(BusinessApi.getInstance().fetchOrderStatus(trip.getOrderNo()));
            }
        }
    }

    /** A finger drags the map up by dy pixels and lifts. */
    public static void dragMap(CaocaoMapFragment map, int dy) {
        View view = map.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 500, 900 - dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, 900 - dy, 0));
        idle();
    }

    /** The page on top of the activity's page container. */
    public static Fragment top(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
    }
}
