/*
 * Declares the business backend's HTTP contract as a Retrofit interface. Each method is one POST
 * to the relative path in its @POST, resolved against the base URL of the Retrofit instance that
 * creates it. Arguments become form fields, either named by their @Field annotations or taken
 * whole from a map. Each reply is parsed into a BaseEntity that wraps the listed payload type and
 * is delivered through an RxJava 1 Observable. The interface holds no state and imposes no call
 * order. Every method sends the same static header, "e" with value "1".
 */
package cn.gartania.biz.common.api;

import android.annotation.SuppressLint;

import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.biz.common.DTO.response.AllMoney;
import cn.gartania.biz.common.DTO.response.ApmSwitch;
import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.CityList;
import cn.gartania.biz.common.DTO.response.CommonAddressIntegration;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.DTO.response.ConfigDTO;
import cn.gartania.biz.common.DTO.response.CouponList;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.DriverInfoPhone;
import cn.gartania.biz.common.DTO.response.EvaluateDto;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.ImListMessage;
import cn.gartania.biz.common.DTO.response.Invest;
import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.biz.common.DTO.response.InvoiceConfig;
import cn.gartania.biz.common.DTO.response.MessageAdList;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.NearCar;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.DTO.response.PayList;
import cn.gartania.biz.common.DTO.response.PayPersonCoupon;
import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.DTO.response.PicUrl;
import cn.gartania.biz.common.DTO.response.QueueInfo;
import cn.gartania.biz.common.DTO.response.RecentCostCenter;
import cn.gartania.biz.common.DTO.response.SituationChangeDTO;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessMap;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Because the interface is package-private, only classes in cn.gartania.biz.common.api can name
 * it. The SuppressLint annotation silences the lint check with id MethodHeadPair for every method
 * declared here.
 */
@SuppressLint("MethodHeadPair")
interface BusinessService {

