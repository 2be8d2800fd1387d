/*
 * Runs the pay sheet UXPayUIActivity end to end. Each test signs in through Cashier, brings an
 * order to status 5, opens the sheet from a host activity through PayLauncher, and waits for the
 * pay channels to load. Callback outcomes are recorded as strings in results, and the order status
 * is re-read afterwards: 7 after a successful payment, 5 while unpaid. PaySdk.answer scripts what
 * the payment step returns and is reset after each test; the static PayParamHelper.payCallBack is
 * cleared before each.
 */
package belvivo.sdk.payui;

import static cn.lanvedor.user.AppSession.orderStatus;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.payui.alipay.AliPayCallBackActivity;
import belvivo.sdk.payui.core.PayLauncher;
import belvivo.sdk.payui.widget.IntimateChannelWidget;
import belvivo.sdk.payui.widget.ThirdChannelWidget;

import billing.PaySdk;

import cn.belvivo.pay.utils.PayParamHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UXPayUIActivityTest {
    /**
     * Each callback appends its kind and flowId; the asserts expect "[success <orderNo>]", so a
     * success must carry the order number as flowId.
     */
    private final List<String> results = new ArrayList<>();
    private UXPayUIActivity sheet;

    @Before
    public void setUp() {
        Cashier.signIn();
        // One test waits for payCallBack to become non-null, so a value left over from an earlier
        // test would end that wait at once.
        PayParamHelper.payCallBack = null;
    }

    @After
    public void tearDown() {
        // Clears the scripted PaySdk outcome so that the next test does not inherit it.
        PaySdk.answer(null);
    }

    /** Opens the sheet for orderNo from a host screen, as a pay page does, and waits for its pay ways. */
    private void open(long orderNo) {
        // startPayUI only records the start request on the host, so the intent is taken from its
        // shadow and the sheet is built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayLauncher.startPayUI(host, Cashier.param(orderNo), new PayResultNotifier.Callback() {
            @Override
            public void onSuccess(String flowId) {
                results.add("success " + flowId);
            }

            @Override
            public void onFailure(String flowId) {
                results.add("failure " + flowId);
            }

            @Override
            public void onCancel(String flowId) {
                results.add("cancel " + flowId);
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        sheet = Robolectric.buildActivity(UXPayUIActivity.class, intent).setup().get();
        // Channels load asynchronously; an enabled confirm button together with at least one row
        // means the sheet can be used.
        waitFor(() -> sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).isEnabled() && rows().getChildCount() > 0);
    }

    private RecyclerView rows() {
        return sheet.findViewById(R.id.sdk_pay_ui_pay_channel_rv);
    }

    /**
     * Matches only ThirdChannelWidget rows by their title text and throws if none matches, so a
     * renamed channel fails with its name.
     */
    private void choose(String channelName) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            if (row instanceof ThirdChannelWidget
                    && channelName.equals(((TextView) row.findViewById(R.id.sdk_pay_ui_normal_title_tv)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + channelName);
    }

    private String queryText() {
        return ((TextView) sheet.findViewById(R.id.sdk_pay_ui_query_info_tv)).getText().toString();
    }

    @Test
    public void aCompanyPaidOrderIsPaidFromTheCompanyAccount() {
        // Owner "2" is the company-paid order that Cashier.orderToPay describes.
        long orderNo = Cashier.orderToPay("2");
        open(orderNo);
        String price = ((TextView) sheet.findViewById(R.id.sdk_pay_ui_price_tv)).getText().toString();
        // The price must read as a yuan sign, digits and two decimals, such as "¥23.50".
        assertTrue(price, price.matches("¥\\d+\\.\\d\\d"));

        // Confirm is pressed without choosing a channel; success and status 7 then show that the
        // company account paid.
        sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).performClick();
        waitFor(() -> !results.isEmpty());

        assertEquals("[success " + orderNo + "]", results.toString());
        assertTrue(sheet.isFinishing());
        assertEquals(7, orderStatus(orderNo));
    }

    @Test
    public void aFailedThirdPartyPaymentOffersToPayAgainAndLeavesTheOrderUnpaid() {
        long orderNo = Cashier.orderToPay("1");
        open(orderNo);
        // The scripted FAILED outcome makes the chosen channel's payment fail once confirm is
        // pressed.
        PaySdk.answer(PaySdk.Outcome.FAILED);

        choose("支付宝");
        sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).performClick();
        // A failure shows the pay-again prompt on the sheet instead of calling back, which is why
        // results stays empty at the end.
        waitFor(() -> sheet.getString(R.string.sdk_pay_ui_pay_fail_please_pay_again).equals(queryText()));

        TextView payAgain = sheet.findViewById(R.id.sdk_pay_ui_query_confirm_tv);
        assertEquals(sheet.getString(R.string.sdk_pay_ui_agin_pay), payAgain.getText().toString());
        assertEquals(5, orderStatus(orderNo));
        // Pay again reloads the channels: until they return, confirm is disabled and the middle
        // list is hidden, and afterwards the list and the enabled button come back.
        payAgain.performClick();
        // until the channels have reloaded, the old list is gone and 确认支付 waits
        View confirm = sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn);
        assertFalse(confirm.isEnabled());
        assertEquals(View.GONE, sheet.findViewById(R.id.sdk_pay_ui_channe_middle_normal_vr).getVisibility());
        waitFor(() -> sheet.findViewById(R.id.sdk_pay_ui_total_pay_channel_rl).getVisibility() == View.VISIBLE
                && rows().getChildCount() > 0 && confirm.isEnabled());
        assertTrue(results.isEmpty());
    }

    @Test
    public void aThirdPartyPaymentIsPolledUntilTheBackendHasItPaid() {
        long orderNo = Cashier.orderToPay("1");
        open(orderNo);
        // With the PAID outcome, success is reported only once the order reads as paid, and the
        // status is 7 afterwards.
        PaySdk.answer(PaySdk.Outcome.PAID);

        choose("微信支付");
        sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).performClick();
        waitFor(() -> !results.isEmpty());

        assertEquals("[success " + orderNo + "]", results.toString());
        assertEquals(7, orderStatus(orderNo));
    }

    @Test
    public void anIntimatePayerChosenOnTheSheetPaysForTheUser() {
        long orderNo = Cashier.orderToPay("1");
        open(orderNo);
        // Clicking every IntimateChannelWidget row opens the list of payers who can pay for this
        // user.
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (rows().getChildAt(i) instanceof IntimateChannelWidget) rows().getChildAt(i).performClick();
        }
        RecyclerView payers = sheet.findViewById(R.id.sdk_pay_ui_intimate_rv);
        waitFor(() -> payers.getChildCount() > 0);
        payers.getChildAt(0).performClick();
        // Picking a payer closes the payer panel, and confirm then pays through that payer.
        waitFor(() -> sheet.findViewById(R.id.sdk_pay_ui_total_intimate_rl).getVisibility() == View.GONE);

        sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).performClick();
        waitFor(() -> !results.isEmpty());
        assertEquals("[success " + orderNo + "]", results.toString());
        assertEquals(7, orderStatus(orderNo));
    }

    @Test
    public void anUnknownAlipayOutcomeAsksWhetherTheUserPaid() {
        long orderNo = Cashier.orderToPay("1");
        open(orderNo);
        choose("支付宝");
        sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn).performClick();
        // The sheet sets the static payCallBack when the payment starts; the return activity built
        // below needs it in place.
        waitFor(() -> PayParamHelper.payCallBack != null);

        // the Alipay app comes back through the return link without a result code
        Robolectric.buildActivity(AliPayCallBackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lanvedoruser://alipaycallback"))).setup();
        // A return link without a result code leaves the outcome unknown, so the sheet asks
        // whether the user paid.
        waitFor(() -> sheet.getString(R.string.sdk_pay_ui_ask_you_whether_trip_cost_or_not).equals(queryText()));

        // Answering "not paid" brings the channel list back, leaves the order at 5 and sends no
        // callback.
        sheet.findViewById(R.id.sdk_pay_ui_query_not_pay_tv).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.sdk_pay_ui_total_pay_channel_rl).getVisibility());
        assertEquals(5, orderStatus(orderNo));
        assertTrue(results.isEmpty());
    }
}
