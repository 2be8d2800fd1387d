/*
 * Wraps a Retrofit interface of three form-posted endpoints. Each public method passes its
 * arguments straight to Api and returns that call's Observable through onMain. The Api instance is
 * built once, in the constructor, and bound to one base address for the life of the object. The
 * two activity checks hit the same endpoint and differ only in the bizLine they send.
 */
package belvivo.sdk.payui.api;

import android.content.Context;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The cashier sheet's calls on the pay backend at the base address it was given. Each reply's data
 * is JSON text: the pay ways {billNo, payAmount, payWayList}, the trade {status 1 paid, 2 failed,
 * 3 pending; message}, or the activity check {canJoin, confirmCopyWriter}. Results arrive on the
 * main thread.
 */
public class PayService {
    /** Business lines whose payments are checked for a running activity first. */
    private static final int BIZ_LINE_CAR = 1;
    /**
     * Sent as bizLine by checkZhuanCheSecond, while checkZhuanChe sends BIZ_LINE_CAR.
     */
    private static final int BIZ_LINE_SECOND = 13;

    /**
     * Final and set once, so a PayService talks only to the base address it was built with;
     * another host needs a new instance.
     */
    private final Api api;

    public PayService(String baseUrl) {
        // The shared RetrofitClient builds the proxy, so any client-wide settings it holds apply
        // to these calls too.
        api = RetrofitClient.getInstance().create(baseUrl, Api.class);
    }

    public Observable<BaseEntity<String>> queryPayWays(String billNo, int bizLine, int terminalType, int tradeType,
                                                       int payWay, String appVersion, String deviceId, String subPayType) {
        // The arguments keep their order; the form field names come from the @Field annotations on
        // Api.queryPayWays.
        return onMain(api.queryPayWays(billNo, bizLine, terminalType, tradeType, payWay, appVersion, deviceId, subPayType));
    }

    public Observable<BaseEntity<String>> queryTradeStatus(String orderId, String tradeNo, int queryType) {
        return onMain(api.queryTradeStatus(orderId, tradeNo, queryType));
    }

    public Observable<BaseEntity<String>> checkZhuanChe(Context context, String subPayType, int payAmount, String orderNo,
                                                        String cityCode, int payChannel) {
        return onMain(api.checkActivity(BIZ_LINE_CAR, subPayType, payAmount, orderNo, cityCode, payChannel));
    }

    public Observable<BaseEntity<String>> checkZhuanCheSecond(Context context, String subPayType, int payAmount, String orderNo,
                                                              String cityCode, int payChannel) {
        return onMain(api.checkActivity(BIZ_LINE_SECOND, subPayType, payAmount, orderNo, cityCode, payChannel));
    }

    /**
     * Every public call goes through here, so any change to how RxRequestHelper wraps or schedules
     * a request reaches all three endpoints at once.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return RxRequestHelper.wrap(observable).toObservable();
    }

    interface Api {
        @FormUrlEncoded
        @Headers("e:1")
        @POST("pay-cashier/queryPayWays/1.0")
        Observable<BaseEntity<String>> queryPayWays(@Field("billNo") String billNo, @Field("bizLine") int bizLine,
                                                    @Field("terminalType") int terminalType, @Field("tradeType") int tradeType,
                                                    @Field("payWay") int payWay, @Field("appVersion") String appVersion,
                                                    @Field("deviceId") String deviceId, @Field("subPayType") String subPayType);

        /**
         * The trade is looked up by orderId and tradeNo; queryType is passed through as given.
         */
        @FormUrlEncoded
        @Headers("e:1")
        @POST("pay-cashier/queryTradeStatus/1.0")
        Observable<BaseEntity<String>> queryTradeStatus(@Field("orderId") String orderId, @Field("tradeNo") String tradeNo,
                                                        @Field("queryType") int queryType);

        @FormUrlEncoded
        @Headers("e:1")
        @POST("pay-cashier/checkPayActivity/1.0")
        Observable<BaseEntity<String>> checkActivity(@Field("bizLine") int bizLine, @Field("subPayType") String subPayType,
                                                     @Field("payAmount") int payAmount, @Field("orderNo") String orderNo,
                                                     @Field("cityCode") String cityCode, @Field("payChannel") int payChannel);
    }
}
