/*
 * Test base for the UnionPay screens: it resets the static state those screens read and provides
 * helpers to open them. Before each test, setUp signs the cashier in, builds a plain host activity
 * and replaces YinLianPayUtil.dto and YinLianPayUtil.sListener, so nothing carries over between
 * tests. The listener turns each callback into a string in outcomes. Subclasses then call
 * unionPayChosenForAnOrder to fill in an order and its channel row, card to build saved cards, and
 * open to take up the screen that host just started.
 */
package belvivo.sdk.payui.yinlian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.payui.Cashier;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.ThirdChannelPayWayDto;
import belvivo.sdk.payui.yinlian.helper.UserBankCardDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianPayDTO;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The UnionPay screens' test bench: 张三 signed in, the payment under way, its outcomes in outcomes. */
public abstract class UnionPayScreens {
    /**
     * Each listener callback adds one string, in call order; subclasses compare the whole list.
     */
    protected final List<String> outcomes = new ArrayList<>();
    /**
     * Plain activity used as the context for starting screens; open reads the intents it started.
     */
    protected Activity host;

    @Before
    public void setUp() {
        Cashier.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // the open sheet's parameters, with the backend's address; an order is added where a test pays one
        PayConfig.currentParam = Cashier.param(0);
        // dto is static, so a fresh object is needed here to keep cards and trade numbers from
        // leaking into the next test.
        YinLianPayUtil.dto = new YinLianPayDTO();
        YinLianPayUtil.dto.uid = String.valueOf(Cashier.user.getId());
        YinLianPayUtil.dto.userType = YinLianPayUtil.UserType.PASSENGER.value();
        YinLianPayUtil.dto.type = YinLianPayUtil.From.PAY.value();
        YinLianPayUtil.dto.bizLine = 1;
        // Also static; replacing it each test sends callbacks to this instance's outcomes list.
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
    protected long unionPayChosenForAnOrder() {
        long orderNo = Cashier.orderToPay("1");
        // Replaces the parameters built in setUp with ones that carry the new order's number.
        PayConfig.currentParam = Cashier.param(orderNo);
        // One available, selected, third-party row whose channel type is YIN_LIAN; it replaces the
        // whole channel list, so UnionPay is the only choice.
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

    /**
     * Only the number and the token vary between cards; the bank name and phone number are fixed.
     */
    protected static UserBankCardDTO card(String no, String token) {
        UserBankCardDTO card = new UserBankCardDTO();
        card.bankCardNo = no;
        card.bankName = "招商银行";
        card.phoneNo = "13800138000";
        card.unionPayToken = token;
        return card;
    }

    protected <A extends Activity> A open(Class<A> screen) {
        // getNextStartedActivity removes the intent it returns, so each call to open matches
        // exactly one start from host.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if host started some other screen than the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
