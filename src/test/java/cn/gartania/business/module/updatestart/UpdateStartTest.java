package cn.gartania.business.module.updatestart;

import static cn.gartania.business.module.Ride2Session.advanceTo;
import static cn.gartania.business.module.Ride2Session.await;
import static cn.gartania.business.module.Ride2Session.placeOrder;
import static cn.gartania.business.module.home.HomeSession.dragMap;
import static cn.gartania.business.module.home.HomeSession.endRides;
import static cn.gartania.business.module.home.HomeSession.signInRider;
import static cn.gartania.business.module.search.Ride1Session.waitFor;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateStartTest {

    @Before
    public void setUp() {
        signInRider();
        endRides();
    }

    @After
    public void tearDown() {
        endRides();
    }

    @Test
    public void thePickUpMovedOnTheMapBeforeTheDriverArrivesBecomesTheOrdersStart() {
        long orderNo = placeOrder();
        advanceTo(orderNo, 9);
        OrderDetail order = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null));
        // opened as the trip page opens it once a driver is on the way
        UpdateStartQuery query = new UpdateStartQuery();
        query.setRange(500);
        query.setPickUpRange(500);
        query.setStartLat(order.getOrderStartLt());
        query.setStartLng(order.getOrderStartLg());
        query.setStartAddressName(order.getStartLoc());
        query.setOrderNo(String.valueOf(orderNo));
        query.setCityCode(order.getCostCity());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateStartAddressActivity.class)
                .putExtra("query", query).putExtra("orderDetail", order);
        UpdateStartAddressActivity page = Robolectric.buildActivity(UpdateStartAddressActivity.class, intent).setup().get();
        TextView start = page.findViewById(R.id.tv_start_address);
        waitFor(() -> start != null && start.getText().length() > 0);
        dragMap((CaocaoMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map), 150);
        waitFor(() -> !start.getText().toString().equals(order.getStartLoc()));
        page.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uxui_dialog_right).performClick();
        waitFor(page::isFinishing);
        assertNotEquals(order.getOrderStartLt(), await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null)).getOrderStartLt(), 1e-6);
    }
}
