/*
 * Exercises the home page under different travel rules. Every test signs in, fakes a location with
 * locateAt and opens a home, either by rule name, from a hand-built SituationsBean, or through a
 * web page's bridge call. The cases cover the reverse-geocoded pick-up and the start-location
 * confirmation dialog, both directly and across a recreate. They also cover the more-addresses
 * wheel, snapping to a station fence, each tab's time or rent wheel, a rule without tabs, and the
 * travel page. The private shown(Class) helper scans Robolectric's shown dialogs for a showing
 * dialog of the given type.
 */
package cn.gartania.business.module.home;

import static cn.gartania.business.module.home.HomeSession.locateAt;
import static cn.gartania.business.module.home.HomeSession.openHome;
import static cn.gartania.business.module.home.HomeSession.pickHomeAsDestination;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.controllerOf;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import cn.gartania.business.R;
import cn.gartania.business.dialog.AddressPickerDialog;
import cn.gartania.business.dialog.FlyAfterTimeDialog;
import cn.gartania.business.dialog.RentTimeDialog;
import cn.gartania.business.dialog.TimePickerDialog;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.home.dialog.FenceAreaSelectDialog;
import cn.gartania.business.module.train.TrainFragment;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theHomeMapPutsThePickUpAtTheLocatedPlaceAndNamesItByReverseGeocode() {
        // The third argument here is 12, against 300 in the tests that expect the start
        // confirmation.
        locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome("商务出行");
        TextView start = home.activity.findViewById(R.id.tv_start_address_now);
        waitFor(() -> start.getText().toString().contains("钱江新城"));
        // without a destination the app's own check keeps the confirm page closed
        assertFalse(shownPage(home.activity) instanceof ConfirmFragment);
    }

    @Test
    public void anInaccurateFixIsConfirmedOnItsOwnMapBeforeTheConfirmPageOpens() {
        RemoteConfigManager.init(2, UserManager.getUserId(), "0571", "test");
        // The home is opened only after the config reports "confirm_start_location" with isOpen 1,
        // so the check does not run before the switch is known.
        waitFor(() -> RemoteConfigManager.getConfig("confirm_start_location").getIntValue("isOpen") == 1);
        locateAt(30.2451, 120.2101, 300f);
        HomeFragment home = openHome("商务出行");
        // Choosing a destination is what would open the confirm page. The dialog tagged
        // "confirmStartLocation" must appear first and hold it back.
        pickHomeAsDestination(home);
        FragmentManager pages = home.activity.getSupportFragmentManager();
        waitFor(() -> pages.findFragmentByTag("confirmStartLocation") != null);
        assertFalse(shownPage(home.activity) instanceof ConfirmFragment);
        DialogFragment dialog = (DialogFragment) pages.findFragmentByTag("confirmStartLocation");
        // Confirming the start in the dialog is what lets the confirm page open.
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shownPage(home.activity) instanceof ConfirmFragment);
    }

    @Test
    public void theStartConfirmationKeepsItsAddressWhenTheScreenTurns() {
        RemoteConfigManager.init(2, UserManager.getUserId(), "0571", "test");
        waitFor(() -> RemoteConfigManager.getConfig("confirm_start_location").getIntValue("isOpen") == 1);
        locateAt(30.2451, 120.2101, 300f);
        HomeFragment home = openHome("商务出行");
        pickHomeAsDestination(home);
        waitFor(() -> home.activity.getSupportFragmentManager().findFragmentByTag("confirmStartLocation") != null);
        // recreate replaces the activity as a screen turn would. The dialog is looked up again in
        // the new activity's fragment manager, because the old activity's manager belongs to the
        // destroyed instance.
        FmActivity turned = (FmActivity) controllerOf(home.activity).recreate().get();
        DialogFragment dialog = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("confirmStartLocation");
        TextView title = dialog.getDialog().findViewById(R.id.tv_title);
        // The recreated dialog's title must still carry the reverse-geocoded name.
        assertTrue(title.getText().toString().contains("钱江新城"));
    }

    @Test
    public void theMoreAddressesPickerOffersTheRulesFixedDestinations() {
        locateAt(30.2451, 120.2101, 12f);
        HomeFragment home = openHome("加班用车");
        View endCard = home.activity.findViewById(R.id.ll_end_home_history_now);
        TextView more = endCard.findViewById(R.id.tv_address_third);
        // The wait makes sure the third slot has become the "更多地址" entry before its container is
        // tapped.
        waitFor(() -> more.getText().toString().equals("更多地址"));
        endCard.findViewById(R.id.ll_address_third).performClick();
        Dialog picker = shown(AddressPickerDialog.class);
        // a long drag up rolls the wheel to its last place
        View wheel = picker.findViewById(R.id.wl_data);
        // The drag goes from y 10 to y -5000, 5010 px upward. The up event comes long after the
        // move at the same point, so the wheel is rolled as far as it goes.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, -5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 60000, MotionEvent.ACTION_UP, 10, -5000, 0));
        picker.findViewById(R.id.tv_fixed_confirm).performClick();
        waitFor(() -> shownPage(home.activity) instanceof ConfirmFragment);
        // The last place on the wheel, "杭州站", must become the confirm page's destination.
        assertEquals("杭州站", ((ConfirmFragment) shownPage(home.activity)).callBean.mEndAddressInfo.getName());
    }

    /**
     * Returns the first showing dialog of that type, or null when there is none. Callers either
     * poll until it is non-null or use it directly, in which case a missing dialog ends the test
     * with a NullPointerException.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aPickUpInsideTheStationFenceSnapsToItsMarkedPointsAndOffersTheAreaPicker() {
        locateAt(30.2899, 120.2139, 12f);
        HomeFragment home = openHome("商务出行");
        Dialog[] picker = new Dialog[1];
        // The one-slot array lets the waiting lambda keep the dialog it found.
        waitFor(() -> (picker[0] = shown(FenceAreaSelectDialog.class)) != null);
        AMap map = (AMap) home.mapFragment.getMap().getReal();
        // More than one marker on the map is taken as the fence's marked points being drawn.
        assertTrue(map.getMarkers().size() > 1);
        picker[0].findViewById(R.id.rp_btn_confirm).performClick();
        // Confirming closes the area picker at once. The pick-up text then has to change to the
        // snapped point's name.
        assertFalse(picker[0].isShowing());
        TextView start = home.activity.findViewById(R.id.tv_start_address_now);
        waitFor(() -> start.getText().toString().contains("东广场"));
    }

    @Test
    public void eachTabsWheelSetsWhenOrHowLongTheSelfPaidRideIs() {
        locateAt(30.2451, 120.2101, 12f);
        // the personal-pay home, as a coupon's "use" opens it: every order type is a tab
        SituationsBean self = new SituationsBean();
        self.setName("个人支付用车");
        // The bean is built by hand with only a name and id 0, and is passed under the same
        // "situationsBean" key used elsewhere to open a home.
        self.setId(0);
        HomeFragment home = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("situationsBean", self);
        home.setArguments(args);
        host(home);
        // the self-pay consent comes first
        Dialog[] consent = new Dialog[1];
        // The consent dialog is found by its tv_cancel_right view rather than by class. If several
        // match, the last showing one is kept.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.tv_cancel_right) != null) consent[0] = dialog;
            }
            return consent[0] != null;
        });
        consent[0].findViewById(R.id.tv_cancel_right).performClick();
        TextView time = home.activity.findViewById(R.id.tv_time_now);

        // Tabs 1, 2 and 4 are checked in turn. Tabs 1 and 2 open TimePickerDialog and
        // FlyAfterTimeDialog from ll_start_time, and tab 4 opens RentTimeDialog from
        // ll_rent_time_duration.
        home.bottomPanel.tabView.getTabLayout().getTabAt(1).select();
        home.activity.findViewById(R.id.ll_start_time).performClick();
        shown(TimePickerDialog.class).findViewById(R.id.tv_confirm).performClick();
        // The shown text is the assertion message, so a failure prints it. The regex needs an
        // hh:mm time somewhere in it.
        assertTrue(time.getText().toString(), time.getText().toString().matches(".*\\d{2}:\\d{2}.*"));

        home.bottomPanel.tabView.getTabLayout().getTabAt(2).select();
        home.activity.findViewById(R.id.ll_start_time).performClick();
        shown(FlyAfterTimeDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("落地后"));

        home.bottomPanel.tabView.getTabLayout().getTabAt(4).select();
        home.activity.findViewById(R.id.ll_rent_time_duration).performClick();
        shown(RentTimeDialog.class).findViewById(R.id.tv_confirm).performClick();
        // Confirming the rent wheel without moving it must give "包车 4小时".
        assertEquals("包车 4小时", ((TextView) home.activity.findViewById(R.id.tv_rent_time_duration)).getText().toString());
    }

    @Test
    public void aTravelRuleWhosePlaceTypesHaveNoTabStillOpensItsHomeWithoutTabs() {
        locateAt(30.2451, 120.2101, 12f);
        // the travel rule offers only a place type that the home shows no tab for
        UpmsSituations situations = await(BusinessApi.getInstance().fetchUpmsSituations());
        HomeFragment home = new HomeFragment();
        for (SituationsBean bean : situations.getSituations()) {
            if ("差旅出行".equals(bean.getName())) {
                bean.getCustomerRule().setLocationType(new ArrayList<>(Collections.singletonList("3")));
                Bundle args = new Bundle();
                args.putSerializable("situationsBean", bean);
                home.setArguments(args);
            }
        }
        host(home);
        assertTrue(home.isTravelOrder());
        // A tab count of zero shows the home opened without any tab for that place type, instead
        // of failing.
        assertEquals(0, home.bottomPanel.tabView.getTabLayout().getTabCount());
    }

    @Test
    public void aTravelsPageOpensTheTravelUseCarPageWhoseStationsAreOfItsCity() {
        locateAt(30.2451, 120.2101, 12f);
        // the page of the home's travel card asks the app to use a car in one of the travel's cities (杭州)
        Activity travelPage = Robolectric.buildActivity(Activity.class).setup().get();
        // installBridgeHandler registers the app's handlers on a bare web view. postMessage then
        // imitates the page calling nativeOpenURL with the travelUseCar address. The info JSON is
        // nested inside as a string, hence the double escaping.
        BridgeWebView web = new BridgeWebView(travelPage);
        UXJsBridgeManager.installBridgeHandler(travelPage, web);
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT)).postMessage("{\"handlerName\":\"nativeOpenURL\","
                + "\"callbackId\":\"js_1\",\"data\":{\"url\":\"greenbusiness://business/travelUseCar\","
                + "\"info\":\"{\\\"id\\\":\\\"7000101\\\",\\\"cityCode\\\":\\\"0571\\\",\\\"cityName\\\":\\\"杭州市\\\"}\"}}");
        // started(HomeActivity.class) yields the intent that the bridge call launched, and open
        // builds the activity from that intent.
        HomeActivity page = open(HomeActivity.class, started(HomeActivity.class));
        waitFor(() -> shownPage(page) instanceof HomeFragment);
        HomeFragment home = (HomeFragment) shownPage(page);
        assertTrue(home.isTravelOrder());
        home.bottomPanel.tabView.getTabLayout().getTabAt(2).select();
        // On tab 2, tapping tv_receive_fly must lead to TrainFragment with the travel city's
        // stations.
        page.findViewById(R.id.tv_receive_fly).performClick();
        waitFor(() -> shownPage(page) instanceof TrainFragment);
        RecyclerView stations = shownPage(page).getView().findViewById(R.id.recycler_list);
        rowOf(stations, R.id.tv_train, "杭州东站");
        // 杭州东站, 杭州站 and the list's footer: no station of another city
        assertEquals(3, stations.getAdapter().getItemCount());
    }
}
