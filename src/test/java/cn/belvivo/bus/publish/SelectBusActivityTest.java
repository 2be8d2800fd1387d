/*
 * Walks the bus choosing page from a planned trip to a paid order. Choosing the second bus shows
 * the fee. Contact and a remark from RemarkInputActivity then enable pay, and pay starts the
 * cashier. The test plays the cashier's part: it marks the bill paid on the server and calls the
 * pay callback. Finally it checks that the detail page opened for the bill's order and that the
 * server's order holds the remark, fee and status. planned() builds the intent the trip planner
 * would send, including a bus list fetched from the server.
 */
package cn.belvivo.bus.publish;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.payui.PayResultNotifier;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.config.PayConfig;
import cn.belvivo.bus.BusSession;
import cn.lanvedor.user.AppSession;
import cn.belvivo.bus.R;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.belvivo.bus.order.entity.BusOrderDetail;
import cn.belvivo.bus.publish.entity.ScheduleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectBusActivityTest {

    @Before
    public void setUp() {
        BusSession.signIn();
    }

    @Test
    public void choosesABusWithContactAndRemarkSeesTheFeeThenCreatesAndPaysTheOrder() {
        SelectBusActivity page = open(SelectBusActivity.class, planned(2));
        TextView pay = page.findViewById(R.id.tv_pay);
        // Pay starts disabled and is enabled by the end of the steps below.
        assertFalse(pay.isEnabled());

        RecyclerView buses = page.findViewById(R.id.recycler_view_bus);
        // The returned row is not used. The tap goes to the holder at adapter position 1.
        AppSession.rowOf(buses, R.id.tv_desc, "35座大巴");
        tap(buses.findViewHolderForAdapterPosition(1).itemView);
        TextView fee = page.findViewById(R.id.tv_fee);
        // The fee fills in asynchronously once a bus is chosen.
        waitFor(() -> fee.getText().length() > 0);
        // "¥4400.00" matches the server's total fee of 440000 checked below, read as 440000 / 100.
        assertEquals("¥4400.00", fee.getText().toString());

        ((EditText) page.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) page.findViewById(R.id.ed_phone)).setText("13800138000");
        tap(page.findViewById(R.id.tv_remark));
        // startedForResult drains every recorded start-for-result and keeps the last one for
        // RemarkInputActivity, whose intent is needed to deliver the result.
        ShadowActivity.IntentForResult remark = BusSession.startedForResult(page, RemarkInputActivity.class);
        RemarkInputActivity remarkPage = open(RemarkInputActivity.class, remark.intent);
        ((EditText) remarkPage.findViewById(R.id.et_remark)).setText("有行李");
        tap(remarkPage.findViewById(R.id.btn_done));
        // Robolectric does not pass results between activities, so the remark page's result intent
        // is handed to the host by hand.
        shadowOf(page).receiveResult(remark.intent, Activity.RESULT_OK, shadowOf(remarkPage).getResultIntent());
        // The remark field shows the bus_has_remark text, not the remark itself.
        assertEquals(page.getString(R.string.bus_has_remark), ((TextView) page.findViewById(R.id.tv_remark)).getText().toString());
        assertTrue(pay.isEnabled());

        tap(pay);
        Intent cashier = AppSession.started(UXPayUIActivity.class);
        UXPayUIParam bill = (UXPayUIParam) cashier.getSerializableExtra(PayConfig.KEY_PAY_PARAM);
        // the cashier takes the payment and reports the bill paid
        StandInServer.shared().tradePaid(bill.getBillNo());
        // The cashier's success callback is invoked directly with a flow value.
        PayResultNotifier.getCallback().onSuccess("flow");
        // Advances the main looper by 300 ms, so any work due within that time runs before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent detail = AppSession.started(OrderDetailActivity.class);
        // The detail page is opened with the bill's order number as its orderId extra.
        assertEquals(bill.getOrderNo(), detail.getStringExtra("orderId"));
        assertTrue(page.isFinishing());
        BusOrderDetail order = await(BusApi.queryOrderDetail("0571", bill.getOrderNo()).toObservable());
        assertEquals("有行李", order.getOrderInfo().getLeavingMessage());
        // The total fee is 440000, the same amount shown earlier as ¥4400.00.
        assertEquals(440000, order.getBillInfo().getTotalFee());
        assertEquals("已派车", order.getOrderInfo().getOrderStatusDes());
    }

    /** What the trip planner hands on: a planned trip of the given days in 杭州, and the buses there. */
    static Intent planned(float days) {
        // The code relies on a new ScheduleInfo having two locations already: index 0 is the start
        // and index 1 the end.
        ScheduleInfo day = new ScheduleInfo();
        // The place JSON is converted to an AddressItem through fastjson, using the same shape the
        // address search returns.
        day.getLocations().get(0).setNewAddressInfo(SelectScheduleActivityTest.place("钱江新城", 30.2450, 120.2100, "0571").toJavaObject(cn.belvivo.bus.publish.entity.AddressItem.class));
        day.getLocations().get(1).setNewAddressInfo(SelectScheduleActivityTest.place("杭州东站", 30.2906, 120.2127, "0571").toJavaObject(cn.belvivo.bus.publish.entity.AddressItem.class));
        ArrayList<ScheduleInfo> trip = new ArrayList<>();
        trip.add(day);
        // The start time is now plus 24 × 3600 × 1000 ms, which is one day ahead. The bus list is
        // fetched for city 0571 with the argument "2".
        return new Intent(RuntimeEnvironment.getApplication(), SelectBusActivity.class)
                .putExtra("mBusListInfo", await(BusApi.getBusList("0571", "2").toObservable()))
                .putExtra("mStartTime", System.currentTimeMillis() + 24 * 3600 * 1000L)
                .putExtra("mUseDay", days)
                .putParcelableArrayListExtra("mScheduleInfoList", trip);
    }
}
