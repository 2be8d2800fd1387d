/*
 * Each public static method builds the matching Retrofit call from Service and wraps it in a
 * Request, so nothing is sent until a caller subscribes to that Request, usually through execute.
 * service() asks RetrofitClient.getInstance() for a Service on BusConfig.getBaseUrl() each time a
 * request is built, so the base URL is read then, not when the class loads. Every Request carries
 * a BaseEntity of the answer type, and Request's constructor sets up main-thread delivery before
 * any binding or subscribing. The usual chain is
 * BusApi.someCall(...).bind(page).execute(callback).
 */
package cn.belvivo.bus.api;

import cn.belvivo.bus.order.entity.BusBoolean;
import cn.belvivo.bus.order.entity.BusOrder;
import cn.belvivo.bus.order.entity.BusOrderDetail;
import cn.belvivo.bus.order.entity.BusOrderStatusInfo;
import cn.belvivo.bus.order.entity.BusQueryStartTime;
import cn.belvivo.bus.publish.entity.BusListInfo;
import cn.belvivo.bus.publish.entity.CheckCityConfig;
import cn.belvivo.bus.publish.entity.CheckPayStatus;
import cn.belvivo.bus.publish.entity.CreateOrderResult;
import cn.belvivo.bus.publish.entity.FeeInfo;
import cn.belvivo.bus.publish.entity.PendingOrderInfo;
import cn.belvivo.bus.publish.entity.RentDaysInfo;
import cn.belvivo.bus.publish.entity.SelectBusCheckResult;
import cn.belvivo.bus.refund.entity.ReasonList;
import cn.belvivo.bus.utils.BusConfig;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.lifecycle.RequestHelperOwner;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The bus backend. Each call gives a request that answers on the main thread once subscribed;
 * bound to a page, it is dropped when the page goes.
 */
public class BusApi {

