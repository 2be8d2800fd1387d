/*
 * Wraps the app's business HTTP endpoints behind one shared facade. Each public method reads the
 * current account values from UserManager (user id, company number, phone, token, last location),
 * adds fixed request fields, calls the matching method on a Retrofit-created BusinessService and
 * passes the result through applySchedulers. The service and the facade instance are both static
 * and created lazily under a lock on the class, so all callers share one service built from the
 * base URL that was current at first use. Request parameters are read when a method is called, not
 * when its Observable is subscribed. Apart from updatePushRegistration, which subscribes itself
 * and ignores the reply, every request method returns its Observable for the caller to subscribe.
 */
package cn.gartania.biz.common.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.push.PushHelper;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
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
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.TripList;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.biz.common.DTO.response.UpmsSituations;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.base.AppGlobals;
import cn.gartania.commom.http.BusinessMap;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.Md5Util;
import cn.gartania.commom.util.ViewUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("MethodHeadPair")
public class BusinessApi {

    /**
     * Shared by every BusinessApi method through getService(); it stays null until the first
     * request and is never reset here, so a later change of base URL does not reach it.
     */
    static private BusinessService service;
    /**
     * Holds no per-instance state: every field is static, so the instance only gives callers a
     * common object to call the request methods on.
     */
    private static BusinessApi instance;

    /**
     * Creates the Retrofit service on first use and reuses it afterwards. ApiConfig.getBaseUrl() is
     * read only at that first creation.
     */
    private static BusinessService getService() {
        // The unlocked check skips the lock on every call once the service exists; only the first
        // callers ever reach the synchronized block.
        if (service == null) {
            synchronized (BusinessApi.class) {
                // Checked again inside the lock, because two threads can both pass the outer check
                // before either has created the service; without this, the second would build a
                // second service.
                if (service == null) {
                    RetrofitClient retrofitClient = RetrofitClient.getInstance();
                    service = retrofitClient.createService(ApiConfig.getBaseUrl(), BusinessService.class);
                }
            }
        }
        return service;
    }

    /**
     * Every request method ends here. Besides moving work to the io scheduler and results to the
     * Android main thread, unsubscribeOn(io) keeps the teardown of an in-flight request off the
     * main thread when a caller unsubscribes.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // io 线程执行请求，主线程回调结果
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same double-checked creation as getService(). Because the instance carries no
     * state, creating it once or twice would change nothing the callers can see.
     */
    public static BusinessApi getInstance() {
        if (instance == null) {
            synchronized (BusinessApi.class) {
                if (instance == null) {
                    instance = new BusinessApi();
                }
            }
        }
        return instance;
    }

