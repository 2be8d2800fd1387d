/*
 * Tests the order-confirm page, reached from the home through confirmFromHome for a rider with no
 * ride in progress. The first test expects a priced row, three car types, a drawn route and the
 * "市场推广" cost centre on the placed call. The second places an order first and expects the call to
 * be refused with the server's tip while the page stays put. The third turns on route choice on
 * the shared server, taps the middle of a three-point detour and expects a route id derived from
 * its points. The fourth signs in two users in turn to check the home's dynamic cards. It then
 * checks the 孕妈专车 row and the order fields the server received.
 */
package cn.gartania.business.module.confirm;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.rideInProgress;
import static cn.lanvedor.user.AppSession.riderWithNoRideInProgress;
import static cn.lanvedor.user.AppSession.shown;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.signInRider;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.tapMap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.data.store.DynamicStore;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.gartania.business.R;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmScreensTest {

    @Rule
    public final TestRule rider = riderWithNoRideInProgress();

    @Test
    public void theRouteIsDrawnEachCarTypePricedAndTheCallPlacesTheOrderOnTheCostCentre() {
        ConfirmFragment confirm = confirmFromHome();
        RecyclerView list = confirm.activity.findViewById(R.id.rv_recyclerView);
        // A null text asks for the price view in a row that shows one. The regex accepts an
        // integer or a decimal such as "23" or "23.5".
        TextView price = (TextView) inRowShowing(list, R.id.tv_price, null);
        assertTrue(price.getText().toString().matches("\\d+(\\.\\d+)?"));
        assertEquals(3, list.getAdapter().getItemCount());
        // getReal unwraps the map to an AMap so its polylines can be read. A non-empty list means
        // a route was drawn.
        assertFalse(((AMap) confirm.mapFragment.getMap().getReal()).getPolylines().isEmpty());
        call(confirm);
        assertEquals("市场推广", confirm.callBean.mCostCenterBean.getName());
    }

    @Test
    public void theCallIsRefusedWithTheServersReasonWhileARideIsInProgress() {
        // Placing an order first leaves this rider with a ride in progress, which the server gives
        // as the reason to refuse the call.
        placeOrder();
        ConfirmFragment confirm = confirmFromHome();
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        call.performClick();
        TextView tip = confirm.activity.findViewById(R.id.tv_tips);
        waitFor(() -> tip.getVisibility() == View.VISIBLE && tip.getText().toString().contains("进行中的订单"));
        // assertSame proves the confirm page is still the one shown and was not replaced by a
        // later page.
        assertSame(confirm, shownPage(confirm.activity));
    }

    @Test
    public void whereTheCompanyAllowsItASecondRouteIsOfferedAndTheTappedOneGoesWithTheOrder() {
        StandInServer.shared().allowRouteChoice();
        ConfirmFragment confirm = confirmFromHome();
        AMap map = (AMap) confirm.mapFragment.getMap().getReal();
        Polyline[] detour = new Polyline[1];
        // The detour is taken to be the visible polyline with exactly three points. The one-slot
        // array lets the lambda store it, since a lambda cannot assign a local variable.
        waitFor(() -> (detour[0] = map.getPolylines().stream().filter(p -> p.isVisible() && p.getPoints().size() == 3).findFirst().orElse(null)) != null);
        // The initial route's estimate is kept so the wait below can detect the switch as a longer
        // distance.
        float straight = confirm.callBean.mEstimateKm;
        List<CaocaoLatLng> points = new ArrayList<>();
        // The map's points are converted to CaocaoLatLng, the type taken by tapMap and
        // RouteUtils.toPathString.
        for (LatLng p : detour[0].getPoints()) points.add(new CaocaoLatLng(p.latitude, p.longitude));

        // a finger taps the other route in its middle
        tapMap(confirm.mapFragment, points.get(1));
        // Choosing the detour must raise the call's estimated distance above that of the route
        // first chosen.
        waitFor(() -> confirm.callBean.mEstimateKm > straight);
        call(confirm);
        // The expected id is the decimal string of the hashCode of toPathString over the detour's
        // three points.
        assertEquals(String.valueOf(RouteUtils.toPathString(points).hashCode()), confirm.callBean.customizeRouteId);
    }

    @Test
    public void theHomesVipAndWelcomeCardsAndThePregnantCarRowShowTheirSeededContent() {
        // The SDK is initialised once for city "0571". Each user's store is then refreshed for
        // that city before their home is built.
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        // 张三's home: the VIP card with his level and equities, a tap opening its page; the welcome card
        signIn();
        DynamicStore.getInstance().refresh(UserManager.getUserId(), "0571");
        // PopupManager is reset before each MainActivity is built, so the second home is built
        // after the same steps as the first.
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = main.get().getWindow().getDecorView();
        View level = shown(home, cn.gartania.main.R.id.dynamic_vip, "黄金会员");
        shown(home, cn.gartania.main.R.id.dynamic_vip, "优先派单");
        // The tap goes to the level text's parent, the card view, not to the text itself.
        tap((View) level.getParent());
        assertTrue(started(UXWebviewActivity.class).getStringExtra("url").endsWith("/offical/vip/level"));
        shown(home, cn.gartania.main.R.id.dynamic_rebates, "欢迎使用企业用车");
        // The first home is paused, stopped and destroyed before the second user signs in, so the
        // two homes never coexist.
        main.pause().stop().destroy();

        // 李四 has no VIP level: his home hides the card
        signInRider();
        DynamicStore.getInstance().refresh(UserManager.getUserId(), "0571");
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        // The card must be GONE, not merely invisible, for the second user.
        waitFor(() -> other.get().findViewById(cn.gartania.main.R.id.dynamic_vip).getVisibility() == View.GONE);
        other.pause().stop().destroy();

        // his confirm page's 孕妈专车 row
        ConfirmFragment confirm = confirmFromHome();
        RecyclerView list = confirm.activity.findViewById(R.id.rv_recyclerView);
        // the rider calls the 孕妈专车 row (商务型) alone: 舒适型, chosen at first, off
        tap(inRowShowing(list, R.id.fv_item_car, "舒适型"));
        tap(inRowShowing(list, R.id.fv_item_car, "商务型"));
        assertEquals(View.VISIBLE, inRowShowing(list, R.id.tv_car_type_tag, "商务型").getVisibility());
        // the row's card offers its tags; the one picked goes to /special/selectedPreference
        tap(shown(inRowShowing(list, R.id.bs_confirm_adapter_dy_layout, "商务型"), "协助上下车"));
        call(confirm);
        // The server's record of the now in-progress order holds the submitted fields: a
        // serviceType of 2 and pregnantOrderFlag set to 1.
        JSONObject order = StandInServer.shared().order(rideInProgress());
        assertEquals(2, order.getIntValue("serviceType"));
        assertEquals(1, order.getIntValue("pregnantOrderFlag"));
        // The tag list is compared as parsed JSON, so key order and spacing in
        // pregnantOrderInfoStr do not matter.
        assertEquals(JSON.parseArray("[{\"showCode\":\"helpInOut\",\"showName\":\"协助上下车\"}]"),
                JSON.parseObject(order.getString("pregnantOrderInfoStr")).getJSONArray("pregnantVos"));
    }
}
