/*
 * Tests the pay page for three kinds of trip. tripToPay signs in, places an order for the given
 * owner and calls advanceTo(order, 5). personalUseTrip instead calls a ride through the screens: a
 * coupon's use button, the home map, the self-pay consent and the confirm page, then it closes the
 * map and advances the ride in progress. Each test hosts PayFragment for the order. tearDown
 * clears the PaySdk answer and closes every open page. The fee test routes RxJava's computation
 * scheduler to a TestScheduler so its 30-second step is advanced by hand.
 */
package cn.gartania.business.module.pay;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.locateAt;
import static cn.gartania.business.module.home.HomeSession.pickHomeAsDestination;
import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.close;
import static cn.lanvedor.user.AppSession.closeAll;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.rideInProgress;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import billing.PaySdk;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.home.HomeActivity;
import cn.gartania.business.module.home.HomeFragment;
import cn.gartania.business.module.money.coupon.PersonCouponFragment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @After
    public void tearDown() {
        // Clearing the answer keeps one test's payment outcome from reaching the next test.
        PaySdk.answer(null);
        // a pay page left open keeps the one poll of all pay pages (a static), and the next test's page would not poll
        closeAll();
    }

    /** A coupon row's face value with its unit, as the picker shows it. */
    private static String value(View coupon) {
        // Concatenating the empty string turns the amount and unit texts, which are CharSequences,
        // into one String such as 10元.
        return ((TextView) coupon.findViewById(R.id.tv_coupon)).getText() + "" + ((TextView) coupon.findViewById(R.id.tv_coupon_yuan)).getText();
    }

    private static String text(FmActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static long tripToPay(String owner) {
        signIn();
        long orderNo = placeOrder(owner);
        advanceTo(orderNo, 5);
        return orderNo;
    }

    /** 张三's personal-use trip, called from the personal-use map page that a coupon's "use" opens, at its bill. */
    private static long personalUseTrip() {
        signIn();
        locateAt(30.2451, 120.2101, 12f);
        FmActivity coupons = host(PersonCouponFragment.newInstance());
        // The coupon's use button starts HomeActivity, which the test then builds itself from the
        // started intent.
        rowOf(coupons.findViewById(R.id.recycler_list), R.id.tv_coupon_use, null).performClick();
        HomeActivity map = open(HomeActivity.class, started(HomeActivity.class));
        waitFor(() -> shownPage(map) instanceof HomeFragment);
        // the self-pay consent comes first
        Dialog[] consent = new Dialog[1];
        waitFor(() -> {
            // The consent dialog is recognised by having a tv_cancel_right view, which is the
            // button the test taps.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(R.id.tv_cancel_right) != null) consent[0] = dialog;
            return consent[0] != null;
        });
        consent[0].findViewById(R.id.tv_cancel_right).performClick();
        pickHomeAsDestination((HomeFragment) shownPage(map));
        waitFor(() -> shownPage(map) instanceof ConfirmFragment);
        // The one-argument call waits for the waiting page to replace the confirm page.
        call((ConfirmFragment) shownPage(map));
        // the rider pays on the pay page the test opens: the map page, left, does not follow the trip to a pay page of its own
        close(map);
        // The ride is looked up only after the map is closed, and then advanced to the bill.
        long orderNo = rideInProgress();
        advanceTo(orderNo, 5);
        return orderNo;
    }

    private static boolean showsDetail(FmActivity page) {
        return shownPage(page) instanceof OrderDetailFragment;
    }

    private static OrderDetail detail(long orderNo) {
        return await(BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder"));
    }

    @Test
    public void aCompanyPaidTripIsPaidByTheCompanyAndOpensItsDetail() {
        long orderNo = tripToPay("2");
        FmActivity page = host(PayFragment.newInstance(orderNo));
        // The button's text starts with 企业支付 once the bill of a company-paid trip has loaded.
        waitFor(() -> text(page, R.id.pay_or_evaluation).startsWith("企业支付"));

        page.findViewById(R.id.pay_or_evaluation).performClick();
        waitFor(() -> showsDetail(page));
        // Order status 7 is read back from the completed-order detail after payment.
        assertEquals(7, detail(orderNo).getOrderStatus());
    }

    @Test
    public void aPersonalUseTripIsPaidByTheRiderAfterACouponAndATipByWeChat() {
        long orderNo = personalUseTrip();
        FmActivity page = host(PayFragment.newInstance(orderNo));
        // unasked, the bill takes the rider's best coupon: 专车立减券's 10 yuan
        waitFor(() -> text(page, R.id.tv_person_coupon).equals("-10.00元"));
        // Worked: the shown payable amount is in yuan, so it is turned into cents and the 10-yuan
        // coupon already taken off is added back; for example, 45.00 gives 4500 + 1000 = 5500, the
        // total before any coupon.
        long total = Math.round(Double.parseDouble(text(page, R.id.tv_pay_money)) * 100) + 1000;

        page.findViewById(R.id.tv_person_coupon).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        View coupon = rowOf(coupons, R.id.tv_coupon_name, "专车立减券");
        while (coupon.getId() != R.id.rv_coupon) coupon = (View) coupon.getParent();
        assertEquals("10元", value(coupon));
        coupon = rowOf(coupons, R.id.tv_coupon_name, "接送机8折券");
        while (coupon.getId() != R.id.rv_coupon) coupon = (View) coupon.getParent();
        assertEquals("8.0折", value(coupon));
        coupon.performClick();
        // Worked: with a total of 5500, the 8.0折 coupon takes 5500*20/100 = 1100 off, and the tip
        // chosen below must add 1000, so self is 4400 + 1000 = 5400 cents. Integer division drops
        // any fraction of a cent.
        long self = total - total * 20 / 100 + 1000;
        // For that total, the coupon line must read -11.00元, the discount in cents divided by 100
        // and printed to two decimals.
        waitFor(() -> text(page, R.id.tv_person_coupon).equals(String.format("-%.2f元", total * 20 / 100 / 100.0)));

        page.findViewById(R.id.tv_driver_fee).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((ViewGroup) tip.findViewById(R.id.consume_flowlayout)).getChildAt(4).performClick();
        tip.findViewById(R.id.ok).performClick();
        // The pay button's text must be the pay_self string followed by the self amount in yuan,
        // for example 54.00元.
        assertEquals(page.getString(R.string.pay_self) + String.format("%.2f", self / 100.0) + "元", text(page, R.id.pay_or_evaluation));

        // The outcome is set before the pay tap, so PaySdk reports the payment as made.
        PaySdk.answer(PaySdk.Outcome.PAID);
        page.findViewById(R.id.pay_or_evaluation).performClick();
        Dialog ways = ShadowDialog.getLatestDialog();
        assertEquals(String.format("%.2f", self / 100.0), ((TextView) ways.findViewById(R.id.tv_self_money)).getText().toString());
        // The tv_wexin way is chosen before tv_pay_self confirms the payment.
        ways.findViewById(R.id.tv_wexin).performClick();
        ways.findViewById(R.id.tv_pay_self).performClick();
        waitFor(() -> showsDetail(page));
        assertEquals(7, detail(orderNo).getOrderStatus());
    }

    @Test
    public void theDriversExtraFeeIsQuestionedFromTheFeePageAndPaidOnceCustomerServiceSettlesIt() {
        long orderNo = tripToPay("2");
        // The driver adds a parkFee of 1000 before the page loads, and the fee dialog shows it as
        // 停车费10.00元.
        StandInServer.shared().driverAddsFees(orderNo, Map.of("parkFee", 1000L));
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler RxJava asks for becomes the test clock, so timed steps run
        // only on advanceTimeBy; the finally block resets the hooks even when an assertion fails.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            FmActivity page = host(PayFragment.newInstance(orderNo));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("含额外费用：停车费10.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_fee_request_pay_ext_fee)).getText().toString());
            // While the extra fee is outstanding, the pay button stays disabled.
            assertFalse(page.findViewById(R.id.pay_or_evaluation).isEnabled());
            // The payable amount in cents before the fee is questioned, kept to compare after
            // settlement.
            long total = Math.round(Double.parseDouble(text(page, R.id.tv_pay_money)) * 100);

            // the fee page's "question the fee" button, through the web bridge
            Activity feePage = Robolectric.buildActivity(Activity.class).setup().get();
            BridgeWebView web = new BridgeWebView(feePage);
            UXJsBridgeManager.installBridgeHandler(feePage, web);
            ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                    .postMessage("{\"handlerName\":\"nativeFeeRequest\",\"callbackId\":\"js_1\",\"data\":{}}");
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bs_fee_request_info_list) != null);
            // The handler finishes the fee page and opens the question dialog over the pay page.
            assertTrue(feePage.isFinishing());
            Dialog question = ShadowDialog.getLatestDialog();
            ((EditText) question.findViewById(R.id.bs_fee_request_item_amount)).setText("5.00");
            question.findViewById(R.id.bs_fee_request_pay_submit).performClick();
            waitFor(() -> "费用申诉处理中".equals(text(page, R.id.bs_fee_request_status_desc)));
            assertFalse(page.findViewById(R.id.pay_or_evaluation).isEnabled());

            // Advancing the clock by 30 seconds lets the pay page's poll run and find the question
            // settled.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            waitFor(() -> page.findViewById(R.id.pay_or_evaluation).isEnabled());
            assertEquals(View.GONE, page.findViewById(R.id.bs_fee_request_status_layout).getVisibility());
            // Worked: a shown 60.00 before the question gives 6000, so the new amount must read
            // 55.00, 500 cents less.
            assertEquals(total - 500, Math.round(Double.parseDouble(text(page, R.id.tv_pay_money)) * 100));
        } finally {
            RxJavaHooks.reset();
        }
    }
}
