/*
 * Declares the union-pay endpoints as Retrofit methods, each a form-encoded POST that returns an
 * rx Observable of BaseEntity wrapping the parsed DTO. The fixed paths are resolved against the
 * base URL the client is created with. The two recharge methods share one path and differ only in
 * the extra rechargePhone field, while bindAndPay takes its URL and its fields at call time.
 */
package belvivo.sdk.payui.yinlian.helper;

import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Field names in the annotations are the wire names and parameter order does not matter to the
 * request; YinLianCommonModel passes arguments in a different order for several calls.
 */
public interface YinLianCommonAPI {

    //获取银联绑定卡列表
    @FormUrlEncoded
    @POST("pay-cashier/queryUserBankCardList/1.0")
    Observable<BaseEntity<ArrayList<UserBankCardDTO>>> getBankCardList(@Field("bizLine") int bizLine, @Field("userNo") String userNo,
        @Field("userType") int userType);

    // 短版充值接口：充值接口
    @FormUrlEncoded
    @POST("bps/rechargeOnline/1.0")
    Observable<BaseEntity<RechargeResultDTO>> recharge(@Field("uid") String uid, @Field("payType") int payType, @Field("cityCode") String cityCode,
        @Field("amount") int amount, @Field("bankCardNo") String bankCardNo, @Field("smsCode") String smsCode,
        @Field("unionPayToken") String unionPayToken, @Field("unionPayNo") String unionPayNo);

    // 短版充值接口：充值接口
    @FormUrlEncoded
    @POST("bps/rechargeOnline/1.0")
    Observable<BaseEntity<RechargeResultDTO>> recharge(@Field("uid") String uid, @Field("payType") int payType, @Field("cityCode") String cityCode,
        @Field("amount") int amount, @Field("bankCardNo") String bankCardNo, @Field("smsCode") String smsCode,
        @Field("unionPayToken") String unionPayToken, @Field("unionPayNo") String unionPayNo, @Field("rechargePhone") String rechargePhone);

    // 解绑定unionToken
    @FormUrlEncoded
    @POST("pay-cashier/unbindToken/1.0")
    Observable<BaseEntity> unBindCard(@Field("unionPayToken") String unionPayToken, @Field("userNo") String userNo, @Field("userType") int userType);

    /**
     * 短版充值接口：发送绑卡短信验证码
     */
    @FormUrlEncoded
    @POST("pay-cashier/sendUnionPaySMS/1.0")
    Observable<BaseEntity<SendUnionPaySMSDTO>> sendUnionPaySms(@Field("userNo") String userNo, @Field("userType") int userType,
        @Field("amount") int amount, @Field("phoneNo") String phoneNo, @Field("unionPayToken") String unionPayToken,
        @Field("tradeType") int tradeType, @Field("bizType") int bizType, @Field("tradeNo") String tradeNo);

    /**
     * 查询支付结果
     */
    @FormUrlEncoded
    @POST("pay-cashier/queryPayResult/1.0")
    Observable<BaseEntity<OnlinePayResultDTO>> confirmPayResult(@Field("paySerialNo") String paySerialNo);

    // 创建银联交易
    @FormUrlEncoded
    @POST("bps/unionPayCreateTrade/1.0")
    Observable<BaseEntity<UnionPayCreateTradeDTO>> unionPayCreateTrade(@Field("orderNo") String orderNo, @Field("payType") String payType,
        @Field("uid") String uid);

    @FormUrlEncoded @POST()
    Observable<BaseEntity<PayResultDto>> bindAndPay(@Url() String url , @FieldMap Map<String, String> paramsMap);
}
