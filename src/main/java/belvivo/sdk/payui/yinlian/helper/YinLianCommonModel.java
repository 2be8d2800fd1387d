/*
 * Thin model over YinLianCommonAPI. Each method wraps one API Observable in an ObservableWrapper,
 * reorders its arguments into the API's parameter order, and fills in the fixed payment type where
 * the endpoint needs one. The API instance is created once per model from the configured base URL.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.text.TextUtils;

import belvivo.sdk.payui.config.PayConfig;

import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ObservableWrapper;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Map;

public class YinLianCommonModel {

    /**
     * Sent as an int by the short recharge overload and as its decimal string "18" by
     * unionPayCreateTrade.
     */
    private static final int PAYTYPE_YINLIAN = 18;

    /**
     * PayConfig.currentParam is read once, when the model is constructed, so it must be set before that.
     * A later change of base url does not reach existing models.
     */
    private final YinLianCommonAPI mAPI = RetrofitClient.getInstance().create(PayConfig.currentParam.getBaseUrl(), YinLianCommonAPI.class);

    /**
     * userNo comes first here but bizLine comes first in the API call.
     */
    public ObservableWrapper<BaseEntity<ArrayList<UserBankCardDTO>>> getBankCardList(String userNo, int bizLine, int userType) {
        return ObservableWrapper.wrap(mAPI.getBankCardList(bizLine, userNo, userType));
    }

    public ObservableWrapper<BaseEntity<SendUnionPaySMSDTO>> sendUnionPaySms(String userNo, int userType, int amount, String phoneNumber,
        String unionPayToken, int tradeType, int bizType, String tradeNo) {
        return ObservableWrapper.wrap(mAPI.sendUnionPaySms(userNo, userType, amount, phoneNumber, unionPayToken, tradeType, bizType, tradeNo));
    }

    /**
     * The user number comes before the token here, the reverse of the API order.
     */
    public ObservableWrapper<BaseEntity> unBindCard(String usrNo, String token, int userType) {
        return ObservableWrapper.wrap(mAPI.unBindCard(token, usrNo, userType));
    }

    /**
     * The trade number is sent as the paySerialNo form field.
     */
    public ObservableWrapper<BaseEntity<OnlinePayResultDTO>> confirmPayResult(String tradeNo) {
        return ObservableWrapper.wrap(mAPI.confirmPayResult(tradeNo));
    }

    /**
     * This overload takes payType from the caller and always sends rechargePhone; bankCardNo and
     * cityCode swap places relative to the API signature.
     */
    public ObservableWrapper<BaseEntity<RechargeResultDTO>> recharge(String userId, int payType, String bankCardNo, int amount, String cityCode,
        String smsCode, String token, String unionPayNo, String phoneNumber) {
        return ObservableWrapper.wrap(mAPI.recharge(userId, payType, cityCode, amount, bankCardNo, smsCode, token, unionPayNo, phoneNumber));
    }

    /**
     * An empty phone number selects the overload without rechargePhone, so that field is left out
     * of the request instead of being sent blank.
     */
    public ObservableWrapper<BaseEntity<RechargeResultDTO>> recharge(String userId, String bankCardNo, int amount, String cityCode, String smsCode,
        String token, String unionPayNo, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return ObservableWrapper.wrap(mAPI.recharge(userId, PAYTYPE_YINLIAN, cityCode, amount, bankCardNo, smsCode, token, unionPayNo));
        } else {
            return ObservableWrapper.wrap(mAPI.recharge(userId, PAYTYPE_YINLIAN, cityCode, amount, bankCardNo, smsCode, token, unionPayNo, phoneNumber));
        }
    }

    public ObservableWrapper<BaseEntity<UnionPayCreateTradeDTO>> unionPayCreateTrade(String orderNo, String uid) {
        return ObservableWrapper.wrap(mAPI.unionPayCreateTrade(orderNo, String.valueOf(PAYTYPE_YINLIAN), uid));
    }

    /**
     * tag becomes the request URL, and every entry of paramsMap becomes a form field.
     */
    public ObservableWrapper<BaseEntity<PayResultDto>> bindAndPay(String tag, Map<String , String> paramsMap) {
        return ObservableWrapper.wrap(mAPI.bindAndPay(tag , paramsMap));
    }

}
