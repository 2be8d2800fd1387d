package cn.gartania.business.module.home;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.waiting.WaitingFragment;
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
        UpmsSituations situations = await(BusinessApi.getInstance().fetchUpmsSituations());
        HomeFragment home = new HomeFragment();
        for (SituationsBean bean : situations.getSituations()) {
            if (situation.equals(bean.getName())) {
                Bundle args = new Bundle();
                args.putSerializable("situationsBean", bean);
                home.setArguments(args);
            }
        }
        host(home);
        return home;
    }

    /** From the home page at 钱江新城, the home address picked as the destination opens the confirm page. */
    public static ConfirmFragment confirmFromHome() {
        return confirmFromHome("商务出行");
    }

    /** The same from the home page of the user's situation with that name. */
    public static ConfirmFragment confirmFromHome(String situation) {
        locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome(situation);
        pickHomeAsDestination(home);
        waitFor(() -> shownPage(home.activity) instanceof ConfirmFragment);
        return (ConfirmFragment) shownPage(home.activity);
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
        return call(confirm, WaitingFragment.class);
    }

    /** The same, once the page that the call leads to takes the confirm page's place. */
    public static <T extends Fragment> T call(ConfirmFragment confirm, Class<T> next) {
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        call.performClick();
        waitFor(() -> next.isInstance(shownPage(confirm.activity)));
        return next.cast(shownPage(confirm.activity));
    }
}
