package cn.belvivo.bscomplaint.complaint;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.router.Router;
import cn.belvivo.bus.BusSession;
import cn.gartania.business.http.BusinessApi2;
import cn.lanvedor.user.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    /**
     * Kept as a string because both the router extra and ComplaintApi.submit take the order number
     * as text.
     */
    private String orderNo;

    @Before
    public void setUp() {
        BusSession.signIn();
        long placed = AppSession.placeOrder();
        // cancelled at once, so that the user has no trip under way for other tests
        await(BusinessApi2.getInstance().cancelOrderByCustomer(placed, 1, ""));
        orderNo = String.valueOf(placed);
    }

    @Test
    public void complainsOfAnOrderWithAReasonAndText() {
        // as the ride's pay page opens it
        Router.build("/Common/BSComplaint").withString("orderNo", orderNo).withInt("bizNo", 2)
                .withString("baseUrl", UrlConfig.getUrl()).withString("uType", "1").navigation();
        // started() finds the intent the router fired, and open builds the page from it with the
        // extras given above.
        ComplaintActivity page = open(ComplaintActivity.class, started(ComplaintActivity.class));
        RecyclerView reasons = page.findViewById(R.id.rl_view);
        // rowOf finds the reason row whose text reads "司机绕路". Tapping that row is what enables the
        // confirm button.
        tap(AppSession.rowOf(reasons, R.id.complaint_reason_text, "司机绕路"));
        assertTrue(page.findViewById(R.id.ux_complaint_confirm).isEnabled());
        ((EditText) page.findViewById(R.id.et_complaint_content)).setText("多绕了两公里");

        tap(page.findViewById(R.id.ux_complaint_confirm));
        // The dialog appears asynchronously, so the test waits until the latest dialog exists and
        // has its right button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(belvivo.sdk.ui.common.R.id.uxui_dialog_right) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(belvivo.sdk.ui.common.R.id.uxui_dialog_right));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // the order has its complaint now: a second one is refused
        assertEquals(200006, AppSession.answer(new ComplaintApi(UrlConfig.getUrl()).submit(orderNo, 2, "x", "1").toObservable()).code);
    }
}
