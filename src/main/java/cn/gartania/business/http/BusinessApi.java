/*
 * Declares the client's HTTP endpoints as a Retrofit service. Each method maps to one POST path,
 * sends its arguments as an application/x-www-form-urlencoded body, and returns an RxJava 1
 * Observable that emits the server reply parsed into a BaseEntity around the declared payload
 * type. Calling a method sends nothing. The request goes out when the returned Observable is
 * subscribed, and each new subscription issues its own request. The methods share no state, and
 * the interface itself sets no call order among them; a Retrofit instance turns it into a working
 * proxy.
 */
package cn.gartania.business.http;

import android.annotation.SuppressLint;

import belvivo.sdk.rp.data.RpInfo;

import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.DTO.CheckUesrReal;
import cn.gartania.business.DTO.ContactInfo;
import cn.gartania.business.DTO.DriverRecordStatus;
import cn.gartania.business.DTO.FenceRecommend;
import cn.gartania.business.DTO.night.EntranceShareInfoData;
import cn.gartania.business.DTO.realimage.RealPictureInfo;
import cn.gartania.business.DTO.response.AddressIntegration;
import cn.gartania.business.DTO.response.BlackDTO;
import cn.gartania.business.DTO.response.BlackDriverDTO;
import cn.gartania.business.DTO.response.CancelDTO;
import cn.gartania.business.DTO.response.CompanyBankAccount;
import cn.gartania.business.DTO.response.ConfigDTO;
import cn.gartania.business.DTO.response.HomeCoupon;
import cn.gartania.business.DTO.response.OutCompanyRuleDTO;
import cn.gartania.business.DTO.response.PreferenceDto;
import cn.gartania.business.DTO.response.ReCallOrderInfoVo;
import cn.gartania.business.DTO.response.RechargeOption;
import cn.gartania.business.DTO.response.RemarkTagsList;
import cn.gartania.business.DTO.response.SearchKeywordsResult;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.DTO.response.SmartCarService;
import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.business.DTO.response.VehicleControlInfo;
import cn.gartania.business.DTO.route.CollectRoute;
import cn.gartania.business.DTO.route.CollectRouteResult;
import cn.gartania.business.DTO.route.select.OptionalRouteInfo;
import cn.gartania.business.module.company.account.AccountV2;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfoSteps;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayEtaInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.DTO.response.RoleInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The interface is package-private, so only code in cn.gartania.business.http can reach these
 * declarations. No path starts with a slash, so Retrofit appends each one to the base URL's path
 * instead of replacing that path; this relies on the base URL ending in a slash, which Retrofit
 * also requires.
 */
@SuppressLint("MethodHeadPair")
interface BusinessApi {

