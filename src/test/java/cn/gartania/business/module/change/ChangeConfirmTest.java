/*
 * Checks that changing the destination during a trip reprices the trip and replaces the old end
 * point. After advanceTo moves a fresh order on, ChangeConfirmFragment is built from a start
 * address and hosted. The new end address is then delivered as a SearchRouteInfo event over
 * EventBus, carrying the fragment's own fragmentTag. Once a price shows and confirm is enabled,
 * tapping it must close the page. The order detail fetched afterwards must name the new
 * destination.
 */
package cn.gartania.business.module.change;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.riderWithNoRideInProgress;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.search.c.SearchRouteInfo;
import cn.gartania.commom.DTO.AddressInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeConfirmTest {

    /**
     * As a public rule field, this is applied by JUnit around every test in the class.
     */
    @Rule
    public final TestRule rider = riderWithNoRideInProgress();

    @Test
    public void aNewDestinationIsPricedAndTakesThePlaceOfTheOldOneDuringTheTrip() {
        long orderNo = placeOrder();
        advanceTo(orderNo, 3);
        AddressInfo start = new AddressInfo();
        start.setName("钱江新城");
        start.setLat(30.2450);
        start.setLng(120.2100);
        start.setCityCode("0571");
        // opened as the trip page opens it: the search page comes first
        ChangeConfirmFragment change = ChangeConfirmFragment.newInstance(start, new CaocaoLatLng(30.2450, 120.2100), 0, 0,
                System.currentTimeMillis(), "1", 1, orderNo, 3, false, null);
        FmActivity page = host(change);
        AddressInfo end = new AddressInfo();
        end.setName("西溪湿地");
        end.setLat(30.2700);
        end.setLng(120.0630);
        end.setCityCode("0571");
        // the search page answers the page that opened it by its tag
        EventBus.getDefault().post(new SearchRouteInfo(change.fragmentTag, 1, new Intent().putExtra("RESULT", end)));
        TextView price = page.findViewById(R.id.tv_price);
        View confirm = page.findViewById(R.id.tv_confirm);
        // Waiting for both an enabled button and non-empty price text means the tap happens only
        // after the new fare has been shown.
        waitFor(() -> confirm.isEnabled() && price.getText().length() > 0);
        confirm.performClick();
        // Either the hosting activity finishing or the fragment being removed counts as the page
        // having closed. Only then is the order read back from the server.
        waitFor(() -> page.isFinishing() || change.isRemoving());
        OrderDetail detail = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null));
        assertEquals("西溪湿地", detail.getEndLoc());
    }
}
