/*
 * Drives the refund flow end to end under Robolectric. The signed-in session supplies a finished
 * order, and the test opens its detail page. It taps the refund button and builds
 * RequestRefundActivity from the intent that tap started. It picks the "other" reason and submits
 * once with no text, then again with a typed reason. The test then checks three places: the page's
 * own finishing state, the order read back through BusApi, and the detail page that is still open.
 */
package cn.belvivo.bus.refund;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.bus.BusSession;
import cn.lanvedor.user.AppSession;
import cn.belvivo.bus.R;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.entity.BusOrderDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestRefundActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so BusSession has a signed-in user for the order lookup and the
        // BusApi query below.
        BusSession.signIn();
    }

    @Test
    public void requestsARefundOfAFinishedOrderWithTheReasonTyped() {
        // The detail page takes the order id as a string extra, so the numeric id from
        // BusSession.orderIn(41) is converted with String.valueOf first.
        String orderId = String.valueOf(BusSession.orderIn(41).getOrderId());
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId));
        // Tapping before the button turns visible would test nothing; waitFor polls until the
        // detail page has made it visible.
        waitFor(() -> detail.findViewById(R.id.bus_detail_refund).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.bus_detail_refund));
        // open is given the intent that started returns for RequestRefundActivity, so the refund
        // page sees whatever extras the detail page put on it.
        RequestRefundActivity page = open(RequestRefundActivity.class, started(RequestRefundActivity.class));

        RecyclerView reasons = page.findViewById(R.id.bus_cancel_reason_recycler_view);
        // The row rowOf finds with a null third argument is the one this test treats as the
        // "other" reason; selecting it already enables submit.
        View other = AppSession.rowOf(reasons, R.id.bus_item_click_root, null);
        tap(other);
        View submit = page.findViewById(R.id.bus_cancel_btn_reason);
        assertTrue(submit.isEnabled());
        // "other" without a reason typed is refused here
        tap(submit);
        assertFalse(page.isFinishing());

        ((EditText) AppSession.rowOf(reasons, R.id.bus_item_text_input, null)).setText("司机绕路");
        tap(submit);
        // Finishing is the page's only visible sign of a successful submit, so the test waits for
        // it before querying the order.
        waitFor(page::isFinishing);
        BusOrderDetail order = await(BusApi.queryOrderDetail("0571", orderId).toObservable());
        // Refund status 4 is the value expected once the request is stored, and the refund content
        // must echo the typed text exactly.
        assertEquals(4, order.getBillInfo().getRefundStatus());
        assertEquals("司机绕路", order.getBillInfo().getRefundContent());
        // the detail page hears of it
        waitFor(() -> ((android.widget.TextView) detail.findViewById(R.id.bus_detail_refund)).getText().toString().contains("司机绕路"));
    }
}
