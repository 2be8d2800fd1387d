/*
 * Drives the UnionPay payment screens end to end under Robolectric, using the setup from
 * UnionPayScreens. Each test first calls unionPayChosenForAnOrder to fill the shared static state,
 * then starts a screen from host and takes it up with open, which reads the intent host started.
 * The tests cover typing or pasting a new card number on the way to the bank's page, and paying a
 * bus order from the cashier sheet with a saved card and an SMS code. They also cover offering to
 * rebind a card whose token has expired, and taking the loading dialog down when the page is
 * destroyed. Backend calls run asynchronously, so the tests block on them with await or poll with
 * waitFor.
 */
package belvivo.sdk.payui.yinlian;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianParamHelper;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import cn.belvivo.bus.BusSession;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.order.OrderDetailActivity;
import cn.lanvedor.user.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionPayPaymentTest extends UnionPayScreens {

    @Test
    public void aNewCardNumberIsPaidOnTheBanksPage() {
        unionPayChosenForAnOrder();
        // start must run before open, because open consumes the intent that this call makes host
        // start.
        YinLianCardNumActivity.start(host, false);
        YinLianCardNumActivity screen = open(YinLianCardNumActivity.class);
        EditText number = screen.findViewById(R.id.cardnum_et_cardnum);
        // Appending one digit at a time exercises the grouping on each keystroke; the 16 digits
        // are expected to come out as four groups of four separated by single spaces.
        for (char digit : "6225880000009999".toCharArray()) number.append(String.valueOf(digit));
        assertEquals("6225 8800 0000 9999", number.getText().toString());

        View next = screen.findViewById(R.id.cardnum_tv_submit);
        // With all 16 digits entered, the submit button is expected to be enabled.
        assertTrue(next.isEnabled());
        next.performClick();
        // Submitting waits on a backend reply, so the test polls with peek, which leaves the
        // intent in place for getNextStartedActivity to read below.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(YinLianPayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The bank's HTML travels in the HTMLCODE extra and must call the nativeFinish handler;
        // the HTML itself is the failure message, so a mismatch shows what was received.
        assertTrue(page.getStringExtra("HTMLCODE"), page.getStringExtra("HTMLCODE").contains("nativeFinish"));
        // The submission leaves a trade number in the shared static dto.
        assertNotNull(YinLianPayUtil.dto.tradeNo);
    }

    @Test
    public void aPastedCardNumberIsGroupedAndCanBeSubmitted() {
        unionPayChosenForAnOrder();
        YinLianCardNumActivity.start(host, false);
        YinLianCardNumActivity screen = open(YinLianCardNumActivity.class);
        EditText number = screen.findViewById(R.id.cardnum_et_cardnum);
        // setText puts the whole number in at once, as a paste would, and the same grouping is
        // still expected.
        number.setText("6225880000009999");
        assertEquals("6225 8800 0000 9999", number.getText().toString());
        assertTrue(screen.findViewById(R.id.cardnum_tv_submit).isEnabled());
    }

    @Test
    public void aSavedCardPaysABusBillFromTheSheetWithAnSmsCode() {
        // a card bound at an earlier payment
        unionPayChosenForAnOrder();
        // Binds a card ending in 4321 and blocks until the backend answers, so the card already
        // exists when the cashier sheet loads its channels.
        await(new YinLianCommonModel().bindAndPay("pay-cashier/pay/1.0",
                YinLianParamHelper.createPayParamMap(null, "6225880000004321", null, null)).toObservable());
        // The bus order is created for the signed-in user; its id is passed to the detail page as
        // a string extra.
        BusSession.signIn();
        long orderId = BusSession.createOrder();
        OrderDetailActivity detail = AppSession.open(OrderDetailActivity.class,
                new Intent(host, OrderDetailActivity.class).putExtra("orderId", String.valueOf(orderId)));
        View payBill = detail.findViewById(cn.belvivo.bus.R.id.bus_order_detail_pay);
        // The pay button becomes visible only after the order detail has loaded, so the test polls
        // for it before tapping.
        waitFor(() -> payBill.getVisibility() == View.VISIBLE);
        AppSession.tap(payBill);
        UXPayUIActivity sheet = AppSession.open(UXPayUIActivity.class, AppSession.started(UXPayUIActivity.class));
        RecyclerView rows = sheet.findViewById(R.id.sdk_pay_ui_pay_channel_rv);
        View confirm = sheet.findViewById(R.id.sdk_pay_ui_confirm_pay_btn);
        // The sheet is ready once its confirm button is enabled and at least one channel row has
        // been laid out.
        waitFor(() -> confirm.isEnabled() && rows.getChildCount() > 0);
        // the wallet can't cover the bill: a way that can is chosen at first
        assertNotNull(PayConfig.getSelectedChannel());

        AppSession.inRowShowing(rows, R.id.sdk_pay_ui_normal_title_tv, "银联支付");
        // Clicks each laid-out row whose title is 银联支付; a row that is not laid out is not a child
        // and is not clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.sdk_pay_ui_normal_title_tv)).getText().toString().equals("银联支付")) {
                rows.getChildAt(i).performClick();
            }
        }
        confirm.performClick();
        YinLianPayActivity screen = AppSession.open(YinLianPayActivity.class, AppSession.started(YinLianPayActivity.class));
        // The saved card is shown masked, keeping only its last four digits.
        assertEquals("**** **** **** 4321", ((TextView) screen.findViewById(R.id.yinlianpay_tv_cardnum)).getText().toString());

        TextView send = screen.findViewById(R.id.yinlianpay_tv_sendsms);
        send.performClick();
        // The send button turning disabled marks that the code request went out.
        waitFor(() -> !send.isEnabled());
        ((EditText) screen.findViewById(R.id.yinlianpay_tv_smscode)).setText("123456");
        screen.findViewById(R.id.yinlianpay_tv_submit).performClick();
        // Submitting with the SMS code closes the pay screen and returns control to the sheet.
        waitFor(screen::isFinishing);

        // the sheet waits for the bank, which has not paid: it asks whether the user paid
        TextView query = sheet.findViewById(R.id.sdk_pay_ui_query_info_tv);
        waitFor(() -> sheet.getString(R.string.sdk_pay_ui_ask_you_whether_trip_cost_or_not).equals(query.getText().toString()));
        // The backend still lists the order as 待支付, which matches the sheet asking the user
        // whether they paid.
        assertEquals("待支付", await(BusApi.queryOrderDetail("0571", String.valueOf(orderId)).toObservable()).getOrderInfo().getOrderStatusDes());
    }

    @Test
    public void anExpiredCardTokenOffersToBindTheCardAgain() {
        unionPayChosenForAnOrder();
        // The saved card carries the token U-expired, and asking for an SMS code with it is
        // expected to end in the dialog that offers to rebind.
        YinLianPayUtil.dto.cards.add(card("6225880000005555", "U-expired"));
        YinLianPayActivity.start(host, true);
        YinLianPayActivity screen = open(YinLianPayActivity.class);

        screen.findViewById(R.id.yinlianpay_tv_sendsms).performClick();
        // Waits for an alert dialog that actually holds the rebind view; the latest dialog may
        // still be another one, such as a loading dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv_rebind) != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        expired.findViewById(R.id.dialog_tv_rebind).performClick();

        // Rebinding closes the dialog and sends the user to the card number screen.
        assertFalse(expired.isShowing());
        assertEquals(YinLianCardNumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingThePageWhileItsCodeIsAskedForTakesTheLoadingDialogDown() {
        unionPayChosenForAnOrder();
        YinLianPayUtil.dto.cards.add(card("6225880000004321", "U-4321"));
        YinLianPayActivity.start(host, true);
        // Built with a controller rather than open so the test can drive the page's later
        // lifecycle steps itself.
        ActivityController<YinLianPayActivity> page = Robolectric.buildActivity(YinLianPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        page.get().findViewById(R.id.yinlianpay_tv_sendsms).performClick();
        // Right after the SMS request starts, the latest dialog is expected to be the loading
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Destroying the page while its request is still open must dismiss the dialog; a dialog
        // left showing on a destroyed activity leaks its window.
        page.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
