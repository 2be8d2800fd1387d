/*
 * Wraps calls to the business backend (orders, price estimates, payment, addresses, routes,
 * blacklists and pop-ups) as RxJava 1 Observables. A public method gathers its arguments and often
 * adds the signed-in user's company number, user id and phone from UserManager, device details
 * from MobileInfoUtils and coordinates from LocationHelper. It then hands the result to one method
 * of the lazily created BusinessApi service. Every returned stream passes through applySchedulers,
 * so the request runs on the io scheduler and results arrive on the Android main thread. The class
 * holds only two static singletons, itself and the service, and keeps no per-request state, so its
 * methods can be called in any order.
 */
package cn.gartania.business.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.UpmsApprovalSituation;
import cn.gartania.biz.common.time.DateUtil2;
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
import cn.gartania.business.config.ConfigJsonUtils;
import cn.gartania.business.module.company.account.AccountV2;
import cn.gartania.business.module.confirm.call.PregnantOrderInfoStr;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfoSteps;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayEtaInfo;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.AppGlobals;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.http.BusinessMap;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class has no instance fields. The object returned by getInstance only gives callers a shared
 * handle, while the service proxy that does the work sits in a static field shared by all callers.
 */
@SuppressLint("MethodHeadPair")
public class BusinessApi2 {

    /**
     * Written once inside getApiService's synchronized block. Volatile makes a thread that passes
     * the unsynchronized null test see the fully published reference.
     */
    private static volatile BusinessApi apiService;
    /**
     * The single object handed out by getInstance. It is created on the first call and reused
     * afterwards.
     */
    private static BusinessApi2 instance;

