package cn.belvivo.bus.order;

import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.netty.bean.Msg;
import cn.belvivo.bus.BusSession;
import cn.lanvedor.user.AppSession;
import cn.belvivo.bus.R;
import cn.belvivo.bus.service.helper.BusServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        // Signs in the seeded user and sets the location to 杭州. createOrder and orderIn both work
        // in city 0571.
        BusSession.signIn();
    }

    @Test
    public void cancelsAnOrderThatHasNotStarted() {
        OrderDetailActivity page = detail(BusSession.createOrder());
        // A freshly created order is unpaid, so the pay button shows.
        assertEquals("待支付", status(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bus_order_detail_pay).getVisibility());

        tap(page.findViewById(R.id.bus_detail_cancel));
        answer(belvivo.sdk.ui.common.R.id.uxui_dialog_left);
        // The cancel goes through the server, so the test polls until the status text changes.
        waitFor(() -> "已取消".equals(status(page)));
        assertEquals(View.GONE, page.findViewById(R.id.bus_detail_cancel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bus_order_detail_pay).getVisibility());
    }

    @Test
    public void confirmsArrivalOfAnOrderUnderWay() {
        // orderIn returns the newest order in status 31 from the first five pages of the list. Its
        // cancel button is hidden.
        OrderDetailActivity page = detail(BusSession.orderIn(31).getOrderId());
        assertEquals(View.GONE, page.findViewById(R.id.bus_detail_cancel).getVisibility());

        tap(page.findViewById(R.id.bus_detail_arrive));
        answer(belvivo.sdk.ui.common.R.id.uxui_dialog_right);
        waitFor(() -> "已完成".equals(status(page)));
        // Once the order is complete, the refund entry becomes visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bus_detail_refund).getVisibility());
    }

    @Test
    public void tellsOfADriverChangePushedForTheOrder() {
        long orderId = BusSession.orderIn(21).getOrderId();
        OrderDetailActivity page = detail(orderId);

        // Message type -3802 carries a JSON body with orderId and message. Here the orderId
        // matches the order this page shows.
        BusServiceHelper.getInstance().onMessage(new Msg((short) -3802, 1, true,
                "{\"orderId\":\"" + orderId + "\",\"message\":\"您的司机已更换为钱师傅\"}"));
        // Runs the posted work so the dialog is actually shown.
        AppSession.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的司机已更换为钱师傅",
                ((TextView) dialog.findViewById(belvivo.sdk.ui.common.R.id.uxui_dialog_title)).getText().toString());
        // a push of another order is not this page's
        BusServiceHelper.getInstance().onMessage(new Msg((short) -3802, 2, true, "{\"orderId\":\"1\",\"message\":\"x\"}"));
        AppSession.idle();
        // The latest dialog is still the first one, so the push for order "1" was ignored by this
        // page.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    private static OrderDetailActivity detail(long orderId) {
        // The page reads orderId as a string extra, so the long is converted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", String.valueOf(orderId));
        OrderDetailActivity page = open(OrderDetailActivity.class, intent);
        // The scroll view only becomes visible once the detail has loaded. The tests read the
        // status only after this point.
        waitFor(() -> page.findViewById(R.id.bus_order_detail_scroll).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String status(OrderDetailActivity page) {
        return ((TextView) page.findViewById(R.id.bus_detail_status)).getText().toString();
    }

    private static void answer(int button) {
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }
}
