/*
 * Two rider flows on the waiting page, each starting from an order confirmed on the home page and
 * called through HomeSession. One adds a car type from the call-more list and checks that the list
 * shrinks to the one type still missing. The other checks the benefits bar, cancels, and then asks
 * the server for the order's status.
 */
package cn.gartania.business.module.waiting;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.riderWithNoRideInProgress;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.business.module.home.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WaitingScreensTest {

    @Rule
    public final TestRule rider = riderWithNoRideInProgress();

    @Test
    public void theCallMorePanelAddsACarTypeToTheWaitingOrder() {
        WaitingFragment waiting = call(confirmFromHome());
        RecyclerView more = waiting.contentView.findViewById(R.id.rv_call_more);
        inRowShowing(more, R.id.fv_item_car, "商务型").performClick();
        View callNow = waiting.contentView.findViewById(R.id.tv_call_callnow);
        // The click waits until call-now is enabled, because a click on a disabled view would do
        // nothing.
        waitFor(callNow::isEnabled);
        callNow.performClick();
        // the order now calls 舒适型 and 商务型: only 豪华型 is left to add
        waitFor(() -> more.getAdapter().getItemCount() == 1);
        inRowShowing(more, R.id.fv_item_car, "豪华型");
    }

    @Test
    public void theBenefitsBarShowsWhileWaitingAndCancellingEndsTheOrder() {
        WaitingFragment waiting = call(confirmFromHome());
        View benefits = waiting.contentView.findViewById(R.id.bs_wait_priority_dispatch_msg_bar);
        waitFor(() -> benefits.getVisibility() == View.VISIBLE);
        // The order number is read before cancelling, while the waiting page still holds the call.
        long orderNo = waiting.pageData.mCallCar.getOrderNo();
        waiting.contentView.findViewById(R.id.tv_cancel_car).performClick();
        // The left button of the latest dialog confirms the cancel; the test then waits for the
        // activity to show the home page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_left).performClick();
        waitFor(() -> shownPage(waiting.activity) instanceof HomeFragment);
        assertEquals(4, await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).getOrderStatus());
    }
}
