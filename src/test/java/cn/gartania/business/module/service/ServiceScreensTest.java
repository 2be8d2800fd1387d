package cn.gartania.business.module.service;

import static cn.gartania.business.module.Ride2Session.await;
import static cn.gartania.business.module.Ride2Session.host;
import static cn.gartania.business.module.Ride2Session.signIn;
import static cn.gartania.business.module.Ride2Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import cn.belvivo.common.travel.widget.safeSpecial.SafeSpecialWaitingMsgBarView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.Ride2Session;
import cn.gartania.commom.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The in-trip page of an order the stand-in server has given a driver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    private FmActivity page;
    private ServiceFragment service;

    @Before
    public void setUp() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        AppConfigPrefs.init(app);
        // the passenger waits at the pick-up, located with the permission granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.2450);
        here.setLng(120.2100);
        UserManager.setAddressInfo(here);
    }

    /** The page opened for the order in the given status, as OrderPageFactory opens it. */
    private void openAt(int status) {
        long orderNo = Ride2Session.placeOrder();
        Ride2Session.advanceTo(orderNo, status);
        OrderDetail detail = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder"));
        service = new ServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_message", detail);
        service.setArguments(args);
        page = host(service);
    }

    @Test
    public void theDriverOnHisWayIsShownWithHisCarAndTheTimeToThePickUp() {
        openAt(9);
        assertEquals("司机正在赶来", ((TextView) page.findViewById(R.id.tv_service_title)).getText().toString());
        TextView car = page.findViewById(R.id.tv_car_number);
        waitFor(() -> car.getText().length() > 0);
        assertTrue(((TextView) page.findViewById(R.id.tv_driver_name)).getText().length() > 0);
        // the car comes along a line to the pick-up, and its window tells how far and how long
        AMap map = (AMap) service.mapFragment.getMap().getReal();
        waitFor(() -> {
            // the route display refreshes the car every few seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return !map.getPolylines().isEmpty() && infoWindowTexts(map).matches(".*距您[0-9.]+公里 · [0-9]+分钟.*");
        });
    }

    @Test
    public void theSafetyTipsWhileWaitingTurnAsTheirTimeComes() {
        openAt(9);
        // the waiting card's script asks for the native safety bar through the router
        Router.navigation("/waitdriver/showSafeMessageBar");
        ViewGroup bars = page.findViewById(R.id.ll_service_bottom_top_view);
        waitFor(() -> bars.getChildAt(0) instanceof SafeSpecialWaitingMsgBarView && "司机已接单，正在赶来".equals(shownTip(bars)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("上车前请核对车牌号", shownTip(bars));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("行程中请系好安全带", shownTip(bars));
    }

    private static String shownTip(ViewGroup bars) {
        AdapterViewFlipper flipper = bars.findViewById(R.id.adapterViewFlipper);
        return ((TextView) flipper.getCurrentView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static String infoWindowTexts(AMap map) {
        StringBuilder texts = new StringBuilder();
        for (Marker marker : map.getMarkers()) {
            collectTexts(marker.getInfoWindow(), texts);
        }
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