    /**
     * Retrofit sends the request only when the returned Observable is subscribed, and each new
     * subscription sends another POST. Network failures and non-2xx responses arrive through
     * onError rather than as a BaseEntity. Both arguments are Strings, so a null value drops that
     * field from the body instead of sending it empty.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/logout/1.0")
    Observable<BaseEntity<String>> logout(@Field("phone") String phone, @Field("reqToken") String reqToken);

    /**
     * 检测手机号是否已注册
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/checkBizUser/1.0")
    Observable<BaseEntity<String>> checkBizUser(@Field("phone") String phone);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getBizUserVerifyCode/1.0")
    Observable<BaseEntity<String>> fetchVerifyCode(@Field("phone") String phone);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/saveCommonAddress/1.0")
    Observable<BaseEntity<String>> saveAddress(@FieldMap HashMap<String, String> params);

    /**
     * Both numbers are primitives, so they are always sent as plain decimal text; for example,
     * orderNo 1234 goes out as orderNo=1234.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/generateJourneyShareKey/1.0")
    Observable<BaseEntity<String>> generateJourneyShareKey(@Field("orderNo") long orderNo,
                                                           @Field("driverNo") long driverNo);

    /**
     * Paging here uses pageNo and pageSize, while other list calls in this interface use
     * pageIndex, or curPage with rowSize. Field names must therefore be kept exactly as each
     * method declares them. A null String argument, such as orderStatus, is left out of the body.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryCustomerHistory/3.0")
    Observable<BaseEntity<TripList>> fetchTripList(@Field("customerNo") String customerNo,
                                                      @Field("orderStatus") String orderStatus,
                                                      @Field("pageNo") int pageNo,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("orderByUseTime") String orderByUseTime);

    @Headers("e:1")
    @POST("upms/queryConfigParam/1.0")
    Observable<BaseEntity<ApmSwitch>> fetchApmSwitch();

    /**
     * Unlike most calls here, the payload is parsed as an ArrayList of ConditionCardsBean rather
     * than a single object.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/listConditionRuleReceipt/1.0")
    Observable<BaseEntity<ArrayList<ConditionCardsBean>>> fetchConditionCards(@Field("uid") String uid, @Field("companyNo") String companyNo);

    /**
     * The field name is plural but the parameter is one long, so each call carries exactly one id;
     * for example, 42 is sent as conditionRuleReceiptIds=42.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/conditionRuleReceiptRead/1.0")
    Observable<BaseEntity<String>> markConditionRuleReceiptRead(
            @Field("conditionRuleReceiptIds") long conditionRuleReceiptIds,
            @Field("uid") String uid, @Field("companyNo") String companyNo);

    /**
     * The account is identified by three Strings together, and any of them passed as null is
     * omitted from the form.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/userBalanceSummary/2.0")
    Observable<BaseEntity<AllMoney>> fetchAllMoney(@Field("customerNo") String customerNo,
                                                    @Field("phone") String phone,
                                                    @Field("companyNo") String companyNo);

    /**
     * The page number and size are ints, so both are always sent, with 0 written as 0.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryMessageListByCustomerNo/1.0")
    Observable<BaseEntity<ImListMessage>> fetchImMessages(@Field("customerNo") String customerNo,
                                                                   @Field("pageNo") int pageNo,
                                                                   @Field("pageSize") int pageSize);

    /**
     * @param customerNo 乘客编号
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/hasUnreadMessage/1.0")
    Observable<BaseEntity<String>> fetchHasUnreadMessage(@Field("customerNo") String customerNo);

    /**
     * Sends only the id field, which is dropped entirely if id is null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/consumption/1.0")
    Observable<BaseEntity<String>> submitConsumption(@Field("id") String id);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-data/queryCompanyAccountFlow/1.0")
    Observable<BaseEntity<InvestList>> fetchInvestList(@Field("companyId") String companyId,
                                                           @Field("pageIndex") int page,
                                                           @Field("pageSize") int pageSize);

    /**
     * Sends uid and companyId as separate fields; the payload is a single RecentCostCenter object.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryRecentCostCenter/1.0")
    Observable<BaseEntity<RecentCostCenter>> fetchRecentCostCenters(@Field("uid") String uid,
                                                               @Field("companyId") String companyId);

    /**
     * The boolean is written as the text true or false, so fromAppCall is always present in the
     * body.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/bindDriverVirtualPhone/1.0")
    Observable<BaseEntity<DriverInfoPhone>> bindDriverVirtualPhone(@Field("orderNo") String orderNo,
                                                               @Field("fromAppCall") boolean fromAppCall);

    /**
     * The payload is one CarType object for the given city and company Strings.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/bizs/5.0")
    Observable<BaseEntity<CarType>> fetchCarType(@Field("cityCode") String cityCode, @Field("companyId") String companyId);

    /**
     * templateKeys is a single form field holding whatever String the caller passes. Retrofit does
     * not split it, and it changes the value only by form encoding. The payload is a List of
     * ConfigDTO.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/batchBizConfig/1.0")
    Observable<BaseEntity<List<ConfigDTO>>> fetchConfigList(@Field("cityCode") String cityCode,
                                                       @Field("templateKeys") String templateKeys);

    /**
     * Both identifiers are Strings and are omitted when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/invoiceConfig/1.0")
    Observable<BaseEntity<InvoiceConfig>> fetchInvoiceConfig(@Field("uid") String uid, @Field("companyId") String companyId);

    /**
     * Fetches approval cards using customerNo plus companyNo, the same pair that
     * markApprovalCardRead sends alongside an approvalId.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/listApprovalCard/1.0")
    Observable<BaseEntity<Approval>> fetchApproval(@Field("customerNo") String customerNo,
                                                  @Field("companyNo") String companyNo);

    /**
     * Retrofit writes fields in parameter order, so approvalId comes first in the body.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/approvalCardRead/1.0")
    Observable<BaseEntity<String>> markApprovalCardRead(@Field("approvalId") String approvalId,
                                                @Field("customerNo") String customerNo,
                                                @Field("companyNo") String companyNo);

    /**
     * This call identifies the company by companyId, while the neighbouring approval calls send
     * companyNo; the two are distinct field names.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/upmsApprovalSituation/1.0")
    Observable<BaseEntity<UpmsApprovalSituation>> fetchApprovalSituation(@Field("approvalId") String approvalId,
                                                                    @Field("customerNo") String customerNo,
                                                                    @Field("companyId") String companyId,
                                                                    @Field("phone") String phone);

    /**
     * Fields are written in parameter order: companyNo, approvalId, then customerNo.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/approvalWithDraw/1.0")
    Observable<BaseEntity<String>> withdrawApproval(@Field("companyNo") String companyNo,
                                                @Field("approvalId") String approvalId,
                                                @Field("customerNo") String customerNo);

    /**
     * refreshTimestamp is a primitive long and is always sent as decimal digits. biz and
     * termination are omitted when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAllCityAndHotCitys/1.0")
    Observable<BaseEntity<CityList>> fetchCityList(@Field("biz") String biz,
                                                         @Field("termination") String termination,
                                                         @Field("refreshTimestamp") long refreshTimestamp);

    /**
     * The payload is a List of PayPersonCoupon for the order number sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryPersonCouponPage/1.0")
    Observable<BaseEntity<List<PayPersonCoupon>>> fetchPayPersonCoupons(@Field("orderNo") long orderNo);

    /**
     * Builds the form from the map, with the same null rules as saveAddress.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/airportInfo/3.0")
    Observable<BaseEntity<AirportInfo>> fetchAirportInfo(@FieldMap HashMap<String, String> params);

    /**
     * Here ruleId is a String, so a null ruleId is left out of the request.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/ruleFixedAddress/1.0")
    Observable<BaseEntity<FixedAddress>> fetchFixedAddress(@Field("companyId") String companyId,
                                                      @Field("ruleId") String ruleId);

    /**
     * Here ruleId is a primitive long, so it is always sent, unlike the String ruleId of
     * fetchFixedAddress.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryCustomerRule/1.0")
    Observable<BaseEntity<CustomerRuleBean>> fetchCustomerRule(@Field("companyId") String companyId,
                                                           @Field("ruleId") long ruleId);

    /**
     * All request fields come from the map, which must contain no null keys or values. The payload
     * is an Invest object.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/rechargeOnline/1.0")
    Observable<BaseEntity<Invest>> createRechargeOrder(@FieldMap HashMap<String, String> params);

    /**
     * Sends just the order number and returns an EvaluateDto.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/getEvaluateLabel/1.0")
    Observable<BaseEntity<EvaluateDto>> fetchEvaluate(@Field("orderNo") long orderNo);

    /**
     * The Java parameter blackParam is sent under the field name userBlackListOperateRequest. Each
     * parameter is a single String field, so any structured data has to be encoded into that
     * String before the call.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/evaluateDriverAndBlackDriver/1.0")
    Observable<BaseEntity<String>> submitEvaluation(@Field("evaluateDriverParam") String evaluateDriverParam,
                                                            @Field("userBlackListOperateRequest") String blackParam,
                                                            @Field("companyId") String companyId);
    /**
     * 首页广告
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("advert-bss/pullAdvert/1.0.0")
    Observable<BaseEntity<List<HomeAd>>> fetchHomeAds(@FieldMap HashMap<String, String> params);


    /**
     * orderNo is always sent, while searchParam is omitted when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryOrderInfo/1.0")
    Observable<BaseEntity<OrderDetail>> fetchOrderDetail(@Field("orderNo") long orderNo,
                                                   @Field("searchParam") String searchParam);

    /**
     * All login fields come from the map under the same null rules as saveAddress, and the payload
     * is parsed as a User.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/registerOrLogin/1.0")
    Observable<BaseEntity<User>> loginByVerifyCode(@FieldMap HashMap<String, String> params);

    /**
     * Sends only the order number, always present because it is a long.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/modifyEndLocationCheck/1.0")
    Observable<BaseEntity<String>> checkModifyEndLocation(@Field("orderNo") long orderNo);


    /**
     * Here orderNo is a String rather than a long, so a null order number drops the field, whereas
     * the long-typed order calls always send one.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryOverMidPoints/1.0")
    Observable<BaseEntity<String>> fetchOverMidPoints(@Field("orderNo") String orderNo);

    /**
     * Polls one order's status by its long order number.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/orderStatus/2.0")
    Observable<BaseEntity<OrderStatus>> fetchOrderStatus(@Field("orderNo") long orderNo);

    /**
     * Returns the same CallCar payload type as submitCallOrder.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/callContinue/1.0")
    Observable<BaseEntity<CallCar>> continueCall(@Field("orderNo") long orderNo); //继续呼叫

    /**
     * Sends only the order number and returns a QueueInfo payload.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryQueueInfo/1.0")
    Observable<BaseEntity<QueueInfo>> fetchQueueInfo(@Field("orderNo") long orderNo);

    /**
     * Sends three Strings, phone, companyId and cityCode, each omitted when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/upmsSituations/4.0")
    Observable<BaseEntity<UpmsSituations>> fetchUpmsSituations(@Field("phone") String phone,
                                                      @Field("companyId") String companyId,
                                                      @Field("cityCode") String cityCode);

    /**
     * Sends the same six fields as fetchPersonCoupons and differs only in the request path.
     * curPage and rowSize are ints and are always sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-coupon/queryInvalidCouponList/1.0")
    Observable<BaseEntity<List<PersonCoupon>>> fetchInvalidPersonCoupons(@Field("customerNo") String customerNo,
                                                                  @Field("customerType") String customerType,
                                                                  @Field("couponKind") String couponKind,
                                                                  @Field("terminal") String terminal,
                                                                  @Field("curPage") int curPage,
                                                                  @Field("rowSize") int rowSize);

    /**
     * Shares its field set with fetchInvalidPersonCoupons, and both replies parse as a List of
     * PersonCoupon.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-coupon/queryAvailableCouponList/1.0")
    Observable<BaseEntity<List<PersonCoupon>>> fetchPersonCoupons(@Field("customerNo") String customerNo,
                                                                    @Field("customerType") String customerType,
                                                                    @Field("couponKind") String couponKind,
                                                                    @Field("terminal") String terminal,
                                                                    @Field("curPage") int curPage,
                                                                    @Field("rowSize") int rowSize);

    /**
     * Paging uses pageIndex and pageSize, as in fetchUnavailableCoupons.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-data/queryAvailableCoupon/1.0")
    Observable<BaseEntity<CouponList>> fetchAvailableCoupons(@Field("companyNo") String companyNo,
                                                        @Field("pageIndex") int pageIndex,
                                                        @Field("pageSize") int pageSize);

    /**
     * Mirrors fetchAvailableCoupons field for field and differs only in the path.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-data/queryUnAvailableCoupon/1.0")
    Observable<BaseEntity<CouponList>> fetchUnavailableCoupons(@Field("companyNo") String companyNo,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * The payload is parsed as a String, not a number.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-data/queryUseCouponAmount/1.0")
    Observable<BaseEntity<String>> fetchUsedCouponAmount(@Field("companyNo") String companyNo);

    /**
     * The Java parameter lgn is sent as lg. The doubles go through Double.toString, so 121.5 is
     * sent as 121.5, but 0.0001 is sent as 1.0E-4. Each of the ten String fields is omitted when
     * null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/getNearByDrivers/3.0")
    Observable<BaseEntity<NearCar>> fetchNearCars(@Field("lt") double lt,
                                                 @Field("lg") double lgn,
                                                 @Field("serviceType") String serviceType,
                                                 @Field("callServiceType") String callServiceType,
                                                 @Field("cityCode") String cityCode,
                                                 @Field("customerNo") String customerNo,
                                                 @Field("orderNo") String orderNo,
                                                 @Field("orderType") String orderType,
                                                 @Field("scene") String scene,
                                                 @Field("companyNo") String companyNo,
                                                 @Field("acceptCpDriver") String acceptCpDriver,
                                                 @Field("isAppSimultaneouslyCall") String isAppSimultaneouslyCall);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/simplyUpmsRuleCheck/1.0")
    Observable<BaseEntity<String>> fetchPreCallInfo(@FieldMap BusinessMap map);

    //付款
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/payList/1.0")
    Observable<BaseEntity<PayList>> fetchPayList(@Field("customerNo") String customerNo,
                                        @Field("companyNo") String companyNo,
                                        @Field("pageNo") int pageNo,
                                        @Field("pageSize") int pageSize,
                                        @Field("orderByUseTime") String orderByUseTime);

    /**
     * Sends every BusinessMap entry as a form field, under the same null rules as
     * fetchPreCallInfo, and returns a CallCar.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/callOrder/4.0")
    Observable<BaseEntity<CallCar>> submitCallOrder(@FieldMap BusinessMap callCarParam);

    /**
     * Shares the MidPoints payload with fetchMidPoints, but targets a different path and has no
     * lastTime field.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/midPoints/3.0")
    Observable<BaseEntity<MidPoints>> fetchMidPointsByOrder(@Field("orderNo") long orderNo,
                                                 @Field("customerNo") String customerNo);

    /**
     * lastTime is a primitive long and is always sent, so zero goes out as lastTime=0.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/midPoints/1.0")
    Observable<BaseEntity<MidPoints>> fetchMidPoints(@Field("orderNo") long orderNo,
                                                         @Field("lastTime") long lastTime,
                                                         @Field("customerNo") String customerNo);


    /**
     * Sends only companyId and returns a PicUrl payload.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getInitPicture/1.0")
    Observable<BaseEntity<PicUrl>> fetchPicUrl(@Field("companyId") String companyId);

    /**
     * Form fields come from the map under the same null rules as saveAddress, and the payload is a
     * MessageAdList.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("advert-bss/pullAdvertPager/1.0.0")
    Observable<BaseEntity<MessageAdList>> fetchMessageAds(@FieldMap HashMap<String, String> params);

    /**
     * Sends only customerNo, which is omitted if null, and parses a SituationChangeDTO.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryByDeviceId/1.0")
    Observable<BaseEntity<SituationChangeDTO>> fetchSituationChanges(@Field("customerNo") String customerNo);

    /**
     * osType is an int and is always sent, while clientId and customerNo are dropped when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/updatePushId/1.0")
    Observable<BaseEntity<String>> updatePushRegistration(@Field("clientId") String clientId,
                                            @Field("customerNo") String customerNo,
                                            @Field("osType") int osType);

    /**
     * Sends companyId and parses the reply as a RoleInfo.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getRoleInfo/1.0")
    Observable<BaseEntity<RoleInfo>> fetchRoleInfo(@Field("companyId") String companyId);

    /**
     * The Java parameters startLng and startLat are sent as lng and lat. Being Strings, the
     * coordinates go out exactly as the caller formatted them, unlike the doubles in
     * fetchNearCars.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("mesh-server/trackUpload/1.0")
    Observable<BaseEntity<DriverLocation>> fetchDriverLocation(@Field("biz") String biz,
                                                   @Field("driverNo") long driverNo,
                                                   @Field("customerNo") String customerNo,
                                                   @Field("lng") String startLng,
                                                   @Field("lat") String startLat);

    /**
     * 获取服务器时间
     */
    @Headers("e:1")
    @POST("cap/syncTime/1.0")
    Observable<BaseEntity<String>> fetchServerTime();

    /**
     * The payload is a raw String for the given companyNo.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryCompanySwitch/1.0")
    Observable<BaseEntity<String>> fetchCompanySwitch(@Field("companyNo") String companyNo);

    /**
     * Sends four Strings, each left out when null, and returns the result as a String payload.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryRechargeResult/1.0")
    Observable<BaseEntity<String>> fetchRechargeResult(@Field("cashierRechargeNo") String cashierRechargeNo,
                                                   @Field("bizLine") String bizLine,
                                                   @Field("userNo") String userNo,
                                                   @Field("userType") String userType);

    /**
     * type and notice are ints and are always sent, while the two String identifiers are omitted
     * when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressIntegration/1.0")
    Observable<BaseEntity<CommonAddressIntegration>> fetchCommonAddress(@Field("cityCode") String cityCode,
                                                                         @Field("customerNo") String customerNo,
                                                                         @Field("type") int type,
                                                                         @Field("notice") int notice);
}