    public Observable<BaseEntity<RoleInfo>> fetchRoleInfo() {
        return applySchedulers(getService().fetchRoleInfo(UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<String>> fetchHasUnreadMessage() {
        return applySchedulers(getService().fetchHasUnreadMessage(UserManager.getUserId()));
    }

    /**
     * Builds the recharge request as a flat string map: amount is sent as its decimal text, so 500
     * becomes "500", alongside fixed business-line, service, user-type, device and terminal codes
     * and the company number as userNo.
     */
    public Observable<BaseEntity<Invest>> createRechargeOrder(long amount, String channelType, String subChannelType) {
        BusinessMap map = new BusinessMap();
        map.put("bizLine", "3");
        map.put("serviceCode", "100302");
        map.put("userNo", UserManager.getCompanyNo());
        map.put("userType", "3");
        map.put("channelType", channelType);
        map.put("subChannelType", subChannelType);
        map.put("amount", String.valueOf(amount));

        // The city code stays "0000" unless a stored address exists and has a non-empty city code;
        // a null address and an empty code both fall back to that default.
        String cityCode = "0000";
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        if (addressInfo != null) {
            if (!TextUtils.isEmpty(addressInfo.getCityCode())) {
                cityCode = addressInfo.getCityCode();
            }
        }
        map.put("cityCode", cityCode);

        map.put("deviceType", "1");
        map.put("terminalType", "3");

        return applySchedulers(getService().createRechargeOrder(map));
    }

    public Observable<BaseEntity<InvoiceConfig>> fetchInvoiceConfig(String companyId) {
        return applySchedulers(getService().fetchInvoiceConfig(UserManager.getUserId(), companyId));
    }

    public Observable<BaseEntity<Approval>> fetchApproval() {
        return applySchedulers(getService().fetchApproval(UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<ArrayList<ConditionCardsBean>>> fetchConditionCards() {
        return applySchedulers(getService().fetchConditionCards(UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<String>> logout() {
        return applySchedulers(getService().logout(UserManager.getPhone(), UserManager.getToken()));
    }

    public Observable<BaseEntity<MidPoints>> fetchMidPoints(long orderNo, long lastTime) {
        return applySchedulers(getService().fetchMidPoints(orderNo, lastTime, UserManager.getUserId()));
    }

    public Observable<BaseEntity<MidPoints>> fetchMidPointsByOrder(long orderNo) {
        return applySchedulers(getService().fetchMidPointsByOrder(orderNo, UserManager.getUserId()));
    }

    public Observable<BaseEntity<String>> checkModifyEndLocation(long orderNo) {
        return applySchedulers(getService().checkModifyEndLocation(orderNo));
    }

    public Observable<BaseEntity<PayList>> fetchPayList(int pageNum) {
        // Pages are fixed at 20 rows in "ASC" order; only the page number comes from the caller.
        return applySchedulers(getService().fetchPayList(UserManager.getUserId(), UserManager.getCompanyNo(), pageNum, 20, "ASC"));
    }

    public Observable<BaseEntity<String>> markConditionRuleReceiptRead(long receiptId) {
        return applySchedulers(getService().markConditionRuleReceiptRead(receiptId, UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    /**
     * The coordinates go in only when the stored address has a non-empty city code, but cityCode
     * itself is always sent from getCurrentCityCode(), which may differ from the stored address's
     * code. Screen width and height come from ViewUtils2 on the app context.
     */
    public Observable<BaseEntity<MessageAdList>> fetchMessageAds(int pageNum, int pageSize) {
        BusinessMap map = new BusinessMap();
        map.put("companyId", UserManager.getCompanyNo());
        map.put("terminal", "2");
        map.put("bizline", "00");
        map.put("position", "108");
        map.put("pageSize", String.valueOf(pageSize)); // 分页大小
        map.put("pageNum", String.valueOf(pageNum)); // 页码

        CaocaoAddressInfo info = UserManager.getAddressInfo();

        if (info != null) {
            if (!TextUtils.isEmpty(info.getCityCode())) {
                map.put("lng", String.valueOf(info.getLng()));
                map.put("lat", String.valueOf(info.getLat()));
            }
        }

        map.put("cityCode", UserManager.getCurrentCityCode());
        map.put("width", String.valueOf(ViewUtils2.getScreenWidth(CommonUtil.getContext())));
        map.put("height", String.valueOf(ViewUtils2.getScreenHeight(CommonUtil.getContext())));
        return applySchedulers(getService().fetchMessageAds(map));
    }

    public Observable<BaseEntity<CityList>> fetchCityList() {
        // Both values are sent as text ("2" and "2") together with the stored new-city time from
        // AppConfigPrefs.
        int concurrent = 2;
        int activateType = 2;
        return applySchedulers(getService().fetchCityList(concurrent + "", activateType + "", AppConfigPrefs.getNewCityTime()));
    }

    public Observable<BaseEntity<CouponList>> fetchAvailableCoupons(String companyNo, int page, int size) {
        return applySchedulers(getService().fetchAvailableCoupons(companyNo, page, size));
    }

    public Observable<BaseEntity<List<PersonCoupon>>> fetchPersonCoupons(int page, int size, String couponKind) {
        // fetchPersonCoupons and fetchInvalidPersonCoupons send the same argument list, including
        // the two fixed "2" values, to different service endpoints.
        return applySchedulers(getService().fetchPersonCoupons(UserManager.getUserId(), "2", couponKind, "2", page, size));
    }

    public Observable<BaseEntity<SituationChangeDTO>> fetchSituationChanges() {
        return applySchedulers(getService().fetchSituationChanges(UserManager.getUserId()));
    }

    public Observable<BaseEntity<String>> fetchCompanySwitch(String companyNo) {
        return applySchedulers(getService().fetchCompanySwitch(companyNo));
    }

    public Observable<BaseEntity<ApmSwitch>> getApmSwitch() {
        return applySchedulers(getService().fetchApmSwitch());
    }

    public Observable<BaseEntity<TripList>> fetchTripList(int pageNum, String type, String sort) {
        // Trip pages are fixed at 10 rows; the caller picks the page, type and sort order.
        return applySchedulers(getService().fetchTripList(UserManager.getUserId(), type, pageNum, 10, sort));
    }

    public Observable<BaseEntity<CustomerRuleBean>> fetchCustomerRule(long ruleId) {
        return applySchedulers(getService().fetchCustomerRule(UserManager.getCompanyNo(), ruleId));
    }

    public Observable<BaseEntity<List<PersonCoupon>>> fetchInvalidPersonCoupons(int page, int size, String couponKind) {
        return applySchedulers(getService().fetchInvalidPersonCoupons(UserManager.getUserId(), "2", couponKind, "2", page, size));
    }

    public Observable<BaseEntity<String>> fetchOverMidPoints(String orderNo) {
        return applySchedulers(getService().fetchOverMidPoints(orderNo));
    }

   public Observable<BaseEntity<List<PayPersonCoupon>>> fetchPayPersonCoupons(long orderNo) {
        return applySchedulers(getService().fetchPayPersonCoupons(orderNo));
    }

    public Observable<BaseEntity<InvestList>> fetchInvestList(int pageNum, int pageSize) {
        return applySchedulers(getService().fetchInvestList(UserManager.getCompanyNo(), pageNum, pageSize));
    }

    public Observable<BaseEntity<CouponList>> fetchUnavailableCoupons(String companyNo, int page, int size) {
        return applySchedulers(getService().fetchUnavailableCoupons(companyNo, page, size));
    }

    /**
     * addressInfo is dereferenced at once and must not be null. An addressId of 0 means a new
     * address, so no "id" is sent; any other value is sent as "id". For example, 17 becomes "17".
     */
    public Observable<BaseEntity<String>> saveAddress(AddressInfo addressInfo, int addressId, int addressType) {
        BusinessMap map = new BusinessMap();
        if (addressId != 0) {
            map.put("id", "" + addressId);
        }
        map.put("customerNo", UserManager.getUserId());
        map.put("type", "" + addressType);

        map.put("building", addressInfo.getName());// 名称
        map.put("address", addressInfo.getAddress());// 地址

        map.put("lg", String.valueOf(addressInfo.getLng()));// 经度
        map.put("lt", String.valueOf(addressInfo.getLat()));// 纬度

        map.put("cityCode", addressInfo.getCityCode());
        map.put("district", addressInfo.getAdName());// 区域
        map.put("districtCode", addressInfo.getAdCode());// 区域ID

        map.put("poiId", addressInfo.getPoiId());
        map.put("cityName", addressInfo.getCityName());

        // Center, entrance and exit points are optional on the address; each pair of coordinates
        // is added only when its point is present, so the server sees either both values of a pair
        // or neither.
        CaocaoLatLng center = addressInfo.getCenter();
        if (center != null) {
            map.put("centerLng", "" + center.getLng());// 中心点经度
            map.put("centerLat", "" + center.getLat());// 中心点纬度
        }

        CaocaoLatLng entrancePoint = addressInfo.getEnter();
        if (entrancePoint != null) {
            map.put("entrLng", "" + entrancePoint.getLng());// 入口点经度
            map.put("entrLat", "" + entrancePoint.getLat());// 入口点纬度
        }

        CaocaoLatLng exitPoint = addressInfo.getExit();
        if (exitPoint != null) {
            map.put("exitLng", "" + exitPoint.getLng());// 出口点经度
            map.put("exitLat", "" + exitPoint.getLat());// 出口点纬度
        }

        map.put("poiTypeDesc", addressInfo.getTypeDes());// 地标类型名称
        map.put("poiTypeCode", addressInfo.getTypeCode());// 地标类型编码
        map.put("poiBizArea", addressInfo.getBusinessArea());// 所属商圈

        return applySchedulers(getService().saveAddress(map));
    }

    public Observable<BaseEntity<String>> fetchUsedCouponAmount(String companyNo) {
        return applySchedulers(getService().fetchUsedCouponAmount(companyNo));
    }

    public Observable<BaseEntity<AirportInfo>> fetchAirportInfo(String cityCode, Integer type) {
        UserManager.getAddressInfo();

        BusinessMap map = new BusinessMap();
        map.put("cityCode", cityCode);
        // A null type leaves airportCaseId out of the request; any other value is sent as its
        // decimal text.
        if (type != null) {
            map.put("airportCaseId", type + "");
        }
        return applySchedulers(getService().fetchAirportInfo(map));
    }

    public Observable<BaseEntity<QueueInfo>> fetchQueueInfo(long orderNo) {
        return applySchedulers(getService().fetchQueueInfo(orderNo));
    }

    public Observable<BaseEntity<String>> markApprovalCardRead(String approvalId) {
        return applySchedulers(getService().markApprovalCardRead(approvalId, UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    /**
     * Besides the phone and code, the login request carries device identity and model data from
     * DeviceUtil and MobileInfoUtils, with the mobile type fixed to "Android".
     */
    public Observable<BaseEntity<User>> loginByVerifyCode(String verifyCode, String phone) {
        BusinessMap map = new BusinessMap();
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        map.put("mobileType", "Android");
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("channelCode", DeviceUtil.getChannelName());
        map.put("mobileModel", MobileInfoUtils.getMobileModel());
        map.put("mobileBrand", MobileInfoUtils.getMobileBrand());
        map.put("osVersion", MobileInfoUtils.getOSVersion());
        return applySchedulers(getService().loginByVerifyCode(map));
    }

    public Observable<BaseEntity<CallCar>> continueCall(long orderNo) {
        return applySchedulers(getService().continueCall(orderNo));
    }

    public Observable<BaseEntity<List<ConfigDTO>>> fetchConfigList(String configKey, String templateKeys) {
        return applySchedulers(getService().fetchConfigList(null, templateKeys));
    }

    /**
     * For orderType 1 the bean's own mUseTime is overwritten with the current server time before
     * conversion, so the caller's CallBean is changed in place. Any other order type keeps the
     * time already in the bean. The resulting DTO is then submitted through submitCallOrder.
     */
    public Observable<BaseEntity<CallCar>> callCarWithBean(CallBean callBean,
                                                           boolean is4PersonalPay,
                                                           String bookAdvanceHolidays, long idempotent, HashMap<String, String> startPoiExt) {

        callBean.mUseTime = callBean.mOrderType == 1 ? DateUtil2.currentServerTimeMillis() : callBean.mUseTime;
        CallOrderDTO orderDTO = CallOrderDTO.getCallOrderDTO(callBean, bookAdvanceHolidays);
        return submitCallOrder(orderDTO, is4PersonalPay, idempotent, startPoiExt);
    }

    public Observable<BaseEntity<CarType>> fetchCarType(String cityCode) {
        return applySchedulers(getService().fetchCarType(cityCode, UserManager.getCompanyNo()));
    }

    /**
     * Same submission as submitCallOrder, with no extra start-point fields.
     */
    public Observable<BaseEntity<CallCar>> submitCallOrderSimple(CallOrderDTO callCarInfoDTO, boolean is4PersonalPay, long idempotent) {
        return submitCallOrder(callCarInfoDTO, is4PersonalPay, idempotent, null);
    }

    public Observable<BaseEntity<String>> withdrawApproval(String approvalId) {
        return applySchedulers(getService().withdrawApproval(UserManager.getCompanyNo(), approvalId, UserManager.getUserId()));
    }

    /**
     * Builds the order request from the DTO, the account and the device. serviceTypePrice must be
     * non-null and non-empty: its first entry supplies the main price fields, and an empty list
     * throws IndexOutOfBoundsException before any request is made. The idempotent value ends up in
     * idempotentStr.
     */
    public Observable<BaseEntity<CallCar>> submitCallOrder(CallOrderDTO callCarInfoDTO, boolean is4PersonalPay, long idempotent, HashMap<String, String> map) {
        BusinessMap params = new BusinessMap();
        // The caller's extra entries are written first, so for any key they share with the fixed
        // fields below, the fixed value is the one written last.
        if (map != null) {
            params.putAll(map);
        }

        params.put("customerNo", UserManager.getUserId());
        params.put("companyNo", UserManager.getCompanyNo());
        params.put("startLoc", callCarInfoDTO.startLoc);
        params.put("startDistrict", callCarInfoDTO.startDistrict);
        params.put("startDistrictCode", callCarInfoDTO.startDistrictCode);
        params.put("startCityCode", callCarInfoDTO.startCityCode);
        params.put("orderStartLg", callCarInfoDTO.orderStartLg);
        params.put("orderStartLt", callCarInfoDTO.orderStartLt);

        // pathId, customizeRouteId and startPoiCode are sent only when non-empty; most other DTO
        // fields are put even when they are null.
        if (!TextUtils.isEmpty(callCarInfoDTO.pathId)) {
            params.put("pathId", callCarInfoDTO.pathId);
        }

        params.put("startPoiId", callCarInfoDTO.startPoiId);

        params.put("endLoc", callCarInfoDTO.endLoc);
        params.put("endDistrict", callCarInfoDTO.endDistrict);
        params.put("endCityCode", callCarInfoDTO.endCityCode);
        params.put("orderEndLg", callCarInfoDTO.orderEndLg);
        params.put("orderEndLt", callCarInfoDTO.orderEndLt);
        params.put("endPoiId", callCarInfoDTO.endPoiId);

        params.put("customerDeviceId", DeviceUtil.getDeviceId());
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("showIm", "1");
        params.put("mpType", "2");
        params.put("mpModal", MobileInfoUtils.getMobileModel());

        params.put("orderType", callCarInfoDTO.orderType);
        params.put("whoName", callCarInfoDTO.whoName);
        params.put("whoTel", callCarInfoDTO.whoTel);
        params.put("estimateMinute", callCarInfoDTO.estimateMinute);
        params.put("estimateKm", callCarInfoDTO.estimateKm);
        params.put("approvalRoundTripTag", callCarInfoDTO.approvalRoundTripTag);
        params.put("useTime", callCarInfoDTO.useTime);
        params.put("osVersion", MobileInfoUtils.getOSVersion());

        params.put("version", AppGlobals.versionCode);
        params.put("reqToken", UserManager.getToken());
        params.put("owner", callCarInfoDTO.owner);
        params.put("biz", "2");
        params.put("origin", "2");

        // 以第一个服务类型的预估价作为主下单价格
        ArrayList<ConfirmPrice> priceList = callCarInfoDTO.serviceTypePrice;
        // Only this first entry's price, derate, estimate-key, coupon and fixed-price values are
        // sent as flat fields. Each is converted with String.valueOf, so a null object field is
        // sent as the text "null".
        ConfirmPrice confirmPrice = priceList.get(0);

        params.put("serviceType", String.valueOf(confirmPrice.serviceType));
        params.put("estimatePrice", String.valueOf(confirmPrice.estimatePrice));
        params.put("derateRuleId", String.valueOf(confirmPrice.derateRuleId));
        params.put("derateType", String.valueOf(confirmPrice.derateType));
        params.put("derateRate", String.valueOf(confirmPrice.derateRate));
        params.put("estimateKey", String.valueOf(confirmPrice.estimateKey));
        params.put("couponNo", String.valueOf(confirmPrice.couponNo));
        params.put("couponAmount", String.valueOf(confirmPrice.couponAmount));
        params.put("fixedPrice", String.valueOf(confirmPrice.fixedPrice));
        params.put("fltNo", callCarInfoDTO.fltNo);

        params.put("flightArriveTime", callCarInfoDTO.flightArriveTime);
        params.put("fltTakeoffTime", callCarInfoDTO.fltTakeoffTime);
        params.put("remark", callCarInfoDTO.remark);
        params.put("companyReason", callCarInfoDTO.companyReason);
        params.put("situationId", callCarInfoDTO.situationId);
        params.put("situationName", callCarInfoDTO.situationName);
        params.put("approvalId", callCarInfoDTO.approvalId);

        // A receipt id of 0 means there is no preceding rule receipt, so the field is left out.
        if (callCarInfoDTO.preRuleReceiptId != 0) {
            params.put("conditionRuleReceiptId", "" + callCarInfoDTO.preRuleReceiptId);
        }

        params.put("ruleId", callCarInfoDTO.ruleId);
        params.put("ruleName", callCarInfoDTO.ruleName);
        params.put("costId", callCarInfoDTO.costId);
        params.put("costName", callCarInfoDTO.costName);
        params.put("userInfos", callCarInfoDTO.userInfos);
        params.put("confirm4PersonalPay", String.valueOf(is4PersonalPay));

        // The customer's own coordinates are added only when a stored address exists; otherwise
        // the request goes out without customerLt and customerLg.
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        if (addressInfo != null) {
            params.put("customerLt", String.valueOf(UserManager.getAddressInfo().getLat()));
            params.put("customerLg", String.valueOf(UserManager.getAddressInfo().getLng()));
        }

        params.put("acceptCPDriver", callCarInfoDTO.acceptCPDriver);
        params.put("travelCityDetailId", callCarInfoDTO.travelCityDetailId);
        // The whole price list is also sent as fastjson text, so the server gets every service
        // type's prices, not only the first one that was flattened above.
        params.put("serviceTypePrice", JSON.toJSONString(callCarInfoDTO.serviceTypePrice));


        // The pregnancy flag travels only together with a non-empty info string; with an empty
        // string, neither field is sent.
        if (!TextUtils.isEmpty(callCarInfoDTO.pregnantOrderInfoStr)) {
            params.put("pregnantOrderInfoStr", callCarInfoDTO.pregnantOrderInfoStr);
            params.put("pregnantOrderFlag", callCarInfoDTO.pregnantOrderFlag + "");
        }

        {
            // 逗号拼接所有勾选呼叫的服务类型
            StringBuilder callString = new StringBuilder();
            ArrayList<ConfirmPrice> prices = callCarInfoDTO.serviceTypePrice;

            boolean isFirst = true;

            // Joins the service types whose isCall is set, in list order, with commas and no
            // trailing separator. For example, types A (called), B (not called) and C (called)
            // give "A,C"; if none is called, the value is an empty string.
            for (ConfirmPrice price : prices) {
                if (price.isCall) {
                    if (!isFirst) {
                        callString.append(",");
                    }

                    callString.append(price.serviceType);

                    isFirst = false;
                }
            }

            params.put("callServiceType", callString.toString());
        }

        params.put("isAppSimultaneouslyCall", "1");
        // The full DTO is serialized to JSON under appCallBackInfo, in addition to the individual
        // fields above.
        params.put("appCallBackInfo", JSON.toJSONString(callCarInfoDTO));

        params.put("bizExtInfo", callCarInfoDTO.bizExtInfo);

        // The key is the MD5 of user id + "Android" + idempotent. For user "42" and idempotent 123
        // it hashes "42Android123", so calling again with the same idempotent value gives the same
        // key, and a new value gives a new key.
        params.put("idempotentStr", Md5Util.md5(UserManager.getUserId() + "Android" + idempotent));
        if (!TextUtils.isEmpty(callCarInfoDTO.customizeRouteId)) {
            params.put("customizeRouteId", callCarInfoDTO.customizeRouteId);
        }

        if (!TextUtils.isEmpty(callCarInfoDTO.startPoiCode)) {
            params.put("startPoiCode", callCarInfoDTO.startPoiCode);
        }

        return applySchedulers(getService().submitCallOrder(params));
    }

    public Observable<BaseEntity<FixedAddress>> fetchFixedAddress(String ruleId) {
        return applySchedulers(getService().fetchFixedAddress(UserManager.getCompanyNo(), ruleId));
    }

    public Observable<BaseEntity<String>> fetchRechargeResult(String cashierRechargeNo) {
        return applySchedulers(getService().fetchRechargeResult(cashierRechargeNo, "3", UserManager.getCompanyNo(), "3"));
    }

    /**
     * An empty or null city code is replaced by "0000". The user id, the company number and a
     * trailing fixed "1" are added to the caller's values before the request is made.
     */
    public Observable<BaseEntity<NearCar>> fetchNearCars(double lat, double lng, String serviceType, String callServiceType, String cityCode, String orderNo, String orderType, String scene, String acceptCpDriver) {

        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "0000";
        }
        return applySchedulers(getService().fetchNearCars(lat, lng, serviceType,
                callServiceType, cityCode, UserManager.getUserId(),
                orderNo, orderType, scene, UserManager.getCompanyNo(), acceptCpDriver, "1"));
    }

    public Observable<BaseEntity<String>> checkBizUser(String phone) {
        return applySchedulers(getService().checkBizUser(phone));
    }

    public Observable<BaseEntity<String>> fetchPreCallInfo(CallBean callBean) {
        BusinessMap map = new BusinessMap();
        // mStartAddressInfo is used without a null check, so the start address must be set. The
        // end address below is optional.
        map.put("cityCode", callBean.mStartAddressInfo.getCityCode());
        map.put("customerNo", UserManager.getUserId());
        map.put("companyNo", UserManager.getCompanyNo());
        map.put("customerPhone", UserManager.getPhone());
        // whoTel uses the bean's phone when it is non-empty and falls back to the logged-in
        // account's phone otherwise, so the field is always sent.
        if (!TextUtils.isEmpty(callBean.phone)) {
            map.put("whoTel", callBean.phone);
        }else {
            map.put("whoTel", UserManager.getPhone());
        }


        // The end point is optional; without it, no end coordinates or end city are sent.
        AddressInfo endPoint = callBean.mEndAddressInfo;
        if (endPoint != null) {
            map.put("endLg", String.valueOf(endPoint.getLng()));
            map.put("endLt", String.valueOf(callBean.mEndAddressInfo.getLat()));
            map.put("endCityCode", String.valueOf(callBean.mEndAddressInfo.getCityCode()));
        }

        // The rule id, situation id, approval id and travel-city detail are sent only when a
        // situation is selected. The rule id also needs the situation's customer rule, and the
        // approval fields also need mHomeOtherDTO.
        SituationsBean situationsBean = callBean.situationsBean;
        if (situationsBean != null) {
            if (situationsBean.getCustomerRule() != null) {
                map.put("ruleId", String.valueOf(callBean.situationsBean.getCustomerRule().getRuleId()));
            }
            map.put("situationId", String.valueOf(callBean.situationsBean.getId()));

            if (callBean.mHomeOtherDTO != null) {
                map.put("approvalId", callBean.mHomeOtherDTO.approvalId);
                map.put("travelCityDetailId", callBean.mHomeOtherDTO.travelCityDetailId);
            }
        }
        if (callBean.preRuleReceiptId != 0) {
            map.put("conditionRuleReceiptId", "" + callBean.preRuleReceiptId);
        }

        map.put("startLg", String.valueOf(callBean.mStartAddressInfo.getLng()));
        map.put("startLt", String.valueOf(callBean.mStartAddressInfo.getLat()));

        map.put("orderType", String.valueOf(callBean.mOrderType));
        // Like callCarWithBean, order type 1 uses the current server time, but here only the
        // request gets that time; the bean's mUseTime is left unchanged.
        if (callBean.mOrderType == 1) {

            map.put("useTime", String.valueOf(DateUtil2.currentServerTimeMillis()));
        } else {
            map.put("useTime", String.valueOf(callBean.mUseTime));
        }


        return applySchedulers(getService().fetchPreCallInfo(map));
    }

    public Observable<BaseEntity<String>> submitConsumption(String id) {
        return applySchedulers(getService().submitConsumption(id));
    }

    public Observable<BaseEntity<String>> fetchServerTime() {
        return applySchedulers(getService().fetchServerTime());
    }

    /**
     * Location is sent as "0","0" unless activate is true and a stored address exists, so passing
     * activate=false keeps the customer's position out of the request.
     */
    public Observable<BaseEntity<DriverLocation>> fetchDriverLocation(long driverNo, boolean activate) {
        String lng = "0";
        String lat = "0";

        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        if (addressInfo != null && activate) {
            lng = String.valueOf(UserManager.getAddressInfo().getLng());
            lat = String.valueOf(UserManager.getAddressInfo().getLat());
        }

        int serverType = 2;
        return applySchedulers(getService().fetchDriverLocation(serverType + "", driverNo, UserManager.getUserId(), lng, lat));
    }

    /**
     * Does nothing while the user is logged out. Otherwise it updates the push helper for the
     * login state and then always sends the push id to the server, whichever branch ran.
     */
    public void updatePushRegistration(boolean isLogin, String pushId) {
        if (UserManager.isLoggedOut()) {
            return;
        }

        int ANDROID = 2;

        // On login, the helper gets the base URL, user id and phone, and the phone is bound; on
        // the other path, reservedNoOp runs and the bound phone is cleared with null.
        if (isLogin) {

            PushHelper.updatePushInfo(CommonUtil.getContext(), ApiConfig.getBaseUrl(), "greenBizCustomer", UserManager.getUserId(), UserManager.getPhone());

            PushHelper.bindPhoneNumber(CommonUtil.getContext(), UserManager.getPhone());
        } else {

            PushHelper.reservedNoOp(CommonUtil.getContext(), ApiConfig.getBaseUrl(), "greenBizCustomer", UserManager.getUserId());
            PushHelper.bindPhoneNumber(CommonUtil.getContext(), null);
        }

        // The request is subscribed here with an empty success handler, so the caller gets no
        // result. Failures are left to BusinessSubscriber's own handling.
        applySchedulers(getService().updatePushRegistration(pushId, UserManager.getUserId(), ANDROID))
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String response) {

                    }
                });
    }

    /**
     * The evaluation is always sent as JSON text. The blacklist JSON is built only when isShutup
     * is true; otherwise null is passed for it.
     */
    public Observable<BaseEntity<String>> submitEvaluation(int score, String label, String evaluateContent, String content, long orderNo, boolean isShutup) {

        JSONObject remarkJson = new JSONObject();
        remarkJson.put("customerScore", score);
        remarkJson.put("evaluateContent", evaluateContent);
        remarkJson.put("gradeIds", label);
        remarkJson.put("remark", content);
        remarkJson.put("orderNo", orderNo);

        String blacklistStr = null;
        if (isShutup) {
            JSONObject blacklistJson = new JSONObject();
            blacklistJson.put("companyId", UserManager.getCompanyNo());
            blacklistJson.put("uid", UserManager.getUserId());

            blacklistJson.put("orderNo", orderNo);

            blacklistJson.put("channelType", 1);

            JSONObject blacklist = new JSONObject();
            blacklist.put("content", evaluateContent);
            blacklist.put("gradeRemark", content);

            // blackReason holds the inner object already turned into a string, so inside
            // blacklistStr it appears as quoted JSON text, not as a nested object.
            blacklistJson.put("blackReason", blacklist.toString());

            blacklistStr = blacklistJson.toJSONString();
        }


        return applySchedulers(getService().submitEvaluation(remarkJson.toJSONString(),
                blacklistStr, UserManager.getCompanyNo()));
    }


    public Observable<BaseEntity<UpmsApprovalSituation>> fetchApprovalSituation(String approvalCodes) {

        return applySchedulers(getService().fetchApprovalSituation(approvalCodes, UserManager.getUserId(),
                UserManager.getCompanyNo(), UserManager.getPhone()));
    }

    public Observable<BaseEntity<String>> generateJourneyShareKey(long orderNo, long driverNo) {
        return applySchedulers(getService().generateJourneyShareKey(orderNo, driverNo));
    }

    public Observable<BaseEntity<UpmsSituations>> fetchUpmsSituations() {
        return applySchedulers(getService().fetchUpmsSituations(UserManager.getPhone(),
                UserManager.getCompanyNo(), LocationHelper.getCityCode()));
    }

    public Observable<BaseEntity<CommonAddressIntegration>> fetchCommonAddress(String cityCode) {

        // Same "0000" default as fetchNearCars. The fixed 2 and 0 are passed through unchanged.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "0000";
        }

        return applySchedulers(getService().fetchCommonAddress(cityCode,
                UserManager.getUserId(), 2, 0));
    }

    public Observable<BaseEntity<AllMoney>> fetchAllMoney() {
        return applySchedulers(getService().fetchAllMoney(UserManager.getUserId(), UserManager.getPhone(), UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<String>> fetchVerifyCode(String phone) {

        return applySchedulers(getService().fetchVerifyCode(phone));
    }

    /**
     * The parameter named position is sent as "bizline", and from is sent as "position" only when
     * non-empty. projectId goes inside the extInfo JSON under carUseTime. Apart from extInfo, the
     * request matches fetchHomeAdsByPosition.
     */
    public Observable<BaseEntity<List<HomeAd>>> fetchHomeAds(String from, String position, long projectId) {

        BusinessMap map = new BusinessMap();
        map.put("bizline", position);
        map.put("terminal", "2");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("carUseTime", projectId);
        map.put("extInfo", jsonObject.toJSONString());

        map.put("width", String.valueOf(ViewUtils2.getScreenWidth(CommonUtil.getContext())));
        map.put("height", String.valueOf(ViewUtils2.getScreenHeight(CommonUtil.getContext())));

        CaocaoAddressInfo info = UserManager.getAddressInfo();

        // Coordinates are added only when the stored address has a non-empty city code, while
        // cityCode itself always comes from LocationHelper.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCityCode())) {
                map.put("lng", String.valueOf(info.getLng()));
                map.put("lat", String.valueOf(info.getLat()));
            }
        }

        map.put("cityCode", LocationHelper.getCityCode());

        map.put("companyId", UserManager.getCompanyNo());
        if (!TextUtils.isEmpty(from)) {
            map.put("position", from);
        }

        return applySchedulers(getService().fetchHomeAds(map));
    }

    public Observable<BaseEntity<RecentCostCenter>> fetchRecentCostCenters() {
        return applySchedulers(getService().fetchRecentCostCenters(UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<DriverInfoPhone>> bindDriverVirtualPhone(String orderId) {
        // The online flag is always true here, so callers cannot request the other mode through
        // this method.
        boolean isOnline = true;
        return applySchedulers(getService().bindDriverVirtualPhone(orderId, isOnline));
    }

    public Observable<BaseEntity<EvaluateDto>> fetchEvaluate(long orderId) {
        return applySchedulers(getService().fetchEvaluate(orderId));
    }

    /**
     * Same request as fetchHomeAds without the extInfo field, sent to the same fetchHomeAds
     * service call.
     */
    public Observable<BaseEntity<List<HomeAd>>> fetchHomeAdsByPosition(String from, String position) {
        BusinessMap map = new BusinessMap();
        map.put("bizline", position);
        map.put("terminal", "2");

        map.put("width", String.valueOf(ViewUtils2.getScreenWidth(CommonUtil.getContext())));
        map.put("height", String.valueOf(ViewUtils2.getScreenHeight(CommonUtil.getContext())));

        CaocaoAddressInfo info = UserManager.getAddressInfo();

        if (info != null) {
            if (!TextUtils.isEmpty(info.getCityCode())) {
                map.put("lng", String.valueOf(info.getLng()));
                map.put("lat", String.valueOf(info.getLat()));
            }
        }

        map.put("cityCode", LocationHelper.getCityCode());

        map.put("companyId", UserManager.getCompanyNo());
        if (!TextUtils.isEmpty(from)) {
            map.put("position", from);
        }

        return applySchedulers(getService().fetchHomeAds(map));
    }

    public Observable<BaseEntity<PicUrl>> fetchPicUrl() {

        return applySchedulers(getService().fetchPicUrl(UserManager.getCompanyNo()));
    }

    public Observable<BaseEntity<ImListMessage>> fetchImMessages(int pageNum) {

        // IM messages are paged 20 at a time.
        return applySchedulers(getService().fetchImMessages(UserManager.getUserId(), pageNum, 20));
    }

    public Observable<BaseEntity<OrderDetail>> fetchOrderDetail(long orderId, String searchParam) {

        // searchParam is passed through unchanged with the order id.
        return applySchedulers(getService().fetchOrderDetail(orderId,searchParam));
    }

    public Observable<BaseEntity<OrderStatus>> fetchOrderStatus(long orderNo) {
        return applySchedulers(getService().fetchOrderStatus(orderNo));
    }
}
