package belvivo.sdk.payui.yinlian;

import static belvivo.sdk.payui.Cashier.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.sdk.payui.Cashier;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.ThirdChannelPayWayDto;
import belvivo.sdk.payui.yinlian.helper.UserBankCardDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianCommonModel;
import belvivo.sdk.payui.yinlian.helper.YinLianParamHelper;
import belvivo.sdk.payui.yinlian.helper.YinLianPayDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import com.belvivo.rxretrofit.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class UnionPayScreensTest {
    private final List<String> outcomes = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        Cashier.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        YinLianPayUtil.dto = new YinLianPayDTO();
        YinLianPayUtil.dto.uid = String.valueOf(Cashier.user.getId());
        YinLianPayUtil.dto.userType = YinLianPayUtil.UserType.PASSENGER.value();
        YinLianPayUtil.dto.type = YinLianPayUtil.From.PAY.value();
        YinLianPayUtil.dto.bizLine = 1;
        YinLianPayUtil.sListener = new YinLianPayUtil.YinLianPayListener() {
            @Override
            public void onCancel() {
                outcomes.add("cancel");
            }

            @Override
            public void onSuccess(HashMap<Object, Object> resultMap) {
                outcomes.add("success " + resultMap.get("tradeNo"));
            }

            @Override
            public void onWaiting() {
                outcomes.add("waiting");
            }

            @Override
            public void onFailed() {
                outcomes.add("failed");
            }
        };
    }

    /** The sheet's state when UnionPay was chosen for an order of 张三's that waits for payment. */
    private long unionPayChosenForAnOrder() {
        long orderNo = Cashier.orderToPay("1");
        PayConfig.currentParam = Cashier.param(orderNo);
        PayChannelAdapterDto row = new PayChannelAdapterDto();
        row.setPayWay(UXPayUIConstant.PAY_WAY_THIRD);
        row.setIsAvailable(1);
        row.setSelected(1);
        row.setPayChannel(new ThirdChannelPayWayDto.PayChannelBean());
        row.getPayChannel().setChannelType(UXPayUIConstant.PayChannelEnum.YIN_LIAN.getValue());
        PayConfig.channelItems = new ArrayList<>(List.of(row));
        YinLianPayUtil.dto.realFee = 1500;
        return orderNo;
    }

    private static UserBankCardDTO card(String no, String token) {
        UserBankCardDTO card = new UserBankCardDTO();
        card.bankCardNo = no;
        card.bankName = "招商银行";
        card.phoneNo = "13800138000";
        card.unionPayToken = token;
        return card;
    }

    private static <T> T await(Observable<BaseEntity<T>> request) {
        List<BaseEntity<T>> answers = new ArrayList<>();
        request.subscribe(answers::add);
        waitFor(() -> !answers.isEmpty());
        assertEquals(answers.get(0).message, 0, answers.get(0).code);
        return answers.get(0).data;
    }

    private <A extends Activity> A open(Class<A> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theCardListHoldsAtMostFiveCardsAndDeletesOne() {
        for (int i = 0; i < 5; i++) YinLianPayUtil.dto.cards.add(card("622588000000100" + i, "U-list-" + i));
        BankCardListActivity.start(host, YinLianPayUtil.dto.cards.get(1), 0);
        BankCardListActivity list = open(BankCardListActivity.class);
        ListView cards = list.findViewById(R.id.bankcardlist_lv);
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.bankcardlist_tv_add).getVisibility());

        cards.getOnItemLongClickListener().onItemLongClick(cards, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.uxui_dialog_right).performClick();
        waitFor(() -> cards.getAdapter().getCount() == 4);

        assertEquals("U-list-1", YinLianPayUtil.dto.cards.get(0).unionPayToken);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bankcardlist_tv_add).getVisibility());
    }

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

    /** What the bank's page sends to the bridge object of the web view. */
    private static void pageSends(BridgeWebView web, String json) {
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT)).postMessage(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBanksPageFinishesThePaymentOrReportsACardError() {
        YinLianPayUtil.dto.tradeNo = "T77";
        String html = "<button onclick=\"UXJSBridge.callHandler('nativeFinish',{})\">完成</button>";
        YinLianPayWebViewActivity.start(host, html, false, 0);
        YinLianPayWebViewActivity page = open(YinLianPayWebViewActivity.class);
        BridgeWebView web = page.findViewById(R.id.sdk_pay_webview_content);
        assertTrue(shadowOf((WebView) web).getLastLoadData().data.contains("nativeFinish"));

        pageSends(web, "{\"handlerName\":\"nativeFinish\",\"callbackId\":\"js_1\",\"data\":{}}");
        assertEquals("[success T77]", outcomes.toString());
        assertTrue(page.isFinishing());
        assertTrue(shadowOf((WebView) web).getLastEvaluatedJavascript().contains("js_1"));

        YinLianPayWebViewActivity.start(host, html, false, 0);
        YinLianPayWebViewActivity second = open(YinLianPayWebViewActivity.class);
        pageSends(second.findViewById(R.id.sdk_pay_webview_content), "{\"handlerName\":\"nativeCardError\",\"data\":{}}");
        assertTrue(second.isFinishing());
        assertEquals(1, outcomes.size());
    }
}
