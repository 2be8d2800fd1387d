package belvivo.sdk.payui.yinlian;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.yinlian.helper.UserBankCardDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianParamHelper;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionPayPaymentTest extends UnionPayScreens {

    @Test
    public void aNewCardNumberIsPaidOnTheBanksPage() {
        unionPayChosenForAnOrder();
        YinLianCardNumActivity.start(host, false);
        YinLianCardNumActivity screen = open(YinLianCardNumActivity.class);
        EditText number = screen.findViewById(R.id.cardnum_et_cardnum);
        for (char digit : "6225880000009999".toCharArray()) number.append(String.valueOf(digit));
        assertEquals("6225 8800 0000 9999", number.getText().toString());

        View next = screen.findViewById(R.id.cardnum_tv_submit);
        assertTrue(next.isEnabled());
        next.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(YinLianPayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("HTMLCODE"), page.getStringExtra("HTMLCODE").contains("nativeFinish"));
        assertNotNull(YinLianPayUtil.dto.tradeNo);
    }

    @Test
    public void aSavedCardPaysWithAnSmsCode() {
        unionPayChosenForAnOrder();
        await(new YinLianCommonModel().bindAndPay("pay-cashier/pay/1.0",
                YinLianParamHelper.createPayParamMap(null, "6225880000004321", null, null)).toObservable());
        for (UserBankCardDTO saved : await(new YinLianCommonModel().getBankCardList(YinLianPayUtil.dto.uid, 1, 1).toObservable())) {
            if (saved.bankCardNo.equals("6225880000004321")) YinLianPayUtil.dto.cards.add(saved);
        }
        YinLianPayActivity.start(host, true);
        YinLianPayActivity screen = open(YinLianPayActivity.class);
        assertEquals("**** **** **** 4321", ((TextView) screen.findViewById(R.id.yinlianpay_tv_cardnum)).getText().toString());

        TextView send = screen.findViewById(R.id.yinlianpay_tv_sendsms);
        send.performClick();
        waitFor(() -> !send.isEnabled());
        ((EditText) screen.findViewById(R.id.yinlianpay_tv_smscode)).setText("123456");
        screen.findViewById(R.id.yinlianpay_tv_submit).performClick();
        waitFor(() -> !outcomes.isEmpty());

        assertEquals("[success " + screen.smsTradeNo + "]", outcomes.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExpiredCardTokenOffersToBindTheCardAgain() {
        unionPayChosenForAnOrder();
        YinLianPayUtil.dto.cards.add(card("6225880000005555", "U-expired"));
        YinLianPayActivity.start(host, true);
        YinLianPayActivity screen = open(YinLianPayActivity.class);

        screen.findViewById(R.id.yinlianpay_tv_sendsms).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv_rebind) != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        expired.findViewById(R.id.dialog_tv_rebind).performClick();

        assertFalse(expired.isShowing());
        assertEquals(YinLianCardNumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
