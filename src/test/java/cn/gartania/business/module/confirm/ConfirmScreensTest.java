package cn.gartania.business.module.confirm;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.riderWithNoRideInProgress;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.tapMap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.gartania.business.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        TextView price = (TextView) inRowShowing(list, R.id.tv_price, null);
        assertTrue(price.getText().toString().matches("\\d+(\\.\\d+)?"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(((AMap) confirm.mapFragment.getMap().getReal()).getPolylines().isEmpty());
        call(confirm);
        assertEquals("市场推广", confirm.callBean.mCostCenterBean.getName());
    }

    @Test
    public void theCallIsRefusedWithTheServersReasonWhileARideIsInProgress() {
        placeOrder();
        ConfirmFragment confirm = confirmFromHome();
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        call.performClick();
        TextView tip = confirm.activity.findViewById(R.id.tv_tips);
        waitFor(() -> tip.getVisibility() == View.VISIBLE && tip.getText().toString().contains("进行中的订单"));
        assertSame(confirm, shownPage(confirm.activity));
    }

    @Test
    public void whereTheCompanyAllowsItASecondRouteIsOfferedAndTheTappedOneGoesWithTheOrder() {
        StandInServer.shared().allowRouteChoice();
        ConfirmFragment confirm = confirmFromHome();
        AMap map = (AMap) confirm.mapFragment.getMap().getReal();
        Polyline[] detour = new Polyline[1];
        waitFor(() -> (detour[0] = map.getPolylines().stream().filter(p -> p.isVisible() && p.getPoints().size() == 3).findFirst().orElse(null)) != null);
        float straight = confirm.callBean.mEstimateKm;
        List<CaocaoLatLng> points = new ArrayList<>();
        for (LatLng p : detour[0].getPoints()) points.add(new CaocaoLatLng(p.latitude, p.longitude));

        // a finger taps the other route in its middle
        tapMap(confirm.mapFragment, points.get(1));
        waitFor(() -> confirm.callBean.mEstimateKm > straight);
        call(confirm);
        assertEquals(String.valueOf(RouteUtils.toPathString(points).hashCode()), confirm.callBean.customizeRouteId);
    }
}
