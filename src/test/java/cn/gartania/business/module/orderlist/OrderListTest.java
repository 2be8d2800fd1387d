/*
 * Tests the order list. Tapping a paid trip opens its detail, back returns to the list, and a
 * confirmed long press deletes the trip. The order's presence is checked in two places: in the
 * screen's adapter data through row, and through listed in the first page of the trip list fetched
 * with a fixed status filter in descending order.
 */
package cn.gartania.business.module.orderlist;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.OrderDetailFragment;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.base.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** The row of the order, once the list shows it. */
    private static View row(RecyclerView list, long orderNo) {
        // One-slot array so the polled lambda can hand back the adapter position it found.
        int[] at = {-1};
        waitFor(() -> {
            // The list is measured and laid out on each poll so the rows get view holders; the
            // 20000-pixel height leaves room for rows far down the list.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            @SuppressWarnings("unchecked")
            java.util.List<TripList.PagerBean.ListBean> rows = ((BaseAdapter<TripList.PagerBean.ListBean>) list.getAdapter()).getDatas();
            // If the order appears more than once, the last position found wins.
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).getOrderNo() == orderNo) at[0] = i;
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        // Returns the child with id item inside the row, which is the view the test clicks and
        // long-presses.
        return list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.item);
    }

    private static boolean listed(long orderNo) {
        // Only page 1 is fetched, so an order beyond the first page counts as not listed.
        for (TripList.PagerBean.ListBean trip : await(BusinessApi.getInstance().fetchTripList(1, "2,4,6,7,11,13,14", "DESC")).getPager().getList()) {
            if (trip.getOrderNo() == orderNo) return true;
        }
        return false;
    }

    @Test
    public void aFinishedTripOpensItsDetailAndALongPressDeletesIt() {
        long orderNo = AppSession.paidTrip();
        FmActivity page = host(OrderListFragemnt.newInstance());
        RecyclerView list = page.findViewById(R.id.recycler_list);

        row(list, orderNo).performClick();
        // The page's fragment container shows the detail fragment after the tap and the list
        // fragment again after back.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(page.getFragmentContainerId()) instanceof OrderDetailFragment);
        page.onBackPressed();
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(page.getFragmentContainerId()) instanceof OrderListFragemnt);

        assertTrue(listed(orderNo));
        // performLongClick returns true only when a listener handled the long press, so this
        // asserts the row reacts to it.
        assertTrue(row(list, orderNo).performLongClick());
        confirm();
        // Deletion is checked on the server first, then in the adapter, which passes when it is
        // empty or holds no row with the order.
        waitFor(() -> !listed(orderNo));
        waitFor(() -> ((BaseAdapter<?>) list.getAdapter()).getDatas().size() == 0
                || ((BaseAdapter<TripList.PagerBean.ListBean>) list.getAdapter()).getDatas().stream().noneMatch(t -> t.getOrderNo() == orderNo));
    }
}
