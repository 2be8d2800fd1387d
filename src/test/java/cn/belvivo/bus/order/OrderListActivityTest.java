package cn.belvivo.bus.order;

import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import cn.belvivo.bus.BusSession;
import cn.belvivo.bus.R;
import cn.belvivo.bus.order.adapter.BusOrderListAdapter;
import cn.belvivo.bus.order.entity.BusOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() {
        BusSession.signIn();
    }

    @Test
    public void listsAllOrdersPageByPageAndTheOnesInProgress() {
        Router.build("/bus/passenger_order_list").navigation();
        OrderListActivity all = open(OrderListActivity.class, started(OrderListActivity.class));
        RecyclerView list = all.findViewById(R.id.bus_order_list_rv);
        BusOrderListAdapter orders = (BusOrderListAdapter) list.getAdapter();
        // 10 is the size of the first page. The wait ends only once that page has fully arrived.
        waitFor(() -> orders.getData().size() == 10);

        // scrolling to the end asks for the next page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        list.scrollBy(0, 100000);
        waitFor(() -> orders.getData().size() > 10);

        Router.build("/bus/passenger_order_underway_list").navigation();
        OrderUnderWayListActivity underway = open(OrderUnderWayListActivity.class, started(OrderUnderWayListActivity.class));
        BusOrderListAdapter open = (BusOrderListAdapter) ((RecyclerView) underway.findViewById(R.id.bus_order_list_rv)).getAdapter();
        waitFor(() -> !open.getData().isEmpty());
        for (BusOrderInfo order : open.getData()) {
            // Statuses below 41 count as in progress. On failure, the message gives the order's
            // status description.
            assertTrue(order.getOrderStatusDes(), order.getOrderStatus() < 41);
        }
        // The empty view stays hidden because the list has at least one order.
        assertEquals(View.GONE, underway.findViewById(R.id.bus_order_list_empty).getVisibility());
    }
}