    /**
     * Retrofit adds this static header line, exactly as written, to every request of the annotated
     * method. All methods here repeat the same e:1 value, so a new endpoint that should match the
     * others needs the same annotation.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/modifyStartLocation/1.0")
    Observable<BaseEntity<String>> modifyStartLocation(@FieldMap HashMap<String, String> params);

    /**
     * orderNo is a String here, while several other endpoints take it as a primitive long. Either
     * way it travels as decimal text, so 10086 and "10086" produce the same body. A String can be
     * null, though, and Retrofit then leaves the field out of the body instead of sending an empty
     * value.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/deleteOrderFromAppList/1.0")
    Observable<BaseEntity<String>> deleteOrderFromAppList(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryAddressIntegration/1.0")
    Observable<BaseEntity<AddressIntegration>> queryAddressIntegration(@Field("cityCode") String cityCode, @Field("customerNo") String userId, @Field("type") int type, @Field("notice") int notice);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/specificPopUpContent/1.0")
    Observable<BaseEntity<String>> querySpecificPopUpContent(@FieldMap HashMap<String, String> params);

    @Headers("e:1")
    @POST("upms/userLikesConfig/1.0")
    Observable<BaseEntity<PreferenceDto>> queryUserLikesConfig();

    /**
     * userLikes is sent as one text field. Any structured preference data must be turned into a
     * string by the caller first, and form encoding then percent-escapes characters such as
     * braces, quotes and commas.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/userLikesCommonEdit/1.0")
    Observable<BaseEntity<String>> editUserLikesCommon(@Field("userLikes") String userLikes);

    /**
     * The payload is a fastjson JSONObject rather than a DTO. Callers read values by key, and
     * fastjson's accessors return null for a key that is absent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("dc/queryDriverLastLocationTimeOut/1.0")
    Observable<BaseEntity<JSONObject>> queryDriverLastLocationTimeOut(@FieldMap Map<String, String> params);

    /**
     * orderNo is a primitive long and is always sent. extParamMap is a single string field, so a
     * map of extra parameters has to be serialized by the caller, and a null value omits the
     * field.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/smartCarService/1.0")
    Observable<BaseEntity<SmartCarService>> querySmartCarService(@Field("orderNo") long orderNo, @Field("extParamMap") String extParamMap);

    /**
     * estimatePrice and queryMoreTypeEstimate share the EstimatePriceList payload but call
     * different paths. The version segment (3.0 here) is part of the path, so changing one
     * declaration does not move the other.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/estimatePrice/3.0")
    Observable<BaseEntity<EstimatePriceList>> estimatePrice(@FieldMap HashMap<String, String> fieldMap);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/deleteUserContactInfo/1.0")
    Observable<BaseEntity<String>> deleteUserContactInfo(@Field("contactPhone") String contactPhone);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryPersonalBestCouponInfo/1.0")
    Observable<BaseEntity<HomeCoupon>> queryPersonalBestCoupon(@Field("cityCode") String cityCode);

    /**
     * orderNo is always sent because it is primitive. A null sensitiveOrderUserReason omits that
     * field instead of sending it blank.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/saveSensitiveOrderReason/1.0")
    Observable<BaseEntity<String>> saveSensitiveOrderReason(@Field("orderNo") long orderNo, @Field("sensitiveOrderUserReason") String sensitiveOrderUserReason);

    /**
     * orderNo and revokeCode are primitives and always appear in the body. reqToken is the only
     * argument that can be left out, by passing null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/cancelOrderByCustomer/2.0")
    Observable<BaseEntity<CancelDTO>> cancelOrderByCustomer(@Field("orderNo") long orderNo, @Field("revokeCode") int revokeCode, @Field("reqToken") String reqToken);

    /**
     * The popUpContent/2.0 path is also declared by queryPopUpContentJson, which sends a free-form
     * field map and parses the reply as a JSONObject; here fixed fields are sent and the reply is
     * kept as a raw String. queryPopUpContent targets the separate 1.0 path. A change in the 2.0
     * reply format affects both 2.0 declarations.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/popUpContent/2.0")
    Observable<BaseEntity<String>> queryPopUpContentWithParams(@Field("cityCode") String cityCode, @Field("pageCode") String pageCode,
                                                               @Field("params") String params, @Field("companyId") String companyId,
                                                               @Field("orderNo") String orderNo, @Field("uid") String uid);

    /**
     * poiList is a single text field, so a list of points must be serialized into one string by
     * the caller before it is sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("poi-center/saveSearchPois/1.0")
    Observable<BaseEntity<String>> saveSearchPois(@Field("cityCode") String cityCode, @Field("poiList") String poiList);

    @Headers("e:1")
    @FormUrlEncoded
    @POST("hermes-order/chooseFreeScheduleDriver/1.0")
    Observable<BaseEntity<String>> chooseFreeScheduleDriver(@FieldMap Map<String, String> params);

    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/commonPopUpDynamic/1.0")
    Observable<BaseEntity<String>> queryCommonPopUpDynamic(@FieldMap Map<String, String> params);

    @Headers("e:1")
    @FormUrlEncoded
    @POST("upms/upmsTravelSituation/1.0")
    Observable<BaseEntity<UpmsApprovalSituation>> queryUpmsTravelSituation(@Field("travelCityDetailId") String travelCityDetailId, @Field("companyId") String companyId);

    /**
     * The bill is returned as a BillDetail, parsed from the reply. Every request parameter comes
     * from the map, under the null-entry rules that apply to all field maps.
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("hermes-order/queryCalculateBill/1.0")
    Observable<BaseEntity<BillDetail>> queryCalculateBill(@FieldMap HashMap<String, String> params);

    /**
     * situationId is a primitive int and always sent. companyId and ruleId are Strings and drop
     * out of the body when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryUserRemarkTag/1.0")
    Observable<BaseEntity<RemarkTagsList>> queryUserRemarkTags(@Field("situationId") int situationId,
                                                               @Field("companyId") String companyId,
                                                               @Field("ruleId") String ruleId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/moreTypeEstimate/1.0")
    Observable<BaseEntity<EstimatePriceList>> queryMoreTypeEstimate(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/authorize/1.0")
    Observable<BaseEntity<String>> authorize(@Field("customerNo") String customerNo);

    /**
     * selectPersonRuleForSituation declares the same path, differing only in taking situationId as
     * int instead of long; both encode it as plain decimal text. ruleId and createTime are boxed
     * Longs, so passing null omits them rather than sending zero.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/selectPersonRule/1.0")
    Observable<BaseEntity<SituationRuler>> selectPersonRule(@Field("situationId") long situationId, @Field("companyId") String companyId,
                                                                  @Field("beginCityCode") String beginCityCode,
                                                                  @Field("ruleId") Long ruleId, @Field("createTime") Long createTime);

    /**
     * All six arguments are Strings. Any of them passed as null is left out of the body, while an
     * empty string is still sent as an empty field.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/chooseRouteHalfWay/1.0")
    Observable<BaseEntity<String>> chooseRouteHalfWay(@Field("orderNo") String orderNo, @Field("bizExtInfo") String bizExtInfo, @Field("scene") String scene, @Field("estimateKey") String estimateKey, @Field("pathId") String pathId, @Field("customizeRouteId") String customizeRouteId);

    /**
     * userInfos carries the data of one or more users as a single text field, which the caller
     * must build as a string.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("risk-external/healthCodeValidate/1.0")
    Observable<BaseEntity<CheckUesrReal>> validateHealthCode(@Field("cityCode") String cityCode, @Field("biz") String biz, @Field("userInfos") String userInfos);

    /**
     * A primitive orderNo means the field is always sent, even when the value is zero.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("carspace-trip/querySmartCabinIconInfo/1.0")
    Observable<BaseEntity<VehicleControlInfo>> querySmartCabinIconInfo(@Field("orderNo") long orderNo, @Field("ssid") String ssid);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryPriorityMessageBar/1.0")
    Observable<BaseEntity<String>> queryPriorityMessageBar(@FieldMap HashMap<String, String> params);

    /**
     * Here lat and lng are Strings, so they go out exactly as the caller formats them, and their
     * precision is the caller's choice. The int bizLine is always sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("barrier-fence/getRegionCity/1.0")
    Observable<BaseEntity<String>> getRegionCity(@Field("lat") String lat, @Field("lng") String lng, @Field("cityCode") String cityCode, @Field("bizLine") int bizLine);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryCompanyRechargeAmountOption/2.0")
    Observable<BaseEntity<RechargeOption>> queryCompanyRechargeAmountOption(@Field("companyId") String companyId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("poi-center/queryPoiRuleExist/1.0")
    Observable<BaseEntity<String>> queryPoiRuleExist(@FieldMap Map<String, String> params);

    /**
     * The reply is parsed straight into the SDK's RpInfo type instead of a business DTO.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryPickupSpots/1.0")
    Observable<BaseEntity<RpInfo>> queryPickupSpots(@FieldMap HashMap<String, String> params);

    /**
     * Unlike the other paths, this version segment has three parts, 1.0.0, and must be kept
     * exactly as written.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("advert-bss/pullAdvert/1.0.0")
    Observable<BaseEntity<String>> pullAdvert(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/flightAcquire/1.0")
    Observable<BaseEntity<String>> acquireFlight(@Field("flightNo") String flightNo, @Field("flightDate") String flightDate);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/realPicture/1.0")
    Observable<BaseEntity<RealPictureInfo>> queryRealPicture(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryMessageBar/1.0")
    Observable<BaseEntity<String>> queryMessageBar(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("security-center/dualCameraGuardEntrance/1.0")
    Observable<BaseEntity<EntranceShareInfoData>> queryDualCameraGuardEntrance(@FieldMap HashMap<String, String> params);

    /**
     * cityCodes is one field even though it is plural, so several codes have to be joined into a
     * single string by the caller.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/bizConfig/1.0")
    Observable<BaseEntity<ConfigDTO>> queryBizConfig(@Field("cityCodes") String cityCodes, @Field("templateKey") String templateKey);

    /**
     * With Retrofit's built-in toString conversion, a double such as 116.397 is sent as "116.397".
     * Double.toString switches to scientific notation below 0.001, though, so 0.0001 goes out as
     * "1.0E-4". needDelHistory is an int and is always present.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("poi-center/checkPoi/1.0")
    Observable<BaseEntity<String>> checkPoi(@Field("poiId") String poiId, @Field("title") String title, @Field("centerLng") double centerLng,
                                            @Field("centerLat") double centerLat, @Field("cityCode") String cityCode, @Field("needDelHistory") int needDelHistory);

    /**
     * lat and lng are Strings here, while checkPoi and guideStation take doubles. The int type is
     * always sent; bizLine is a String and is omitted when null.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/recommendPointByWord/1.0")
    Observable<BaseEntity<FenceRecommend>> recommendPointByWord(@Field("cityCode") String cityCode, @Field("lat") String lat, @Field("lng") String lng,
                                                                @Field("keyWord") String keyWord, @Field("type") int type, @Field("terminal") String terminal,
                                                                @Field("bizLine") String bizLine);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/addUserContactInfo/1.0")
    Observable<BaseEntity<String>> addUserContactInfo(@Field("contactName") String contactName, @Field("contactPhone") String contactPhone);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("security-center/dualCameraGuardInitTruncation/1.0")
    Observable<BaseEntity<String>> initDualCameraGuardTruncation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("im-aggregate/sendMessage/1.0")
    Observable<BaseEntity<String>> sendMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryPopUpAggr/1.0")
    Observable<BaseEntity<String>> queryPopUpAggr(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/modifyStartLocationCheck/1.0")
    Observable<BaseEntity<String>> modifyStartLocationCheck(@Field("orderNo") long orderNo);

    /**
     * agreeBillFee and questionBillFee post to sibling billFee paths with the same orderNo and uid
     * fields; the question path also carries the disputed items as one text field.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/billFeeAgree/1.0")
    Observable<BaseEntity<String>> agreeBillFee(@Field("orderNo") String orderNo, @Field("uid") String uid);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/getCompanyAccount/1.0")
    Observable<BaseEntity<AccountV2>> getCompanyAccount(@Field("companyNo") String companyNo);

    /**
     * orderNo is a primitive here, unlike the String orderNo of other endpoints, so the caller
     * must pass a long.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryOrderTapeStatus/1.0")
    Observable<BaseEntity<DriverRecordStatus>> queryOrderTapeStatus(@Field("orderNo") long orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("trace-server/queryOptionalRoute/1.0")
    Observable<BaseEntity<OptionalRouteInfo>> queryOptionalRoute(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/moreTypeCallOrder/1.0")
    Observable<BaseEntity<CallCar>> moreTypeCallOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/userConfirm/1.0")
    Observable<BaseEntity<String>> userConfirm(@Field("companyId") String companyId, @Field("eventCode") String eventCode);

    /**
     * pageCode is an int on this 1.0 path but a String on popUpContent/2.0. The payload is parsed
     * into a StatementDTO, not kept as raw text.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/popUpContent/1.0")
    Observable<BaseEntity<StatementDTO>> queryPopUpContent(@Field("companyId") String companyId, @Field("pageCode") int pageCode);

    /**
     * Retrofit reads the method's full generic return type, so the converter receives
     * ArrayList<TrainDTO> and can build typed elements. The same holds for the List and
     * BaseListDTO payloads below.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryTrainStation/2.0")
    Observable<BaseEntity<ArrayList<TrainDTO>>> queryTrainStation(@Field("cityCode") String cityCode, @Field("subPointType") int subPointType);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getRoleInfo/1.0")
    Observable<BaseEntity<RoleInfo>> getRoleInfo(@Field("companyId") String companyId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/payOrder/2.0")
    Observable<BaseEntity<String>> payOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/modifyEndLocation/1.0")
    Observable<BaseEntity<String>> modifyEndLocation(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("trace-server/queryUploadPolyline/1.0")
    Observable<BaseEntity<String>> queryUploadPolyline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryReCallOrderInfoByOrderNo/1.0")
    Observable<BaseEntity<ReCallOrderInfoVo>> queryReCallOrderInfo(@Field("orderNo") String orderNo, @Field("companyId") String companyId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("poi-center/searchKeywords/2.0")
    Observable<BaseEntity<SearchKeywordsResult>> searchKeywords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/queryOrderSensitiveRule/1.0")
    Observable<BaseEntity<OutCompanyRuleDTO>> queryOrderSensitiveRule(@Field("orderNo") long orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("trace-server/queryOrderEtaInfo/1.0")
    Observable<BaseEntity<TencentRelayEtaInfo>> queryOrderEtaInfo(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("security-center/dualCameraGuardAggregation/1.0")
    Observable<BaseEntity<String>> queryDualCameraGuardAggregation(@FieldMap Map<String, String> params);

    /**
     * The payload is typed as Object, so the reply body is not bound to any DTO.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/cancelCollectRoute/1.0")
    Observable<BaseEntity<Object>> cancelCollectRoute(@Field("uid") String uid, @Field("routeKey") String routeKey);

    /**
     * This list is paged by pageNo, while getUserBlackList pages by offset. The two parameters
     * have different names and must not be swapped between the calls.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/queryCanBlackDriverList/1.0")
    Observable<BaseEntity<BaseListDTO<BlackDriverDTO>>> queryCanBlackDriverList(@Field("companyId") String companyId, @Field("pageNo") int pageNo,
                                                                                 @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/queryCompanyBankAccount/1.0")
    Observable<BaseEntity<CompanyBankAccount>> queryCompanyBankAccount(@Field("uid") String uid, @Field("companyId") String companyId);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/queryCollectRouteStatus/1.0")
    Observable<BaseEntity<CollectRouteResult>> queryCollectRouteStatus(@Field("uid") String uid, @Field("start") String start,
                                                                      @Field("end") String end, @Field("orderNo") String orderNo, @Field("cityCode") String cityCode);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/collectRoute/1.0")
    Observable<BaseEntity<CollectRoute>> collectRoute(@Field("uid") String uid, @Field("startAddr") String startAddr,
                                                      @Field("endAddr") String endAddr, @Field("start") String start, @Field("end") String end,
                                                      @Field("orderNo") String orderNo, @Field("routeId") String routeId, @Field("routeType") String routeType);

    /**
     * origin, destination and wayPoints are each a single string field. drivingStrategy is a
     * primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("vss/polylineV3/1.0")
    Observable<BaseEntity<TencentRelayCurrentRouterInfoSteps>> queryPolyline(@Field("origin") String origin,
                                                                            @Field("destination") String destination, @Field("wayPoints") String wayPoints, @Field("drivingStrategy") int drivingStrategy);

    /**
     * lng, lat and orderNo are primitives and are always present. The doubles follow the same
     * toString formatting as in checkPoi.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/guideStation/2.0")
    Observable<BaseEntity<String>> guideStation(@Field("lng") double lng, @Field("lat") double lat, @Field("cityCode") String cityCode,
                                                @Field("terminal") String terminal, @Field("bizLine") String bizLine, @Field("orderNo") long orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/judgeCustomerOrderScene/1.0")
    Observable<BaseEntity<String>> judgeCustomerOrderScene(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/selectPersonRule/1.0")
    Observable<BaseEntity<SituationRuler>> selectPersonRuleForSituation(@Field("situationId") int situationId, @Field("companyId") String companyId,
                                                                       @Field("beginCityCode") String beginCityCode, @Field("ruleId") Long ruleId, @Field("createTime") Long createTime);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("carspace-trip/smartCabinAction/1.0")
    Observable<BaseEntity<String>> smartCabinAction(@FieldMap Map<String, String> params);

    /**
     * An entry is added by orderNo and channelType but removed by driverNo, so a caller that
     * deletes an entry needs the driver number, not the order that produced it.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/addUserBlackList/1.0")
    Observable<BaseEntity<String>> addUserBlackList(@Field("companyId") String companyId, @Field("orderNo") String orderNo,
                                                    @Field("channelType") int channelType);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/deleteUserBlackList/1.0")
    Observable<BaseEntity<String>> deleteUserBlackList(@Field("companyId") String companyId, @Field("driverNo") String driverNo);

    /**
     * questionFeeInfo carries the disputed fee details as one text field, which the caller builds
     * as a string.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-order/billFeeQuestion/1.0")
    Observable<BaseEntity<String>> questionBillFee(@Field("orderNo") String orderNo, @Field("uid") String uid,
                                                   @Field("questionFeeInfo") String questionFeeInfo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/popUpContent/2.0")
    Observable<BaseEntity<JSONObject>> queryPopUpContentJson(@FieldMap Map<String, String> params);

    /**
     * Both request objects travel as single text fields beside companyId, so the caller serializes
     * each one before this call.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("hermes-front/updateCancelReasonAndBlackDriver/1.0")
    Observable<BaseEntity<String>> updateCancelReasonAndBlackDriver(@Field("updateCancelReasonParam") String updateCancelReasonParam,
                                                                    @Field("userBlackListOperateRequest") String userBlackListOperateRequest, @Field("companyId") String companyId);

    /**
     * size is a primitive int and always sent. The reply is converted into a typed
     * List<ContactInfo>.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getUserContactInfo/1.0")
    Observable<BaseEntity<List<ContactInfo>>> getUserContactInfo(@Field("size") int size);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/recordAlive/1.0")
    Observable<BaseEntity<String>> recordAlive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("upms/getUserBlackList/1.0")
    Observable<BaseEntity<List<BlackDTO>>> getUserBlackList(@Field("companyId") String companyId, @Field("offset") int offset,
                                                            @Field("pageSize") int pageSize);
}
