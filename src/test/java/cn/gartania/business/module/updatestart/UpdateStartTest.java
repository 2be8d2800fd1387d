/*
 * Places a ride order as a rider with no ride in progress, moves it to state 9, reads its details
 * back, and opens the start-address page with the query and order-detail extras the page reads.
 * The test waits for the page's start label to show the order's start, drags the map to new
 * coordinates, waits for the label to follow, and confirms on the page and then in its dialog. The
 * last check fetches the order detail again, so it verifies the start stored for the order and not
 * only the label.
 */
package cn.gartania.business.module.updatestart;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.dragMapTo;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.riderWithNoRideInProgress;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateStartTest {

    @Rule
    public final TestRule rider = riderWithNoRideInProgress();

    @Test
    public void thePickUpMovedOnTheMapBeforeTheDriverArrivesBecomesTheOrdersStart() {
        long orderNo = placeOrder();
        advanceTo(orderNo, 9);
        OrderDetail order = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null));
        // opened as the trip page opens it once a driver is on the way
        UpdateStartQuery query = new UpdateStartQuery();
        // Both ranges get the same value; the other fields are copied from the fetched order, so
        // the page opens on the order's current start.
        query.setRange(5000);
        query.setPickUpRange(5000);
        query.setStartLat(order.getOrderStartLt());
        query.setStartLng(order.getOrderStartLg());
        query.setStartAddressName(order.getStartLoc());
        query.setOrderNo(String.valueOf(orderNo));
        query.setCityCode(order.getCostCity());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateStartAddressActivity.class)
                .putExtra("query", query).putExtra("orderDetail", order);
        UpdateStartAddressActivity page = Robolectric.buildActivity(UpdateStartAddressActivity.class, intent).setup().get();
        TextView start = page.findViewById(R.id.tv_start_address);
        // Waiting for the first name means the later change to 杭州站 can only come from the drag.
        waitFor(() -> start.getText().toString().equals("钱江新城"));
        dragMapTo((CaocaoMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map), 30.2436, 120.1826);
        waitFor(() -> start.getText().toString().equals("杭州站"));
        page.findViewById(R.id.btn_confirm).performClick();
        // The confirm button opens a dialog, and its right button completes the change; without
        // this click the page would not reach isFinishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.uxui_dialog_right).performClick();
        waitFor(page::isFinishing);
        assertEquals("杭州站", await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null)).getStartLoc());
    }
}
