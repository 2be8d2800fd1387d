package belvivo.sdk.payui.yinlian.helper;

import android.app.Activity;

import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.yinlian.YinLianCardNumActivity;
import belvivo.sdk.payui.yinlian.YinLianPayActivity;

import cn.belvivo.pay.PayConstants;

import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UnionPay quick pay: the payment under way (dto), who hears its outcome (sListener), and the
 * helpers of its screens.
 */
public class YinLianPayUtil {
    public static YinLianPayDTO dto;
    public static YinLianPayListener sListener;

    public interface YinLianPayListener {
        void onCancel();

        void onSuccess(HashMap<Object, Object> resultMap);

        void onWaiting();

        void onFailed();
    }

    public enum UserType {
        PASSENGER(1);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** What the payment is for: a recharge, or the bill of the cashier sheet. */
    public enum From {
        RECHARGE(1), PAY(2);

        private final int value;

        From(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Pays the sheet's bill by UnionPay: with a saved card and an SMS code when the user has cards,
     * else with a new card number.
     */
    public static void start(final Activity activity, YinLianPayListener listener) {
        UXPayUIParam param = PayConfig.currentParam;
        final YinLianPayDTO pay = new YinLianPayDTO();
        pay.uid = param.getUserNo();
        pay.userType = UserType.PASSENGER.value();
        pay.realFee = PayConfig.payChannelData == null ? 0 : PayConfig.payChannelData.getOnlinePayAmount();
        pay.type = From.PAY.value();
        pay.bizLine = param.getBizLine();
        pay.cityCode = param.getCityCode();
        dto = pay;
        sListener = listener;
        new YinLianCommonModel().getBankCardList(pay.uid, pay.bizLine, pay.userType).execute(new CCSubscriber<ArrayList<UserBankCardDTO>>() {
            @Override
            protected void onCCSuccess(ArrayList<UserBankCardDTO> cards) {
                if (cards != null) {
                    pay.cards.addAll(cards);
                }
                if (pay.cards.isEmpty()) {
                    YinLianCardNumActivity.start(activity, false);
                } else {
                    YinLianPayActivity.start(activity, true);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (sListener != null) {
                    sListener.onFailed();
                }
            }
        });
    }

    /** Closes the UnionPay screens. */
    public static void exitPay() {
        EventBus.getDefault().post(new ExitPayEvent());
    }

    /** The outcome map: the trade number, whether it was a recharge, and for whom (1 self, 2 other). */
    public static HashMap<Object, Object> getPayOrChargeResult(boolean isCharge, String tradeNo, int rechargeType) {
        HashMap<Object, Object> result = new HashMap<>();
        result.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);
        result.put("isCharge", isCharge);
        result.put("rechargeType", rechargeType);
        return result;
    }

    /** The last four digits of a card number ("" for none). */
    public static String getLastFourCardNum(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    /** 2 a credit card, else a debit card. */
    public static String getCardType(int cardType) {
        return cardType == 2 ? "信用卡" : "借记卡";
    }
}