    interface Service {
        @FormUrlEncoded
        @POST("bus/getRentDays/1.0")
        Observable<BaseEntity<RentDaysInfo>> getRentDays(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("bus/checkCity/1.0")
        Observable<BaseEntity<CheckCityConfig>> checkCity(@Field("cityCode") String cityCode);

        @FormUrlEncoded
        @POST("bus/checkSelectBus/1.0")
        Observable<BaseEntity<SelectBusCheckResult>> checkSelectBus(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("bus/getBusList/1.0")
        Observable<BaseEntity<BusListInfo>> getBusList(@Field("cityCode") String cityCode, @Field("useDay") String useDay);

        /**
         * useDay goes as a float here, while getBusList sends useDay as a String. A value such as
         * 1.5 therefore reaches this endpoint as the float's text.
         */
        @FormUrlEncoded
        @POST("bus/queryFee/1.0")
        Observable<BaseEntity<FeeInfo>> queryFee(@Field("busId") long busId, @Field("feeId") long feeId,
                                                 @Field("useDay") float useDay, @Field("cityCode") String cityCode);

        /**
         * Ten form fields. startTime, busId and feeId are longs, useDay is a float and totalFee is
         * an int, each sent as its text. Swapping two String arguments such as contactName and
         * contactPhone still compiles, so callers must keep this order.
         */
        @FormUrlEncoded
        @POST("bus/createOrder/1.0")
        Observable<BaseEntity<CreateOrderResult>> createOrder(@Field("startTime") long startTime, @Field("useDay") float useDay,
                                                              @Field("schedule") String schedule, @Field("busId") long busId,
                                                              @Field("feeId") long feeId, @Field("contactName") String contactName,
                                                              @Field("contactPhone") String contactPhone, @Field("totalFee") int totalFee,
                                                              @Field("remark") String remark, @Field("orderSource") String orderSource);

        @FormUrlEncoded
        @POST("bus/queryPendingOrder/1.0")
        Observable<BaseEntity<PendingOrderInfo>> queryPendingOrder(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("bus/checkPayStatus/1.0")
        Observable<BaseEntity<CheckPayStatus>> checkPayStatus(@Field("orderId") long orderId);

        /**
         * Same BusOrder answer type as queryUnderwayOrderList; this list is keyed by cityCode,
         * that one by token.
         */
        @FormUrlEncoded
        @POST("bus/queryOrderList/1.0")
        Observable<BaseEntity<BusOrder>> queryOrderList(@Field("cityCode") String cityCode, @Field("pageIndex") int pageIndex,
                                                        @Field("extraInfo") String extraInfo);

        @FormUrlEncoded
        @POST("bus/queryUnderwayOrderList/1.0")
        Observable<BaseEntity<BusOrder>> queryUnderwayOrderList(@Field("token") String token,
                                                                @Field("pageIndex") int pageIndex,
                                                                @Field("extraInfo") String extraInfo);

        /** Asked by city or by token: the one not given (null) is not sent. */
        @FormUrlEncoded
        @POST("bus/queryOrderStatus/1.0")
        Observable<BaseEntity<BusOrderStatusInfo>> queryOrderStatus(@Field("cityCode") String cityCode, @Field("token") String token,
                                                                    @Field("orderId") String orderId);

        /**
         * Both ids are Strings here, unlike checkPayStatus, which sends orderId as a long.
         */
        @FormUrlEncoded
        @POST("bus/queryOrderDetail/1.0")
        Observable<BaseEntity<BusOrderDetail>> queryOrderDetail(@Field("cityCode") String cityCode, @Field("orderId") String orderId);

        /**
         * userType, terminal and orderStatus are ints sent as text. jsonContent is passed through
         * as a string the caller has already built.
         */
        @FormUrlEncoded
        @POST("bus/cancelOrder/1.0")
        Observable<BaseEntity<BusBoolean>> cancelOrder(@Field("orderId") String orderId, @Field("cityCode") String cityCode,
                                                       @Field("userType") int userType, @Field("terminal") int terminal,
                                                       @Field("orderStatus") int orderStatus, @Field("orderFrom") String orderFrom,
                                                       @Field("jsonContent") String jsonContent);

        @FormUrlEncoded
        @POST("bus/queryStartTime/1.0")
        Observable<BaseEntity<BusQueryStartTime>> queryStartTime(@Field("cityCode") String cityCode, @Field("orderId") String orderId);

        @FormUrlEncoded
        @POST("bus/confirmArrive/1.0")
        Observable<BaseEntity<BusBoolean>> confirmArrive(@Field("cityCode") String cityCode, @Field("orderId") String orderId,
                                                         @Field("orderFrom") String orderFrom, @Field("jsonContent") String jsonContent,
                                                         @Field("remark") String remark);

        /**
         * The only endpoint whose data is a list: BaseEntity wraps an ArrayList of ReasonList.
         */
        @FormUrlEncoded
        @POST("bus/getRefundReasons/1.0")
        Observable<BaseEntity<ArrayList<ReasonList>>> getRefundReasons(@Field("cityCode") String cityCode,
                                                                       @Field("orderId") String orderId, @Field("type") String type);

        /**
         * longitude and latitude are Strings, so their text format is whatever the caller passes;
         * terminal is an int.
         */
        @FormUrlEncoded
        @POST("bus/requestRefund/1.0")
        Observable<BaseEntity<BusBoolean>> requestRefund(@Field("orderId") String orderId, @Field("reasonCode") String reasonCode,
                                                         @Field("reason") String reason, @Field("otherReason") String otherReason,
                                                         @Field("longitude") String longitude, @Field("latitude") String latitude,
                                                         @Field("terminal") int terminal);
    }

    /**
     * Called again by every wrapper below; any reuse of the created Service is up to
     * RetrofitClient.
     */
    private static Service service() {
        return RetrofitClient.getInstance().createService(BusConfig.getBaseUrl(), Service.class);
    }

    public static Request<RentDaysInfo> getRentDays(String userId) {
        return new Request<>(service().getRentDays(userId));
    }

    /** Whether the bus runs in the city. */
    public static Request<CheckCityConfig> checkCity(String cityCode) {
        return new Request<>(service().checkCity(cityCode));
    }

    /**
     * The same request as checkCity under a second name; each call builds a fresh call.
     */
    public static Request<CheckCityConfig> checkCityConfig(String cityCode) {
        return checkCity(cityCode);
    }

    public static Request<SelectBusCheckResult> checkSelectBus(String userId) {
        return new Request<>(service().checkSelectBus(userId));
    }

    public static Request<BusListInfo> getBusList(String cityCode, String useDay) {
        return new Request<>(service().getBusList(cityCode, useDay));
    }

    public static Request<FeeInfo> queryFee(long busId, long feeId, float useDay, String cityCode) {
        return new Request<>(service().queryFee(busId, feeId, useDay, cityCode));
    }

    public static Request<CreateOrderResult> createOrder(long startTime, float useDay, String schedule, long busId, long feeId,
                                                         String contactName, String contactPhone, int totalFee, String remark,
                                                         String orderSource) {
        return new Request<>(service().createOrder(startTime, useDay, schedule, busId, feeId, contactName, contactPhone,
                totalFee, remark, orderSource));
    }

    /** The user's orders that are not finished: how many, and the latest. */
    public static Request<PendingOrderInfo> queryPendingOrder(String userId) {
        return new Request<>(service().queryPendingOrder(userId));
    }

    /** Whether the order is still to pay, and its bill at the cashier. */
    public static Request<CheckPayStatus> checkPayStatus(long orderId) {
        // orderId is a long here, while the detail, status and cancel calls take it as a String.
        return new Request<>(service().checkPayStatus(orderId));
    }

    /** A page of all the user's orders; extraInfo is the previous page's. */
    public static Request<BusOrder> queryOrderList(String cityCode, int pageIndex, String extraInfo) {
        return new Request<>(service().queryOrderList(cityCode, pageIndex, extraInfo));
    }

    /** A page of the user's orders that are not finished. */
    public static Request<BusOrder> queryUnderwayOrderList(String token, int pageIndex, String extraInfo) {
        // Keyed by token instead of cityCode, but paged the same way with pageIndex and extraInfo.
        return new Request<>(service().queryUnderwayOrderList(token, pageIndex, extraInfo));
    }

    /**
     * The city form of the status query. getOrderStatus below uses the same endpoint with a token
     * and a null city; both answer with BusOrderStatusInfo.
     */
    public static Request<BusOrderStatusInfo> queryOrderStatus(String cityCode, String orderId) {
        return new Request<>(service().queryOrderStatus(cityCode, null, orderId));
    }

    public static Request<BusOrderStatusInfo> getOrderStatus(String token, String orderId) {
        return new Request<>(service().queryOrderStatus(null, token, orderId));
    }

    public static Request<BusOrderDetail> queryOrderDetail(String cityCode, String orderId) {
        return new Request<>(service().queryOrderDetail(cityCode, orderId));
    }

    /** Cancels an order that is in the status given. */
    public static Request<BusBoolean> cancelOrder(String orderId, String cityCode, int userType, int terminal, int orderStatus,
                                                  String orderFrom, String jsonContent) {
        return new Request<>(service().cancelOrder(orderId, cityCode, userType, terminal, orderStatus, orderFrom, jsonContent));
    }

    /** What cancelling the order now costs. */
    public static Request<BusQueryStartTime> queryStartTime(String cityCode, String orderId) {
        return new Request<>(service().queryStartTime(cityCode, orderId));
    }

    /**
     * The argument order differs from cancelOrder: cityCode comes first here, orderId first there.
     */
    public static Request<BusBoolean> confirmArrive(String cityCode, String orderId, String orderFrom, String jsonContent, String remark) {
        return new Request<>(service().confirmArrive(cityCode, orderId, orderFrom, jsonContent, remark));
    }

    /**
     * The Request's type is Request<ArrayList<ReasonList>>, because the data is the whole reason
     * list; type is passed to the form unchanged.
     */
    public static Request<ArrayList<ReasonList>> getRefundReasons(String cityCode, String orderId, String type) {
        return new Request<>(service().getRefundReasons(cityCode, orderId, type));
    }

    /**
     * The arguments go to the Service method in the same order: reasonCode, then reason, then
     * otherReason.
     */
    public static Request<BusBoolean> requestRefund(String orderId, String reasonCode, String reason, String otherReason,
                                                    String longitude, String latitude, int terminal) {
        return new Request<>(service().requestRefund(orderId, reasonCode, reason, otherReason, longitude, latitude, terminal));
    }

    /**
     * One BusApi request. bind, bindActivity and bindLifecycle tie it to a page; subscribe and
     * execute send it.
     */
    public static class Request<T> extends RxRequestHelper<BaseEntity<T>> {

        /**
         * Package-private, so only BusApi's wrappers create requests. The observable is passed
         * through onMainThread before the helper gets it, which gives the main-thread delivery
         * whether or not the request is bound.
         */
        Request(Observable<BaseEntity<T>> observable) {
            super(onMainThread(observable));
        }

        /**
         * Returns this so binding chains straight into execute.
         */
        public Request<T> bind(RequestHelperOwner owner) {
            bindLifecycle(owner);
            return this;
        }

        /**
         * Another name for bind; both end in one bindLifecycle call.
         */
        public Request<T> bindActivity(RequestHelperOwner owner) {
            return bind(owner);
        }

        /**
         * The same as subscribe, named to read as the last link of the chain. The returned rx
         * Subscription can also be unsubscribed by hand.
         */
        public Subscription execute(Subscriber<? super BaseEntity<T>> subscriber) {
            return subscribe(subscriber);
        }
    }
}