    /**
     * Double-checked locking on the class monitor. The outer null test skips the lock once the
     * instance exists, and the inner test stops a thread that was waiting on the lock from
     * creating a second instance.
     */
    public static BusinessApi2 getInstance() {
        if(instance == null){
            synchronized (BusinessApi2.class){
                if(instance == null){
                    instance = new BusinessApi2();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the service from ApiConfig.getBaseUrl() on first use and caches it. A later change to
     * baseUrl has no effect on requests made through this class.
     */
    private static BusinessApi getApiService() {
        // Uses the same double-checked pattern and the same BusinessApi2.class monitor as
        // getInstance. Creating the service and creating the instance therefore never overlap, and
        // only the first caller pays for RetrofitClient.createService.
        if(apiService == null){
            synchronized (BusinessApi2.class){
                if(apiService == null){
                    apiService = RetrofitClient.getInstance().createService(ApiConfig.getBaseUrl(), BusinessApi.class);
                }
            }
        }
        return apiService;
    }

    // io 线程订阅与取消订阅，主线程回调
    public static <T> rx.Observable<T> applySchedulers(rx.Observable<T> observable) {
        // subscribeOn moves the network call off the caller's thread. observeOn delivers onNext
        // and onError on the main thread so subscribers can touch views; without it, results would
        // arrive on an io thread.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the caller's map through unchanged. No user, company or device keys are added here,
     * so the caller must supply whatever the endpoint needs.
     */
    public rx.Observable<BaseEntity<String>> smartCabinAction(HashMap<String, String> params){
        return applySchedulers(getApiService().smartCabinAction(params));
    }

    /**
     * 获取用户偏好配置列表
     */
    public rx.Observable<BaseEntity<PreferenceDto>> getPreference(){
        // Takes no arguments. The service call carries no user id from this class.
        return applySchedulers(getApiService().queryUserLikesConfig());
    }

    /**
     * Another plain pass-through: the pop-up query is sent exactly as the caller built it.
     */
    public rx.Observable<BaseEntity<String>> querySpecificPopUpContent(HashMap<String, String> params){
        return applySchedulers(getApiService().querySpecificPopUpContent(params));
    }

    /**
     * 预估价格
     */
    public rx.Observable<BaseEntity<EstimatePriceList>> estimatePrice(float distance, long estimateTime,String serviceTypeCodes,
                                      long useTime, int orderType, AddressInfo startLocation,
                                      AddressInfo endLocation,String situationId,String orderNo,String owner) {

        // startLocation must be non-null because its city code, district code, coordinates and
        // name are read without a check. A null endLocation only leaves out endLg, endLt and
        // orderEndAddr, so an estimate can be asked for with no destination.
        BusinessMap paramsMap = new BusinessMap();
        paramsMap.put("cityCode", startLocation.getCityCode());
        paramsMap.put("startDistrictCode", startLocation.getAdCode());
        paramsMap.put("companyNo", UserManager.getCompanyNo());
        paramsMap.put("customerNo", UserManager.getUserId());

        if(endLocation!=null) {
            paramsMap.put("endLg", String.valueOf(endLocation.getLng()));
            paramsMap.put("endLt", String.valueOf(endLocation.getLat()));
        }

        // Numbers are sent as decimal strings. For example distance 12.5f becomes "12.5",
        // estimateTime 30 becomes "30", and orderType 1 becomes "1".
        paramsMap.put("estimateKm", String.valueOf(distance));
        paramsMap.put("estimateTime", String.valueOf(estimateTime));
        paramsMap.put("orderType", String.valueOf(orderType));
        paramsMap.put("serviceType", serviceTypeCodes);
        paramsMap.put("situationId", situationId);
        paramsMap.put("useTime", String.valueOf(useTime));

        // Without an order number the request carries couponType "1". With one it carries orderNo
        // and no couponType, so the two keys never appear together in this method.
        if (TextUtils.isEmpty(orderNo)) {
            paramsMap.put("couponType", "1");
        } else {
            paramsMap.put("orderNo", orderNo);
        }

        paramsMap.put("startLg", String.valueOf(startLocation.getLng()));
        paramsMap.put("startLt", String.valueOf(startLocation.getLat()));
        // The address text is sent under orderStartAddr, and the destination name under
        // orderEndAddr further down, only when an end exists.
        paramsMap.put("orderStartAddr", startLocation.getName());

        if(endLocation!=null) {
            paramsMap.put("orderEndAddr", endLocation.getName());
        }

        paramsMap.put("customerPhone",UserManager.getPhone());
        paramsMap.put("brand", MobileInfoUtils.getMobileBrand());
        paramsMap.put("systemType",MobileInfoUtils.getMobileModel());
        paramsMap.put("systemVersion", MobileInfoUtils.getOSVersion());

        // getLiveLocation is read three times. When it returns null the customerLg and customerLt
        // keys are left out instead of being sent empty.
        if (LocationHelper.getLiveLocation() != null) {
            paramsMap.put("customerLg",String.valueOf(LocationHelper.getLiveLocation().getLng()));
            paramsMap.put("customerLt",String.valueOf(LocationHelper.getLiveLocation().getLat()));
        }

        paramsMap.put("owner", owner);
        paramsMap.put("origin","2");
        paramsMap.put("phone", UserManager.getPhone());
        // The scene code is fixed here. estimatePriceByOrder takes the same key from its caller
        // instead.
        paramsMap.put("estimateScene", "40");

        return applySchedulers(getApiService().estimatePrice(paramsMap));

    }

    /**
     * 更新取消原因，isBlack 为 true 时同时拉黑司机
     */
    public rx.Observable<BaseEntity<String>> updateCancelReasonAndBlackDriver(String orderNo, String cancelReason, String blackDriverReason, boolean isBlack) {
        // The cancel data travels as a JSON string holding orderNo and revokeCode. The
        // cancelReason argument is sent under the key revokeCode.
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("revokeCode", cancelReason);
        // Stays null unless isBlack is true, so a plain cancel-reason update passes null as the
        // second argument of the same service method.
        String blackDriverParams = null;
        if (isBlack) {
            JSONObject blackDriverJson = new JSONObject();
            // The blacklist payload repeats the order number and adds the company and user ids, so
            // it can be read without the cancel JSON.
            blackDriverJson.put("companyId", UserManager.getCompanyNo());
            blackDriverJson.put("uid", UserManager.getUserId());
            blackDriverJson.put("orderNo", orderNo);
            blackDriverJson.put("channelType",2);
            blackDriverJson.put("blackReason", blackDriverReason);
            blackDriverParams = blackDriverJson.toJSONString();
        }

        // The company number goes to the service as a separate third argument, in addition to
        // companyId inside the blacklist JSON.
        return applySchedulers(getApiService().updateCancelReasonAndBlackDriver(json.toJSONString(), blackDriverParams, UserManager.getCompanyNo()));
    }

    /**
     * 预估价格
     */
    public rx.Observable<BaseEntity<EstimatePriceList>> estimatePriceByOrder(CallOrderDTO callOrderDTO , String serviceTypeCodes, String approvalId, HashMap<String ,String> tollAcount,String estimateScene,String deduceServiceTypeCode) {

        // Reads all data from a CallOrderDTO whose fields are already strings, unlike
        // estimatePrice, which formats numbers itself. callOrderDTO must be non-null.
        BusinessMap paramsMap = new BusinessMap();
        paramsMap.put("cityCode", callOrderDTO.startCityCode);
        paramsMap.put("startDistrictCode", callOrderDTO.startDistrictCode);
        paramsMap.put("companyNo", UserManager.getCompanyNo());
        paramsMap.put("customerNo", UserManager.getUserId());

        // End coordinates are added only when the longitude string is non-empty. The latitude is
        // not checked separately, so the two are expected to be filled together.
        if (!TextUtils.isEmpty(callOrderDTO.orderEndLg)) {
            paramsMap.put("endLg", callOrderDTO.orderEndLg);
            paramsMap.put("endLt", callOrderDTO.orderEndLt);
        }

        // approvalId is added only when non-empty, so a null or empty value sends no approvalId
        // key at all.
        if (!TextUtils.isEmpty(approvalId)) {
            paramsMap.put("approvalId", approvalId);
        }
        paramsMap.put("estimateKm", callOrderDTO.estimateKm);
        paramsMap.put("estimateTime", callOrderDTO.estimateMinute);
        paramsMap.put("orderType", callOrderDTO.orderType);
        paramsMap.put("serviceType", serviceTypeCodes);
        paramsMap.put("situationId", callOrderDTO.situationId);
        // For orderType "1" the use time is the current server time in milliseconds from
        // DateUtil2. Any other order type sends the useTime already stored in the DTO, for example
        // a booked time.
        paramsMap.put("useTime",
                "1".equals(callOrderDTO.orderType) ?
                        "" + DateUtil2.currentServerTimeMillis() : callOrderDTO.useTime);
        // couponType "1" is sent here whether or not an order exists, unlike estimatePrice, which
        // swaps it for orderNo.
        paramsMap.put("couponType", "1");

        // Start coordinates and both address texts are optional, each guarded by its own non-empty
        // check, so a DTO with empty strings simply produces fewer keys.
        if (!TextUtils.isEmpty(callOrderDTO.orderStartLg)) {
            paramsMap.put("startLg", callOrderDTO.orderStartLg);
            paramsMap.put("startLt", callOrderDTO.orderStartLt);
        }

        if (!TextUtils.isEmpty(callOrderDTO.startLoc)) {
            paramsMap.put("orderStartAddr", callOrderDTO.startLoc);
        }
        if (!TextUtils.isEmpty(callOrderDTO.endLoc)) {
            paramsMap.put("orderEndAddr", callOrderDTO.endLoc);
        }

        // A non-empty deduceServiceTypeCode replaces the user's phone as the customerPhone value.
        if(TextUtils.isEmpty(deduceServiceTypeCode)){
            paramsMap.put("customerPhone", UserManager.getPhone());
        } else {
            paramsMap.put("customerPhone", deduceServiceTypeCode);
        }

        // The device fields match those in estimatePrice, so both estimate paths report the same
        // brand, model and OS version keys.
        paramsMap.put("brand", MobileInfoUtils.getMobileBrand());
        paramsMap.put("systemType", MobileInfoUtils.getMobileModel());
        paramsMap.put("systemVersion", MobileInfoUtils.getOSVersion());

        if (LocationHelper.getLiveLocation() != null) {
            paramsMap.put("customerLg",String.valueOf(LocationHelper.getLiveLocation().getLng()));
            paramsMap.put("customerLt",String.valueOf(LocationHelper.getLiveLocation().getLat()));
        }

        // travelCityDetailId and ruleId are copied as they stand, with no emptiness check.
        paramsMap.put("owner", callOrderDTO.owner);
        paramsMap.put("origin","2");
        paramsMap.put("phone", UserManager.getPhone());
        paramsMap.put("travelCityDetailId", callOrderDTO.travelCityDetailId);
        paramsMap.put("ruleId", callOrderDTO.ruleId);

        // The extra entries are merged after the fixed keys. estimateCallBean uses this to add
        // tollAcount and, when known, endCityCode, which this method does not set itself.
        if (tollAcount != null) {
            paramsMap.putAll(tollAcount);
        }
        // The scene comes from the caller. estimateCallBean passes "10", while estimatePrice
        // always uses "40".
        paramsMap.put("estimateScene", estimateScene);

        return applySchedulers(getApiService().estimatePrice(paramsMap));
    }

    /**
     * 用户确认声明
     */
    public rx.Observable<BaseEntity<String>> userConfirm(String eventCode){
        // The company number is always taken from UserManager, so the confirmation is recorded
        // against the current company.
        return applySchedulers(getApiService().userConfirm(UserManager.getCompanyNo(),eventCode));
    }

    /**
     * 查询坐标所在的区域城市
     */
    public rx.Observable<BaseEntity<String>> getRegionCity(String lat, String lng, String cityCode, int bizLine){
        // All four values are forwarded unchanged. Latitude and longitude arrive here as strings,
        // not numbers.
        return applySchedulers(getApiService().getRegionCity(lat,lng,cityCode,bizLine));
    }

    /**
     * 审批情况查询
     */
    public rx.Observable<BaseEntity<UpmsApprovalSituation>> queryApprovalSituation(String travelCityDetailId){
        // Pairs the given travel detail id with the current company number.
        return applySchedulers(getApiService().queryUpmsTravelSituation(travelCityDetailId, UserManager.getCompanyNo()));
    }

    /**
     * 查询人员角色
     */
    public rx.Observable<BaseEntity<RoleInfo>> getRoleInfo(){
        // The role lookup is scoped by the current company number only.
        return applySchedulers(getApiService().getRoleInfo(UserManager.getCompanyNo()));
    }

    /**
     * 选择待排司机
     */
    public rx.Observable<BaseEntity<String>> chooseDriver(String chooseResult, String driverNo, OrderDetail orderDetail) {
        // orderDetail must be non-null; only its order number is read from it. The driver number
        // comes as a separate argument and is sent as given.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("chooseResult", chooseResult);
        paramsMap.put("orderNo", orderDetail.getOrderNo() + "");
        paramsMap.put("driverNo", driverNo);
        paramsMap.put("uid", UserManager.getUserId());
        return applySchedulers(getApiService().chooseFreeScheduleDriver(paramsMap));
    }

    /**
     * 发送订单保活请求
     */
    public rx.Observable<BaseEntity<String>> recordAlive(String orderNo) {
        // Carries only the user, company and order identifiers. No location or device data is
        // attached to this request.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserManager.getUserId());
        paramsMap.put("companyId", UserManager.getCompanyNo());
        paramsMap.put("orderNo", orderNo);
        return applySchedulers(getApiService().recordAlive(paramsMap));
    }

    /**
     * 获取黑名单列表
     */
    public rx.Observable<BaseEntity<List<BlackDTO>>> getBlackList(int pageNo, int pageSize) {

        // pageNo and pageSize are forwarded with no range check, so paging rules are left to the
        // server.
        return applySchedulers(getApiService().getUserBlackList(UserManager.getCompanyNo(), pageNo, pageSize));
    }

    /**
     * 获取通讯录列表
     */
    public rx.Observable<BaseEntity<List<ContactInfo>>> getContactList(){

        // Passes the fixed argument 20 with no parameter, so callers cannot change it.
        return applySchedulers(getApiService().getUserContactInfo(20));
    }

    /**
     * 判断乘客当前的用车场景
     */
    public rx.Observable<BaseEntity<String>> judgeCustomerOrderScene(HashMap<String, String> queryMap) {

        // The query map is forwarded unchanged; this method adds nothing to it.
        return applySchedulers(getApiService().judgeCustomerOrderScene(queryMap));
    }


    /**
     * 修改起点地址
     */
    public rx.Observable<BaseEntity<String>> modifyStartLocation(HashMap<String, String> map) {

        // The caller's map is sent as is. modifyStartLocationCheck is a separate call that takes
        // only the order number.
        return applySchedulers(getApiService().modifyStartLocation(map));
    }



    /**
     * 获取已发单的抵用券信息
     */
    public rx.Observable<BaseEntity<EstimatePriceList>> getCouponEstimate(final String orderNo, final String couponType){
        // Asks for estimates on an order that already exists. Unlike estimatePrice it needs no
        // addresses: only orderNo, couponType, the user's phone, device data and the optional live
        // location.
        BusinessMap paramMap = new BusinessMap();
        paramMap.put("orderNo", orderNo);
        paramMap.put("couponType", couponType);
        paramMap.put("customerPhone", UserManager.getPhone());

        paramMap.put("brand",MobileInfoUtils.getMobileBrand());
        paramMap.put("systemType",MobileInfoUtils.getMobileModel());
        paramMap.put("systemVersion", MobileInfoUtils.getOSVersion());

        if (LocationHelper.getLiveLocation() != null) {
            paramMap.put("customerLg",String.valueOf(LocationHelper.getLiveLocation().getLng()));
            paramMap.put("customerLt",String.valueOf(LocationHelper.getLiveLocation().getLat()));
        }

        return applySchedulers(getApiService().queryMoreTypeEstimate(paramMap));
    }

    /**
     * 支付接口
     */
    public rx.Observable<BaseEntity<String>> payOrder(long orderNo, long fee, int payType, int payChannel, long companyAmount, long personalAmount, BillDetail paramMap) {

        // Amounts are long values sent as decimal strings. paramMap must be non-null because its
        // coupon amount is always read.
        BusinessMap map = new BusinessMap();
        map.put("orderNo", String.valueOf(orderNo));
        map.put("fee", String.valueOf(fee));
        map.put("payType", String.valueOf(payType));
        map.put("payChannel", String.valueOf(payChannel));
        map.put("companyAmount", String.valueOf(companyAmount));
        map.put("personalAmount", String.valueOf(personalAmount));
        // Coupon fields are added only when the bill's coupon amount is above zero. A zero or
        // negative amount sends none of couponAmount, couponId or couponInfo, even if a coupon id
        // is set.
        if (paramMap.getCouponAmount() > 0) {
            map.put("couponAmount", String.valueOf(paramMap.getCouponAmount()));
            map.put("couponId", String.valueOf(paramMap.getCouponId()));
            map.put("couponInfo", paramMap.getCouponInfo());
        }

        return applySchedulers(getApiService().payOrder(map));
    }

    /**
     * 查询banner列表
     */
    public rx.Observable<BaseEntity<String>> queryBannerList(String area, String bizline) {
        // The current screen size from ViewUtils2 is sent as width and height, and the terminal
        // key is fixed at "2".
        BusinessMap paramsMap = new BusinessMap();
        paramsMap.put("bizline", bizline);
        paramsMap.put("terminal", "2");
        paramsMap.put("width", String.valueOf(ViewUtils2.getScreenWidth(CommonUtil.getContext())));
        paramsMap.put("height", String.valueOf(ViewUtils2.getScreenHeight(CommonUtil.getContext())));
        CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
        // Coordinates come from the user's saved address, and only when it exists and has a
        // non-empty city code. The cityCode key itself comes from LocationHelper, so the two
        // values come from different sources.
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getCityCode())) {
            paramsMap.put("lng", String.valueOf(addressInfo.getLng()));
            paramsMap.put("lat", String.valueOf(addressInfo.getLat()));
        }

        paramsMap.put("cityCode", LocationHelper.getCityCode());
        paramsMap.put("companyId", UserManager.getCompanyNo());
        // position is sent only for a non-empty area, so a null or empty area requests banners
        // without a position filter.
        if (!TextUtils.isEmpty(area)) {
            paramsMap.put("position", area);
        }

        return applySchedulers(getApiService().pullAdvert(paramsMap));
    }


    public rx.Observable<BaseEntity<String>> queryPopUpAggr(Map<String, String> paramsMap) {
        return applySchedulers(getApiService().queryPopUpAggr(paramsMap));
    }


    /**
     * 查询计算后的账单明细
     */
    public rx.Observable<BaseEntity<BillDetail>> queryCalculateBill(long orderNo, String couponId, String useCouponType, String searchParam){
        // An empty couponId is turned into null before it is stored, so "" and null reach the
        // service the same way.
        String parmsMap;
        if(!TextUtils.isEmpty(couponId)){
            parmsMap = couponId;
        } else {
            parmsMap = null;
        }
        BusinessMap paramsMap = new BusinessMap();
        // The order number is formatted as a decimal string. useCouponType and searchParam are
        // copied without checks.
        paramsMap.put("orderNo", String.valueOf(orderNo));
        paramsMap.put("couponId", parmsMap);
        paramsMap.put("useCouponType", useCouponType);
        paramsMap.put("searchParam", searchParam);
        paramsMap.put("brand", MobileInfoUtils.getMobileBrand());
        paramsMap.put("systemType", MobileInfoUtils.getMobileModel());
        paramsMap.put("systemVersion", MobileInfoUtils.getOSVersion());
        paramsMap.put("customerPhone", UserManager.getPhone());
        // As in the other bill and estimate calls, the live location is optional and its keys are
        // skipped when it is null.
        if (LocationHelper.getLiveLocation() != null) {
            paramsMap.put("customerLg",String.valueOf(LocationHelper.getLiveLocation().getLng()));
            paramsMap.put("customerLt",String.valueOf(LocationHelper.getLiveLocation().getLat()));
        }

        return applySchedulers(getApiService().queryCalculateBill(paramsMap));
    }

    /**
     * 获取拉黑司机列表
     */
    public rx.Observable<BaseEntity<BaseListDTO<BlackDriverDTO>>> queryBlackCandidates(int pageNo, int pageSize) {
        // Paging arguments pass straight through, scoped by the current company number.
        return applySchedulers(getApiService().queryCanBlackDriverList(UserManager.getCompanyNo(), pageNo, pageSize));
    }

    public rx.Observable<BaseEntity<CollectRouteResult>> queryCollectRouteStatus(String uid, String start, String end, String orderNo, String cityCode) {
        // All five values are forwarded unchanged, including the caller's uid rather than
        // UserManager's.
        return applySchedulers(getApiService().queryCollectRouteStatus(uid, start, end, orderNo, cityCode));
    }

    /**
     * 支付页获取公司余额信息
     */
    public rx.Observable<BaseEntity<CompanyBankAccount>> getBankAccount(String companyId){
        // Pairs the current user id with the companyId argument, not with UserManager's company
        // number, so another company's account can be queried.
        return applySchedulers(getApiService().queryCompanyBankAccount(UserManager.getUserId(), companyId));
    }

    /**
     * 支付页查询充值金额选项
     */
    public rx.Observable<BaseEntity<RechargeOption>> getRechargeOptions(){
        // Uses the current company number only.
        return applySchedulers(getApiService().queryCompanyRechargeAmountOption(UserManager.getCompanyNo()));
    }

    /**
     * 查询司机最后定位是否超时
     */
    public rx.Observable<BaseEntity<JSONObject>> queryDriverLastLocationTimeOut(OrderDetail orderDetail) {
        // orderDetail must be non-null. Its order and driver numbers are turned into strings by
        // concatenation, and bizType is fixed at "2".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderDetail.getOrderNo() + "");
        paramsMap.put("bizType", "2");
        paramsMap.put("driverNo", orderDetail.getDriverNo() + "");
        return applySchedulers(getApiService().queryDriverLastLocationTimeOut(paramsMap));
    }

    /**
     * 查询待排接口
     * popListStr	driverFreeSchedulePop
     */
    public rx.Observable<BaseEntity<JSONObject>> getFreeSchedulePop(OrderDetail data, String orderNo) {
        // data must be non-null because its cost city becomes cityCode. The orderNo argument is
        // used both inside the JSON and as a top-level key.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserManager.getUserId());
        paramsMap.put("cityCode", data.getCostCity());
        JSONObject jsonParams = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        dataJsonObject.put("orderNo", orderNo);
        jsonParams.put("driverFreeSchedulePop", dataJsonObject);
        // The nested params string has one top-level key that matches popListStr. For orderNo
        // "123" it reads {"driverFreeSchedulePop":{"orderNo":"123"}}.
        paramsMap.put("params", JSON.toJSONString(jsonParams));

        paramsMap.put("companyId", UserManager.getCompanyNo());
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("popListStr", "driverFreeSchedulePop");
        paramsMap.put("pageCode", "1");
        return applySchedulers(getApiService().queryPopUpContentJson(paramsMap));
    }

    public rx.Observable<BaseEntity<ReCallOrderInfoVo>> getReCallOrderInfo(String orderNo) {
        // The current company number is added to the order number.
        return applySchedulers(getApiService().queryReCallOrderInfo(orderNo, UserManager.getCompanyNo()));
    }


    /**
     * 查询消息栏
     */
    public rx.Observable<BaseEntity<String>> queryMessageBar(HashMap<String, String> paramsMap){
        // Forwarded unchanged; the caller builds the whole map.
        return applySchedulers(getApiService().queryMessageBar(paramsMap));
    }

    public rx.Observable<BaseEntity<OptionalRouteInfo>> queryRouteOptions(Map<String, String> params){
        // The route options query is sent exactly as the caller built it.
        return applySchedulers(getApiService().queryOptionalRoute(params));
    }

    /**
     * 拉黑该订单的司机
     */
    public rx.Observable<BaseEntity<String>> addUserBlackList(String orderNo){
        // Sends the current company number, the order number and the fixed argument 3.
        return applySchedulers(getApiService().addUserBlackList(UserManager.getCompanyNo(),orderNo,3));
    }

    /**
     * 查询敏感规则
     */
    public rx.Observable<BaseEntity<OutCompanyRuleDTO>> queryOutCompanyRule(long orderNo){
        // The order number is passed as a long, not formatted into a string.
        return applySchedulers(getApiService().queryOrderSensitiveRule(orderNo));
    }

    /**
     * 添加联系人
     */
    public rx.Observable<BaseEntity<String>> addUserContactInfo(String contactName, String contactPhone){
        // Name and phone are forwarded as given, with no format check.
        return applySchedulers(getApiService().addUserContactInfo(contactName, contactPhone));
    }

    /**
     * 查询订单录音状态
     */
    public rx.Observable<BaseEntity<DriverRecordStatus>> queryOrderTapeStatus(long orderNo){
        // Passes the long order number unchanged.
        return applySchedulers(getApiService().queryOrderTapeStatus(orderNo));
    }

    /**
     * 同意账单费用
     */
    public rx.Observable<BaseEntity<String>> agreeBillFee(String orderNo){
        // The current user id is attached, so agreement is recorded for the signed-in user.
        return applySchedulers(getApiService().agreeBillFee(orderNo, UserManager.getUserId()));
    }

    /**
     * 查询首页抵用券
     */
    public rx.Observable<BaseEntity<HomeCoupon>> queryHomeCoupon(String cityCode){
        // Only the city code is sent; no user id is added here.
        return applySchedulers(getApiService().queryPersonalBestCoupon(cityCode));
    }

    public rx.Observable<BaseEntity<String>> questionBillFee(String orderNo, String questionFeeInfo){
        // Like agreeBillFee, but it also carries the caller's question text.
        return applySchedulers(getApiService().questionBillFee(orderNo, UserManager.getUserId(), questionFeeInfo));
    }

    public rx.Observable<BaseEntity<RpInfo>> queryPickupSpots(HashMap<String, String> params){
        // Forwarded unchanged; the result is parsed as RpInfo.
        return applySchedulers(getApiService().queryPickupSpots(params));
    }

    /**
     * 呼叫车接口
     */
    public rx.Observable<BaseEntity<CallCar>> callCar(long moreCallOldOrderNo,CallOrderDTO callOrderParam, boolean appCallBackInfo, boolean isOpenPregnant) {

        // Turns the confirmed order data into the order-creation request. callOrderParam must be
        // non-null, and its serviceTypePrice list must be non-null because it is iterated and
        // serialized below.
        BusinessMap paramsMap = new BusinessMap();
        // Always sent, so a value of 0 still goes out as "0" rather than being left out.
        paramsMap.put("moreCallOldOrderNo", String.valueOf(moreCallOldOrderNo));
        paramsMap.put("ruleName", callOrderParam.ruleName);
        paramsMap.put("orderStartLt", callOrderParam.orderStartLt);
        paramsMap.put("situationId", callOrderParam.situationId);
        paramsMap.put("mpType", "2");
        paramsMap.put("orderStartLg", callOrderParam.orderStartLg);
        paramsMap.put("endCityCode", callOrderParam.endCityCode);
        paramsMap.put("endDistrict", callOrderParam.endDistrict);
        paramsMap.put("endLoc", callOrderParam.endLoc);
        paramsMap.put("orderEndLg", callOrderParam.orderEndLg);
        paramsMap.put("endPoiId", callOrderParam.endPoiId);
        paramsMap.put("ruleId", callOrderParam.ruleId);
        paramsMap.put("mpModal", MobileInfoUtils.getMobileModel());  //app型号
        paramsMap.put("startDistrict", callOrderParam.startDistrict);
        paramsMap.put("owner", callOrderParam.owner);
        paramsMap.put("osVersion", MobileInfoUtils.getOSVersion());
        // Device model, OS version, device id and app version code are added next to the order
        // data on every call.
        paramsMap.put("version", AppGlobals.versionCode); //app版本号
        paramsMap.put("whoName", callOrderParam.whoName);
        paramsMap.put("orderEndLt", callOrderParam.orderEndLt);
        paramsMap.put("customerDeviceId", DeviceUtil.getDeviceId());
        paramsMap.put("estimateKm", callOrderParam.estimateKm);
        paramsMap.put("estimateMinute", callOrderParam.estimateMinute);

        paramsMap.put("approvalRoundTripTag", callOrderParam.approvalRoundTripTag);
        paramsMap.put("mpBrand", MobileInfoUtils.getMobileBrand());
        paramsMap.put("whoTel", callOrderParam.whoTel);
        paramsMap.put("startCityCode", callOrderParam.startCityCode);
        paramsMap.put("startPoiId", callOrderParam.startPoiId);
        paramsMap.put("useTime", callOrderParam.useTime);
        paramsMap.put("orderType", callOrderParam.orderType);

        paramsMap.put("fltNo", callOrderParam.fltNo);
        paramsMap.put("flightArriveTime", callOrderParam.flightArriveTime);
        paramsMap.put("fltTakeoffTime", callOrderParam.fltTakeoffTime);

        paramsMap.put("remark", callOrderParam.remark);

        paramsMap.put("showIm", "1");
        paramsMap.put("startLoc", callOrderParam.startLoc);

        paramsMap.put("situationName", callOrderParam.situationName);

        paramsMap.put("approvalId", callOrderParam.approvalId);
        paramsMap.put("companyNo", UserManager.getCompanyNo());
        // Sent as the string "true" on every call; no argument controls it.
        paramsMap.put("confirm4PersonalPay", String.valueOf(true));
        paramsMap.put("origin","2");

        paramsMap.put("costId", callOrderParam.costId);
        paramsMap.put("costName", callOrderParam.costName);
        paramsMap.put("userInfos", callOrderParam.userInfos);
        paramsMap.put("startDistrictCode", callOrderParam.startDistrictCode);
        paramsMap.put("pathId", callOrderParam.pathId);
        // When the appCallBackInfo flag is true, acceptCPDriver is forced to "1". Otherwise the
        // DTO's own value is used.
        paramsMap.put("acceptCPDriver", appCallBackInfo ? "1" : callOrderParam.acceptCPDriver);

        // 已选服务类型，逗号分隔
        StringBuilder callServiceTypeBuilder =  new StringBuilder();
        // Puts a comma before every selected entry except the first. With isCall values true,
        // false, true and service types 1, 2, 3 the result is "1,3"; with none selected it is an
        // empty string.
        boolean addCommaEnable = false;
        for(ConfirmPrice confirmPrice : callOrderParam.serviceTypePrice){
            if(confirmPrice.isCall){
                if(addCommaEnable){
                    callServiceTypeBuilder.append(",");
                }
                addCommaEnable = true;
                callServiceTypeBuilder.append(confirmPrice.serviceType);
            }
        }
        paramsMap.put("callServiceType", callServiceTypeBuilder.toString());

        paramsMap.put("companyReason", callOrderParam.companyReason);
        // The full price list is also sent as JSON, including entries that are not selected, next
        // to the comma-separated string.
        paramsMap.put("serviceTypePrice", JSON.toJSONString(callOrderParam.serviceTypePrice));
        // This key carries the whole DTO serialized by fastjson. It is separate from the boolean
        // parameter of the same name, which only affects acceptCPDriver.
        paramsMap.put("appCallBackInfo", JSON.toJSONString(callOrderParam));
        paramsMap.put("bizExtInfo", callOrderParam.bizExtInfo);
        paramsMap.put("travelCityDetailId", callOrderParam.travelCityDetailId);
        // A receipt id of 0 counts as absent. Only a non-zero value is sent, and under a different
        // key, conditionRuleReceiptId.
        if(callOrderParam.preRuleReceiptId != 0){
            paramsMap.put("conditionRuleReceiptId", callOrderParam.preRuleReceiptId + "");
        }
        // startPoiCode is added only when non-empty, unlike startPoiId, which is always copied.
        if(!TextUtils.isEmpty(callOrderParam.startPoiCode)){
            paramsMap.put("startPoiCode", callOrderParam.startPoiCode);
        }

        // The pregnant option sends a tracking event, sets pregnantOrderFlag to "1", and adds a
        // serialized info object with flag 1 and an empty pregnantVos list.
        if (isOpenPregnant) {
            //孕妇版埋点
            Tracker.trackEvent("J46605528");

            paramsMap.put("pregnantOrderFlag", "1");
            PregnantOrderInfoStr pregnantOrderInfoStr = new PregnantOrderInfoStr();
            pregnantOrderInfoStr.setPregnantOrderFlag(1);
            pregnantOrderInfoStr.setPregnantVos(new ArrayList<>());
            paramsMap.put("pregnantOrderInfoStr", JSON.toJSONString(pregnantOrderInfoStr));
        }

        // Every option above feeds one call to moreTypeCallOrder. No key is removed after being
        // put.
        return applySchedulers(getApiService().moreTypeCallOrder(paramsMap));
    }



    /**
     * 查询地址
     */
    public rx.Observable<BaseEntity<AddressIntegration>> queryAddressIntegration(String cityCode, int serviceType){
        // Sends cityCode with the current user id and the fixed arguments 3 and 0.
        return applySchedulers(getApiService().queryAddressIntegration(cityCode, UserManager.getUserId(), 3, 0));
    }

    public rx.Observable<BaseEntity<Object>> cancelCollectRoute(String uid, String routeKey){
        // Forwarded unchanged; the result type is a plain Object.
        return applySchedulers(getApiService().cancelCollectRoute(uid, routeKey));
    }

    /**
     * 查询地址规则
     */
    public rx.Observable<BaseEntity<String>> queryAddressRules(AddressInfo addressInfo, int type, boolean isSearchCenter){

        // addressInfo must be non-null. The request carries the user id, a "lng,lat" center
        // string, a city code and a fixed ruleType "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("uid",UserManager.getUserId());

        String txtLocation;
        // A center point, when present, wins over the address's own coordinates. Longitude 120.5
        // and latitude 30.25 give "120.5,30.25".
        if(addressInfo.getCenter() != null){
            txtLocation = addressInfo.getCenter().getLng()+ "," + addressInfo.getCenter().getLat();
        }else{
            txtLocation = addressInfo.getLng()+ "," + addressInfo.getLat();
        }

        // A null city code is sent as an empty string, so the cityCode key is always present.
        String cityCode = addressInfo.getCityCode() == null ? "" : addressInfo.getCityCode();
        map.put("center",txtLocation);
        map.put("cityCode",cityCode);
        map.put("ruleType","1");
        // childPoiFlag is sent only for a center search. It is "1" when the address has no
        // sub-points (null or empty list) and "0" otherwise.
        if (isSearchCenter) {
            map.put("childPoiFlag",
                    addressInfo.getSubs() == null || addressInfo.getSubs().isEmpty() ? "1" : "0");
        }

        return applySchedulers(getApiService().queryPoiRuleExist(map));
    }

    /**
     * 乘客取消订单
     */
    public rx.Observable<BaseEntity<CancelDTO>> cancelOrderByCustomer(long orderNo, int revokeCode, String reqToken){
        // The order number, cancel code and request token are forwarded unchanged.
        return applySchedulers(getApiService().cancelOrderByCustomer(orderNo, revokeCode, reqToken));
    }

    /**
     * 查询弹窗内容
     */
    public rx.Observable<BaseEntity<String>> queryPopUpContentWithParams(String cityCode, String pageCode, String params, String companyId, String orderNo, String uid){
        // All six values pass through; the params string is not built here.
        return applySchedulers(getApiService().queryPopUpContentWithParams(cityCode, pageCode, params, companyId, orderNo, uid));
    }

    /**
     * 按关键字推荐地点
     */
    public rx.Observable<BaseEntity<FenceRecommend>> recommendPointByWord(String cityCode, String lat, String lng, String keyWord,int type){
        // Forwards the search values and appends two fixed "1" arguments.
        return applySchedulers(getApiService().recommendPointByWord(cityCode, lat, lng, keyWord,type,"1","1"));
    }

    public rx.Observable<BaseEntity<String>> queryPriorityMessageBar(HashMap<String, String> params) {

        // The caller's map is sent without changes.
        return applySchedulers(getApiService().queryPriorityMessageBar(params));
    }

    /**
     * 修改终点地址
     */
    public rx.Observable<BaseEntity<String>> modifyEndLocation(String bizExtInfo,long orderNo, AddressInfo endLocationInfo, long estimateFee, float estimateKm, long estimateMinute, String estimateKey) {

        // endLocationInfo must be non-null. estimateFee is sent under estimatePrice and
        // estimateMinute under travelMinute, so the keys differ from the parameter names.
        final BusinessMap map = new BusinessMap();
        map.put("endCityCode", endLocationInfo.getCityCode());
        map.put("endDistrict", endLocationInfo.getAdName());
        map.put("endDistrictCode", endLocationInfo.getAdCode());

        map.put("endLocation", endLocationInfo.getName());
        map.put("endPoiId", endLocationInfo.getPoiId());

        // estimateKm is formatted from a float, so 8.0f is sent as "8.0".
        map.put("estimateKm", String.valueOf(estimateKm));
        map.put("estimatePrice", String.valueOf(estimateFee));
        map.put("lg", String.valueOf(endLocationInfo.getLng()));
        map.put("lt", String.valueOf(endLocationInfo.getLat()));
        map.put("operatorType", "1");
        map.put("estimateKey", estimateKey);
        map.put("orderNo", String.valueOf(orderNo));
        map.put("travelMinute", String.valueOf(estimateMinute));

        // bizExtInfo is added only when non-empty. A null or empty value leaves the key out.
        if(!TextUtils.isEmpty(bizExtInfo)){
            map.put("bizExtInfo", bizExtInfo);
        }

        // Customer coordinates here come from UserManager's saved address, not from the live
        // location used by the estimate methods.
        if (UserManager.getAddressInfo() != null) {
            map.put("customerLt", String.valueOf(UserManager.getAddressInfo().getLat()));
            map.put("customerLg", String.valueOf(UserManager.getAddressInfo().getLng()));
        }

        return applySchedulers(getApiService().modifyEndLocation(map));
    }

    public rx.Observable<BaseEntity<VehicleControlInfo>> queryVehicleControlInfo(long orderNo, String ssid){
        // The order number and ssid are forwarded as given.
        return applySchedulers(getApiService().querySmartCabinIconInfo(orderNo, ssid));
    }

    /**
     * 检查能否修改起点
     */
    public rx.Observable<BaseEntity<String>> modifyStartLocationCheck(long orderNo) {
        // Takes only the order number. The actual change goes through modifyStartLocation with a
        // caller-built map.
        return applySchedulers(getApiService().modifyStartLocationCheck(orderNo));
    }

    /**
     * 查询智能车服务
     */
    public rx.Observable<BaseEntity<SmartCarService>> querySmartCarService(long orderNo, String extParamMap){
        // extParamMap is a string forwarded unchanged, not a map.
        return applySchedulers(getApiService().querySmartCarService(orderNo, extParamMap));
    }

    /**
     * 校验地点
     */
    public rx.Observable<BaseEntity<String>> checkPoi(String poiId, String title, double centerLng, double centerLat, String cityCode, int needDelHistory){
        // The center is passed as two doubles, not as a "lng,lat" string as in queryAddressRules.
        return applySchedulers(getApiService().checkPoi(poiId, title, centerLng, centerLat, cityCode, needDelHistory));
    }

    /**
     * 查询车次
     */
    public rx.Observable<BaseEntity<ArrayList<TrainDTO>>> queryTrainList(String cityCode,int subPointType){
        // Forwarded unchanged.
        return applySchedulers(getApiService().queryTrainStation(cityCode,subPointType));
    }

    /**
     * 真实身份查询
     */
    public rx.Observable<BaseEntity<CheckUesrReal>> checkUserRealName(String realName, String idcard){

        // The argument order changes here: idcard comes first, then the fixed "2", then realName.
        return applySchedulers(getApiService().validateHealthCode(idcard, "2", realName));
    }

    /**
     * 查询上传的路线
     */
    public rx.Observable<BaseEntity<String>> queryUploadPolyline(HashMap<String, String> paramsMap) {
        // Forwarded unchanged.
        return applySchedulers(getApiService().queryUploadPolyline(paramsMap));
    }

    /**
     * 收藏路线
     */
    public rx.Observable<BaseEntity<CollectRoute>> collectRoute(String uid, String startAddr,String endAddr,String start,String end,
                                         String orderNo,String routeId, String routeType) {
        // All eight route values are passed through in the same order they were received.
        return applySchedulers(getApiService().collectRoute(uid,startAddr,endAddr,start,end,orderNo,routeId,routeType));
    }

    /**
     * 查询真实照片
     */
    public rx.Observable<BaseEntity<RealPictureInfo>> queryRealPicture(Map<String,String> params){
        // The caller's map is sent as is.
        return applySchedulers(getApiService().queryRealPicture(params));
    }

    /**
     * 查询通用动态弹窗
     */
    public rx.Observable<BaseEntity<String>> queryCommonPopUpDynamic(HashMap<String, String> params){

        // Forwarded unchanged.
        return applySchedulers(getApiService().queryCommonPopUpDynamic(params));
    }

    /**
     * 查询腾讯路线点
     */
    public rx.Observable<BaseEntity<TencentRelayCurrentRouterInfoSteps>> queryTencentRouteStep(String origin, String destination, String wayPoints, int drivingStrategy){
        // origin, destination and wayPoints are already formatted strings, and drivingStrategy is
        // passed through as an int.
        return applySchedulers(getApiService().queryPolyline(origin, destination, wayPoints, drivingStrategy));
    }

    public rx.Observable<BaseEntity<String>> authorize() {
        // Only the current user id is sent.
        return applySchedulers(getApiService().authorize(UserManager.getUserId()));
    }

    /**
     * 获取用户备注标签
     */
    public rx.Observable<BaseEntity<RemarkTagsList>> queryRemarkTags(int situationId, String ruleId) {
        // Adds the current company number between the situation id and the rule id.
        return applySchedulers(getApiService().queryUserRemarkTags(situationId, UserManager.getCompanyNo(), ruleId));
    }

    /**
     * 将司机移出黑名单
     */
    public rx.Observable<BaseEntity<String>> deleteUserBlackList(String driverNo) {
        // Removes by driver number within the current company.
        return applySchedulers(getApiService().deleteUserBlackList(UserManager.getCompanyNo(), driverNo));
    }

    /**
     * 获取配置，cityCode 为空时传 "0000"
     */
    public rx.Observable<BaseEntity<ConfigDTO>> queryConfig(String cityCode, String templateKey){
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default city code.
        if(TextUtils.isEmpty(cityCode)){
            cityCode = "0000";
        }

        return applySchedulers(getApiService().queryBizConfig(cityCode, templateKey));
    }

    /**
     * 从订单列表删除订单
     */
    public rx.Observable<BaseEntity<String>> deleteOrderFromAppList(String orderNo){
        // Forwarded unchanged.
        return applySchedulers(getApiService().deleteOrderFromAppList(orderNo));
    }

    /**
     * 查询上车点引导
     */
    public rx.Observable<BaseEntity<String>> guideStation(double lng, double lat, String cityCode, long orderNo) {
        // The coordinates are forwarded as doubles, followed by two fixed "1" arguments and the
        // order number.
        return applySchedulers(getApiService().guideStation(lng, lat, cityCode, "1", "1", orderNo));
    }

    /**
     * 删除联系人
     */
    public rx.Observable<BaseEntity<String>> deleteUserContactInfo(String contactPhone){

        // Deletes by phone number only, with no user id added here.
        return applySchedulers(getApiService().deleteUserContactInfo(contactPhone));
    }

    /**
     * 查询声明弹窗内容
     */
    public rx.Observable<BaseEntity<StatementDTO>> queryPopUpContent(int pageCode){
        // The int page code is paired with the current company number.
        return applySchedulers(getApiService().queryPopUpContent(UserManager.getCompanyNo(), pageCode));
    }

    /**
     * 免佣订单列表
     */
    public rx.Observable<BaseEntity<String>> dualCameraGuardAggregation(Map<String, String> paramsMap){

        // Forwarded unchanged.
        return applySchedulers(getApiService().queryDualCameraGuardAggregation(paramsMap));
    }


    /**
     * 提交地址信息
     */
    public rx.Observable<BaseEntity<String>> submitAddressInfo(AddressInfo addressInfo){
        // addressInfo must be non-null. Coordinates go into the fastjson object as numbers, not
        // strings, and the name is stored under title.
        JSONObject paramsMap = new JSONObject();
        paramsMap.put("adCode", addressInfo.getAdCode());
        paramsMap.put("adName", addressInfo.getAdName());
        paramsMap.put("address", addressInfo.getAddress());
        paramsMap.put("cityCode", addressInfo.getCityCode());
        paramsMap.put("cityName", addressInfo.getCityName());
        paramsMap.put("lat", addressInfo.getLat());
        paramsMap.put("lng", addressInfo.getLng());
        paramsMap.put("poiId", addressInfo.getPoiId());
        paramsMap.put("title", addressInfo.getName());
        paramsMap.put("poiTypeCode", addressInfo.getTypeCode());

        // Center, entrance and exit points are each optional. A missing point adds neither of its
        // two keys.
        CaocaoLatLng center = addressInfo.getCenter();
        if (center != null) {
            paramsMap.put("centerLatF", center.getLat());
            paramsMap.put("centerLngF", center.getLng());
        }
        CaocaoLatLng enter = addressInfo.getEnter();
        if (enter != null) {
            paramsMap.put("entrLatF", enter.getLat());
            paramsMap.put("entrLngF", enter.getLng());
        }
        CaocaoLatLng exit = addressInfo.getExit();
        if (exit != null) {
            paramsMap.put("exitLatF", exit.getLat());
            paramsMap.put("exitLngF", exit.getLng());
        }
        paramsMap.put("businessArea", addressInfo.getBusinessArea());
        paramsMap.put("typeDesc", addressInfo.getTypeDes());
        paramsMap.put("parentPoiId", addressInfo.getParentPoiId());
        // The request carries a JSON array, here with exactly one element, plus the address's city
        // code as a separate argument.
        List<JSONObject> list = new ArrayList<>();
        list.add(paramsMap);
        return applySchedulers(getApiService().saveSearchPois(addressInfo.getCityCode(), JsonUtils.toJson(list)));
    }

    /**
     * 免佣订单分享入口
     */
    public rx.Observable<BaseEntity<EntranceShareInfoData>> queryEntranceShare(HashMap<String, String> map){

        // Forwarded unchanged.
        return applySchedulers(getApiService().queryDualCameraGuardEntrance(map));
    }

    /**
     * 保存敏感订单的用车原因
     */
    public rx.Observable<BaseEntity<String>> saveSensitiveOrderReason(long orderNo, String sensitiveOrderUserReason){

        // The order number stays a long and the reason text is passed as given.
        return applySchedulers(getApiService().saveSensitiveOrderReason(orderNo, sensitiveOrderUserReason));
    }

    /**
     * 初始化双摄守护截帧
     */
    public rx.Observable<BaseEntity<String>> initDualCameraGuardTruncation(Map<String, String> map){

        // Forwarded unchanged.
        return applySchedulers(getApiService().initDualCameraGuardTruncation(map));
    }

    /**
     * 关键字检索
     */
    public rx.Observable<BaseEntity<SearchKeywordsResult>> searchKeywords(String city, String keywords, CaocaoAddressInfo location, int scene) {
        // keywords is added only when non-empty and coordinates only for a non-null location, so a
        // bare city search is possible.
        HashMap<String, String> map = new HashMap<>();
        map.put("city", city);
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        if (location != null) {
            map.put("latitude", location.getLat() + "");
            map.put("longitude", location.getLng() + "");
        }
        // Reads a config switch and logs it. Only the exact string "1" turns cityLimit on; null or
        // any other value gives "0".
        String cityLimitValue = ConfigJsonUtils.getStringConfig("lsgw_business_search", "searchCityLimitEnable");
        Logger.i("searchKeywords", "searchCityLimitEnable = " + cityLimitValue);
        map.put("cityLimit", TextUtils.equals(cityLimitValue, "1") ? "1" : "0");
        map.put("requireChildren", "1");
        map.put("scene", scene + "");
        map.put("requireExtension", "1");
        // Fixed paging values: this method always asks for page 1, and a later page cannot be
        // requested through it.
        map.put("offset", "18");
        map.put("page", "1");
        // The mapping is inverted: sorting enabled in BsConfig sends "0" and disabled sends "1".
        map.put("sortRule", BsConfig.isSortRuleEnabled() ? "0" : "1");
        map.put("mapSource", "amap");
        return applySchedulers(getApiService().searchKeywords(map));
    }

    /**
     * 查询价格表接口
     */
    public rx.Observable<BaseEntity<EstimatePriceList>> estimatePriceByRoute(HashMap<String, String> params) {
        // Unlike the other estimate methods, nothing is added to the caller's map: no user, device
        // or location keys.
        return applySchedulers(getApiService().estimatePrice(params));
    }

    /**
     * 查询预约规则
     */
    public rx.Observable<BaseEntity<SituationRuler>> querySituationRule(int situationId, String beginCityCode, Long ruleId, Long createTime) {
        // ruleId and createTime are boxed Longs, so callers can pass null. They are forwarded
        // unchanged next to the current company number.
        return applySchedulers(getApiService().selectPersonRuleForSituation(situationId, UserManager.getCompanyNo(), beginCityCode,
                ruleId, createTime));
    }


    /**
     * 查询订单预计行程
     */
    public rx.Observable<BaseEntity<TencentRelayEtaInfo>> queryEtaInfo(String orderNo){
        // The order number string is forwarded unchanged.
        return applySchedulers(getApiService().queryOrderEtaInfo(orderNo));
    }

    /**
     * 查询规则说明
     */
    public rx.Observable<BaseEntity<SituationRuler>> selectPersonRule(long situationId, String beginCityCode, Long ruleId, Long createTime){
        // Like querySituationRule, but situationId is a long and the service method is
        // selectPersonRule.
        return applySchedulers(getApiService().selectPersonRule(situationId, UserManager.getCompanyNo(), beginCityCode,
                ruleId, createTime));
    }

    /**
     * 查询企业信息
     */
    public rx.Observable<BaseEntity<AccountV2>> queryAccount(String companyNo){
        // Uses the companyNo argument, not UserManager's company number.
        return applySchedulers(getApiService().getCompanyAccount(companyNo));
    }

    /**
     * 行程中选择路线
     */
    public rx.Observable<BaseEntity<String>> chooseRouteHalfWay(String orderNo, String bizExtInfo, String scene,
                                                            String estimateKey, String pathId, String customizeRouteId) {
        // All six route choice values pass through in order.
        return applySchedulers(getApiService().chooseRouteHalfWay(orderNo, bizExtInfo, scene, estimateKey, pathId, customizeRouteId));
    }

    /**
     * 查询邀请订单预估价格
     */
    public rx.Observable<BaseEntity<EstimatePriceList>> estimateCallBean(CallBean callBean , String serviceTypeCodes, String approvalId,
                                                                         long tollAcount, String deduceServiceTypeCode) {
        // Converts the bean with CallOrderDTO.getCallOrderDTO and a null second argument, then
        // delegates to estimatePriceByOrder with scene "10". Schedulers are applied inside that
        // method, not here.
        CallOrderDTO callOrderParams = CallOrderDTO.getCallOrderDTO(callBean, null);
        HashMap<String,String> tollAcountMap = new HashMap<String, String>();
        // The toll amount becomes a string by concatenation, so 500 is sent as "500" and 0 as "0".
        tollAcountMap.put("tollAcount",tollAcount+"");
        AddressInfo addressInfo = callBean.mEndAddressInfo;
        // endCityCode is added only when the bean has an end address. It reaches the request
        // through the extra-entries merge in estimatePriceByOrder.
        if (addressInfo != null) {
            tollAcountMap.put("endCityCode", addressInfo.getCityCode());
        }
        return estimatePriceByOrder(callOrderParams, serviceTypeCodes, approvalId, tollAcountMap, "10", deduceServiceTypeCode);

    }


    /**
     * 发送留言
     */
    public rx.Observable<BaseEntity<String>> sendMessage(HashMap<String, String> param){
        // Forwarded unchanged.
        return applySchedulers(getApiService().sendMessage(param));
    }


    /**
     * 航班状态
     */
    public rx.Observable<BaseEntity<String>> acquireFlight(String flightNo, String flightDate){
        // The flight number and date strings are passed as given, with no format check.
        return applySchedulers(getApiService().acquireFlight(flightNo, flightDate));
    }

    /**
     * 编辑用户偏好
     */
    public rx.Observable<BaseEntity<String>> editUserLikesCommon(String userLikes){
        // The preference string is forwarded unchanged; getPreference reads the stored values
        // back.
        return applySchedulers(getApiService().editUserLikesCommon(userLikes));
    }

}
