/*
 * Runs the business ride-confirmation screen: it fetches car types for a key, builds a route
 * controller whose ready callback starts a price estimate, and submits the order with route and
 * pickup/drop-off extras, turning each server error code into a tip, dialog or page jump.
 * Submission is layered: checkAndSubmit may run a pre-call check, the fragment then calls callCar,
 * and realCallCar posts the order and uploads the chosen route on success. State shared across
 * these steps is the lazily created routeStrategy, the cached carTypeBizs keyed by lastCarTypeKey,
 * the per-call pathId, and lastCallTime, which moves forward only after a successful order. Side
 * flows poll nearby cars while the page is resumed, load one ad per use time, and resolve region
 * city codes for the start and end addresses.
 */
package cn.gartania.business.module.confirm;

import rx.functions.Func2;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.Subscriber;
import rx.Observable;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.upload.RouteUploader;
import belvivo.sdk.strategy.upload.util.PathCodec;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.biz.common.second.OrderPageFactory;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.NearCar;
import cn.gartania.biz.common.DTO.response.RecentCostCenter;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.DTO.ExtPoiInfo;
import cn.gartania.business.DTO.MarkerLocation;
import cn.gartania.business.DTO.NaviLocation;
import cn.gartania.business.DTO.StartLocationExt;
import cn.gartania.business.DTO.event.CallOrderSuccessEvent;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.DTO.response.StartEndCityCode;
import cn.gartania.business.DTO.response.StatementDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.helper.RouteTrackHelper;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.route.EmptyRouteController;
import cn.gartania.business.module.confirm.route.MultiRoutePlanner;
import cn.gartania.business.module.confirm.route.RouteController;
import cn.gartania.business.module.confirm.route.SingleRoutePlanner;
import cn.gartania.business.module.orderlist.OrderListFragemnt;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.belvivo.rxretrofit.BaseEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfirmPresenter extends BasePresenter2<ConfirmFragment> {
    /**
     * Pending near-car timer and request; loadNearCars cancels it before starting a new one, so
     * only one poll chain is live.
     */
    private Subscription nearCarSubscription;
    /**
     * Pre-call availability request; a new check unsubscribes the previous one so a late answer
     * cannot overwrite a newer one.
     */
    private Subscription checkSubscription;
    /**
     * Two-minute car-type refresh timer from scheduleCarTypeRefresh; loadCarTypes cancels it on
     * entry.
     */
    private Subscription delayedSubscription;
    /**
     * Created once, on the first prepareRouteStrategy call, and reused afterwards; while null,
     * realCallCar returns at once and route queries return null or -1.
     */
    private RouteController routeStrategy;
    /**
     * Shows the statement dialog for order error codes 24000 to 24999 and is dismissed in
     * onCleanup.
     */
    private StatementDialogHolder orderHandler;
    /**
     * Server time sent with each order call; set at construction and replaced only inside the
     * success callback of a call.
     */
    private long lastCallTime;
    private Dialog lessPriceDialog;
    private Dialog actionDialog;
    private Dialog unfinishOrderDialog;
    private Dialog mismatchDialog;
    private Dialog repeatDialog;
    /**
     * Use time whose ads were last loaded; it is zeroed before every request and set only on
     * success, so a failed load is retried on the next call with the same time.
     */
    private long adTime;
    /**
     * MD5 id made by generatePathId for the order being placed; uploadPath reads it after success,
     * and the call's onFinish resets it to an empty string.
     */
    private String pathId;
    /**
     * Car types from the last non-failed fetch; estimatePrice uses them to attach a biz object to
     * each estimate by service type.
     */
    private ArrayList<CarType.BizsBean> carTypeBizs;
    /**
     * Key of the cached carTypeBizs; set back to null when a fetch returns no types, so the next
     * call with that key fetches again.
     */
    private String lastCarTypeKey;
    /**
     * Route-choice flag from the car-type response; 1 makes the multi-route planner allow user
     * choice and lets realCallCar send the chosen route id. It is read only when the controller is
     * first built.
     */
    private int routeChooseMode;

    /**
     * Action run by showActionDialog when the right-hand button is pressed.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * pathId starts as an empty string rather than null, and lastCallTime starts at construction
     * time until an order succeeds.
     */
    public ConfirmPresenter(ConfirmFragment fragment) {
        super(fragment);
        orderHandler = new StatementDialogHolder(this.fragment);
        lastCallTime = DateUtil2.currentServerTimeMillis();
        pathId = "";
    }

    /**
     * Does nothing while a price dialog is already visible; its right button resubmits through the
     * fragment with the flag set to true.
     */
    public void showPriceLessDialog() {
        if (lessPriceDialog != null && lessPriceDialog.isShowing()) {
            return;
        }
        lessPriceDialog = DialogUtils.showConfirm(fragment.activity, getString2(R.string.price_less), null, getString2(R.string.cancel_use_car), getString2(R.string.call_again), false, false, false, new DialogUtils.DialogListener() {
            @Override
            public boolean onRightClick() {
                fragment.submitCallOrder(true);
                return true;
            }
        });
    }

    /**
     * Asks the controller to redraw; no effect before a controller exists.
     */
    protected void stopRouteStrategy() {
        if (routeStrategy != null) {
            routeStrategy.redraw();
        }
    }

    /**
     * Locks the page and shows loading before the request; realCallCar repeats the same three
     * steps, and callSpecial reaches the order API as its realCall flag.
     */
    public void callCar(final CallBean call, boolean callSpecial) {
        fragment.setSubmitEnabled(false);
        fragment.setBlocked(true);
        DialogUtils.showLoading(fragment.activity);
        realCallCar(call, callSpecial);
    }

    /**
     * Unsubscribing stops both the delay timer and any request still in flight.
     */
    public void cancelNearCarRequest() {
        if (nearCarSubscription != null) {
            nearCarSubscription.unsubscribe();
        }
    }

    /**
     * A null line is ignored; otherwise the tap goes to the active route controller.
     */
    public void setPolyline(CaocaoPolyline line) {
        if (line == null) {
            return;
        }
        if (routeStrategy != null) {
            routeStrategy.onPolylineClick(line);
        }
    }

    /**
     * Checks the POI with the given type and hands the returned id and the caller's realCheck flag
     * back to the fragment; failures go only to the default subscriber handling.
     */
    public void queryAddressInfo(AddressInfo addressInfo, int type, boolean realCheck) {
        BusinessApi2.getInstance().checkPoi(addressInfo.getPoiId(), addressInfo.getName(), addressInfo.getLng(), addressInfo.getLat(), addressInfo.getCityCode(), type)
            .subscribe(new BusinessSubscriber<String>() {
                @Override
                protected void onFailed(int errorCode, String msg) {
                    super.onFailed(errorCode, msg);
                }

                @Override
                protected void onCCSuccess(String poiId) {
                    fragment.checkPoiResult(poiId, realCheck);
                }
            });
    }

    /**
     * Stays 0 until a car-type fetch with a non-empty list has set it.
     */
    public int getAllowChooseRoute() {
        return routeChooseMode;
    }

    /**
     * 准备路线规划
     */
    public void prepareRouteStrategy(CallBean callBean) {
        // Order types 5 and 6 get a controller that does no planning, while all other types get
        // the multi-route planner; the choice holds for the presenter's lifetime because the
        // controller is built only once.
        if (routeStrategy == null) {
            if (isPreplanOrderType(callBean.mOrderType)) {
                Logger.i("confirm", "当前订单不需要规划，直接预估");
                routeStrategy = new EmptyRouteController();
            } else {
                routeStrategy = new MultiRoutePlanner(routeChooseMode == 1);
            }
            // Route success starts a price estimate; route failure zeroes the estimated distance
            // and time and shows the error view.
            routeStrategy.setListener(new RouteController.RouteListener() {
                @Override
                public void onRouteReady() {
                    estimatePrice();
                }

                @Override
                public void onRouteError(Throwable e) {
                    Logger.i("confirm", "行前选路规划异常，高德系列接口失败");
                    resetEstimate();
                }
            });
        }
        // Planning runs on every call, so a changed start or end is replanned by the same
        // controller.
        routeStrategy.planRoute(callBean, fragment);
    }

    /**
     * True only for order types 5 and 6.
     */
    private boolean isPreplanOrderType(int orderType) {
        return orderType == 5 || orderType == 6;
    }

    /**
     * Submit stays disabled from here while the estimate is requested.
     */
    protected void estimatePrice() {
        fragment.setSubmitEnabled(false);
        final CallBean callBean = fragment.callBean;
        long currentTime;
        // Order type 1 uses the current server time and every other type uses the booked use time;
        // this time is used only to pick the ads.
        if (callBean.mOrderType == 1) {
            currentTime = DateUtil2.currentServerTimeMillis();
        } else {
            currentTime = callBean.mUseTime;
        }

        // 获取广告
        loadHomeAds(currentTime);
        // 获取类型id
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < fragment.carTypes.size(); i++) {
            CarType.BizsBean bizBean = fragment.carTypes.get(i);
            if (i != 0) {
                types.append(",");
            }
            if (bizBean.getSubBiz() != null) {
                Logger.i("comf", "费用预估，车型中含有子车型:" + bizBean.getSubBiz().getTypeNo());
                types.append(bizBean.getSubBiz().getTypeNo());
                types.append(",");
            }
            types.append(bizBean.getTypeNo());
        }
        // Phone stays an empty string when no contact user is set.
        String approvalId = fragment.getApprovalId();
        Tracker.trackEvent("F200096");
        String phone = "";
        if (fragment.contactUser != null) {
            phone = fragment.contactUser.getPhone();
        }
        BusinessApi2.getInstance().estimateCallBean(callBean, types.toString(), approvalId, fragment.feeAmount, phone).compose(this.bindUntilHide()).subscribe(new BusinessSubscriber<EstimatePriceList>(true) {
            @Override
            protected void onCCSuccess(EstimatePriceList data) {
                Tracker.trackEvent("F200097");
                // A null body shows the error view, while a null or empty list shows the no-car
                // tip.
                if (data == null) {
                    fragment.showErrorView();
                } else if (data.getEstimatePriceList() == null) {
                    fragment.showNoCarTip(getString2(R.string.no_car_can_use));
                } else if (data.getEstimatePriceList().size() == 0) {
                    fragment.showNoCarTip(getString2(R.string.no_car_can_use));
                } else {
                    ArrayList<EstimatePrice> list = data.getEstimatePriceList();
                    // Each estimate is paired with the matching cached car type before defaults
                    // are applied, because applyServiceTypeDefaults changes flags on those biz
                    // objects.
                    for (EstimatePrice dto : list) {
                        dto.setBizVO(ConfirmAdapterV2.findBizByTypeNo(dto.getServiceType(), carTypeBizs));
                    }
                    applyServiceTypeDefaults(list);
                    fragment.showEstimateResult(data);
                    Tracker.trackEvent("F200100");
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                UXDetector.event("F200215");
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", baseEntity.code + "");
                UXDetector.event("F200215", params);
                if (baseEntity.code == 20005) {
                    fragment.showNoCarTip(getString2(R.string.city_no_open_one_line));
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                Tracker.trackEvent("F200098");
                fragment.showErrorView();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                TimeTracker.reportTimer(fragment.timerKey, "F210006");
            }
        });
    }

    /**
     * Without a route controller no order is sent.
     */
    private void realCallCar(final CallBean callBean, final boolean realCall) {
        if (routeStrategy == null) {
            return;
        }
        fragment.setSubmitEnabled(false);
        fragment.setBlocked(true);
        DialogUtils.showLoading(fragment.activity);
        int routeType = routeStrategy.getRouteType();
        // generatePathId also stores the id in the pathId field, which uploadPath later reads.
        final String currentPathId = generatePathId(routeStrategy.getRouteType());

        final HashMap<String, String> params = new HashMap<>();
        // Route type -1 is the one case that skips route selection; otherwise the chosen route id
        // is sent only when user choice is on (mode 1) and the route type is not 1, and an empty
        // string is sent in every other case.
        if (routeType != -1) {
            if (routeChooseMode == 1 && routeType != 1) {
                callBean.customizeRouteId = routeStrategy.getRouteId();
            } else {
                callBean.customizeRouteId = "";
            }
            Logger.i("confirm", "realCallCar  customizeRouteId:" + callBean.customizeRouteId + "  pathID:" + currentPathId + "  end");
        } else {
            // 包车单，清空数据
            callBean.customizeRouteId = "";
            Logger.i("confirm", "realCallCar 包车单下单叫车");
        }
        // Builds the extra location info sent as JSON; if anything here throws, the trace is
        // printed and the order still goes out with callBean.bizExtInfo left as it was.
        try {
            PathResult pathResult = getCurrentPathResult();
            ExtPoiInfo extPoiInfo = new ExtPoiInfo();
            NaviLocation naviLocation = new NaviLocation();
            MarkerLocation markerLocation = new MarkerLocation();
            // Coordinates at or below zero count as missing, so the navigation end is attached
            // only when both are positive.
            if (pathResult != null) {
                if (pathResult.getNaviEndLat() > 0 && pathResult.getNaviEndLng() > 0) {
                    naviLocation.setNaviEndLat(pathResult.getNaviEndLat());
                    naviLocation.setNaviEndLng(pathResult.getNaviEndLng());
                    naviLocation.setNaviEndPoi(pathResult.getNaviEndPoi());
                    extPoiInfo.setNaviEndLocation(naviLocation);
                }
                // With a positive marker end from the route, it is used and compared with the
                // order's end address; otherwise the order's own end coordinates are used.
                if (pathResult.getMarkEndLat() > 0 && pathResult.getMarkEndLng() > 0) {
                    markerLocation.setMarkerEndLat(pathResult.getMarkEndLat());
                    markerLocation.setMarkerEndLng(pathResult.getMarkEndLng());
                    // Any failure in mismatch tracking is swallowed so that tracking cannot stop
                    // the order.
                    try {
                        trackEndPointMismatch(pathResult, callBean.mEndAddressInfo);
                    } catch (Throwable e) {
                    }
                } else {
                    markerLocation.setMarkerEndLat(callBean.mEndAddressInfo.getLat());
                    markerLocation.setMarkerEndLng(callBean.mEndAddressInfo.getLng());
                }
                // The marker POI id comes from the order's end address in both cases.
                markerLocation.setMarkerEndPoi(callBean.mEndAddressInfo.getPoiId());
                extPoiInfo.setMarkerEndLocation(markerLocation);
            }
            StartLocationExt startLocationExt = null;
            // Pickup guide data is attached only when a guide rule id or a real-scene picture is
            // present.
            if (!TextUtils.isEmpty(callBean.guide_ruleId) || !TextUtils.isEmpty(callBean.realisticPic)) {
                startLocationExt = new StartLocationExt();
                startLocationExt.setRouteName(callBean.guide_routeName);
                startLocationExt.setAreaIndex(callBean.guide_areaIndex);
                startLocationExt.setRuleId(callBean.guide_ruleId);
                startLocationExt.setRealisticPic(callBean.realisticPic);
                extPoiInfo.setStartLocationExt(startLocationExt);
            }
            BizExtInfo bizExtInfo = new BizExtInfo();
            bizExtInfo.setExtPoiInfo(extPoiInfo);
            if (startLocationExt != null) {
                callBean.startLocationExt = JSON.toJSONString(startLocationExt);
                bizExtInfo.setStartLocationExt(startLocationExt);
                // The picture field is written as an empty string rather than left out when no
                // picture is set.
                if (!TextUtils.isEmpty(callBean.realisticPic)) {
                    bizExtInfo.setStartLocationExt_realisticPic(callBean.realisticPic);
                } else {
                    bizExtInfo.setStartLocationExt_realisticPic("");
                }
                Logger.i("comf", "实景图信息不为空:" + callBean.startLocationExt);
            }
            // startLocationExt appears in both extPoiInfo and bizExtInfo; turning off fastjson's
            // circular-reference detection writes it out in full both times instead of as a "$ref"
            // pointer.
            callBean.bizExtInfo = JSON.toJSONString(bizExtInfo, SerializerFeature.DisableCircularReferenceDetect);
            Logger.i("comf", "bizExtInfo:" + callBean.bizExtInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The controller's path parameters become extra request params; when none exist, null is
        // sent instead of an empty map.
        HashMap<String, String> pathParams = routeStrategy.getPathParams();
        if (!CollectionUtil.isMapEmpty(pathParams)) {
            params.putAll(pathParams);
        }

        // Empty address names are filled in before the bean is sent.
        RouteTrackHelper.fillEmptyAddressNames(callBean);
        Tracker.trackEvent("F200103");
        BusinessApi.getInstance().callCarWithBean(callBean, realCall, currentPathId, lastCallTime, CollectionUtil.isMapEmpty(params) ? null : params).subscribe(new BusinessSubscriber<CallCar>() {
            @Override
            protected void onCCSuccess(CallCar data) {
                // 成功
                Tracker.trackEvent("F200104");
                // 成功 才能修改

                lastCallTime = DateUtil2.currentServerTimeMillis();
                // A repeat-call notice from the server is shown as a toast without stopping the
                // success flow.
                if (!TextUtils.isEmpty(data.getRepeatCallMsg())) {
                    ToastHelper.showMessage(data.getRepeatCallMsg());
                }
                // Other screens learn of the new order through the default EventBus, tagged with
                // the order's service type.
                CallOrderSuccessEvent orderSuccessEvent = new CallOrderSuccessEvent();
                orderSuccessEvent.setServiceType(callBean.callServiceType);
                org.greenrobot.eventbus.EventBus.getDefault().post(orderSuccessEvent);
                // Uploads the chosen route using the pathId field set by generatePathId for this
                // call.
                uploadPath(callBean);
                HashMap<String, String> success = new HashMap<>();
                success.put("param1", String.valueOf(data.getOrderNo()));
                success.put("param2", "1");
                Tracker.trackCustomEvent("J163120", null, 0, success);

                // The waiting page gets the same path id that was sent with the order.
                CallOrderDTO callOrderDTO = CallOrderDTO.getCallOrderDTO(callBean, currentPathId);


                fragment.showWaitingPage(data, callOrderDTO);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                UXDetector.event("F200485");
                if (baseEntity.code >= 24000 && baseEntity.code <= 24999) {
                    UXDetector.event("F200224");
                    showStatement(baseEntity.code);
                    trackOrderError(baseEntity.code, baseEntity.message);
                    return true;
                }
                switch (baseEntity.code) {
                    case 10125:
                        UXDetector.event("F200216");
                        long orderNo = JsonUtils.getLong(JsonUtils.toJson(baseEntity.data), "orderNo");
                        showUnfinishOrderDialog(orderNo);
                        Tracker.trackEvent("F200104");
                        break;
                    case 10126:
                        Tracker.trackEvent("F200104");
                        showUnfinishOrderDialog(null);
                        break;
                    case 10127:
                        UXDetector.event("F200216");
                        // An order number of 0 is treated as no order, which opens the order list
                        // instead of one order's details.
                        long temp = JsonUtils.getLong(JsonUtils.toJson(baseEntity.data), "orderNo");
                        if (temp == 0L) {
                            showUnfinishOrderDialog(null);
                        } else {
                            showUnfinishOrderDialog(temp);
                        }
                        Logger.i("comf", "code :" + baseEntity.code);
                        Tracker.trackEvent("F200104");
                        break;
                    // These codes offer a resubmit through the price dialog, which calls again
                    // with the flag set to true.
                    case 20008:
                    case 41001:
                    case 41002:
                    case 41005:
                    case 90007:
                        UXDetector.event("F200217");
                        showPriceLessDialog();
                        break;
                    case 41010:
                        UXDetector.event("F200218");
                        // 必填
                        SituationsBean situationsBean = fragment.callBean.situationsBean;
                        if (situationsBean != null) {
                            if (situationsBean.getCustomerRule() != null) {
                                situationsBean.getCustomerRule().setIsCommentMust(1);
                                Tracker.trackEvent("F200104");
                                fragment.goToRemarkPage();
                            }
                        }
                        break;

                    // These codes show the server message with a single acknowledge button.
                    case 41018:
                    case 41019:
                    case 41020:
                    case 41021:
                    case 41022:
                    case 50007:
                    case 50008:
                        UXDetector.event("F200236");
                        showOkDialog(baseEntity.message, getString2(R.string.i_know), null);
                        break;

                    case 1100082:
                        UXDetector.event("F200219");
                        Tracker.trackEvent("F200104");
                        // Confirming re-runs the estimate so prices are fetched again.
                        showOkDialog(getString2(R.string.no_coupon), getString2(R.string.confirm), new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                estimatePrice();
                            }
                        });
                        break;

                    case 1100086:
                        UXDetector.event("F200221");
                        fragment.goToRealAuth();
                        ToastHelper.showMessage(baseEntity.message);
                        break;

                    case 1100085:
                        UXDetector.event("F200220");
                        // Unlike the other dialogs, a visible mismatch dialog is dismissed and
                        // replaced, so the newest message is always the one shown.
                        if (mismatchDialog != null && mismatchDialog.isShowing()) {
                            mismatchDialog.dismiss();
                        }
                        mismatchDialog = DialogUtils.showConfirm(fragment.activity, null, baseEntity.message, null, getString2(R.string.confirm), false, false, false, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onRightClick() {
                                return true;
                            }
                        });
                        mismatchDialog.show();
                        break;

                    case 1200001:
                        UXDetector.event("F200222");
                        // The right button opens the pending-payment web page.
                        showActionDialog(getString2(R.string.bs_order_need2pay), getString2(R.string.cancel),
                            getString2(R.string.bs_to_pay), new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    WebLinkHelper.openWebPageWithTitle("offical/applicant/list/after?", true);
                                }
                            });
                        break;
                    case 1300001:
                        UXDetector.event("F200225");
                        // An empty message shows nothing.
                        showSingleHint(baseEntity.message);
                        break;
                    default:
                        //埋点  报错代码
                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", baseEntity.code + "");
                        UXDetector.event("F200226", params);
                        ToastHelper.showMessage(baseEntity.message);
                        break;
                }
                trackOrderError(baseEntity.code, baseEntity.message);
                return true;
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                trackOrderError(errCode, errMsg);
                ToastHelper.showMessage(errMsg);
                Tracker.trackEvent("F200105");
                if (NetworkErrorUtil.isRetryableErrorCode(errCode)) {
                    UXDetector.event("F200223");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                fragment.setBlocked(false);
                DialogUtils.hideLoading(fragment.activity);
                fragment.setSubmitEnabled(true);
                pathId = "";
            }
        });
    }

    /**
     * Sends the code and message under one custom event; it is used for every failed-order path in
     * realCallCar.
     */
    private void trackOrderError(int code, String message) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("param1", String.valueOf(code));
        params.put("param2", message);
        Tracker.trackCustomEvent("J161130", null,0,params);
    }

    /**
     * One-time preselection: every returned type is first unmarked, then each type listed in the
     * fragment's comma list is marked. Example: list "2,5" with estimates 2, 3 and 5 marks 2 and 5
     * only. The list is cleared afterwards, so later estimates keep the flags they arrive with.
     */
    private void applyServiceTypeDefaults(ArrayList<EstimatePrice> data) {
        if (fragment.otherDto == null) {
            return;
        }
        if (fragment.otherDto.serviceTypes == null) {
            return;
        }
        String[] typeArray = fragment.otherDto.serviceTypes.split(",");
        if (typeArray.length == 0) {
            return;
        }
        for (EstimatePrice dto : data) {
            dto.getBizVO().setTypeDefaultChoose(false);
        }
        for (String serviceType : typeArray) {
            for (EstimatePrice dto : data) {
                // The numeric service type is compared as text with each listed entry.
                if (("" + dto.getServiceType()).equals(serviceType)) {
                    dto.getBizVO().setTypeDefaultChoose(true);
                }
            }
        }
        // 只用一次就抹除
        fragment.otherDto.serviceTypes = null;
    }

    /**
     * Exact double comparison; a point that differs in either coordinate sends both the order end
     * and the marker end as strings.
     */
    private void trackEndPointMismatch(PathResult result, AddressInfo mEndAddressInfo) {
        if (result.getMarkEndLat() == mEndAddressInfo.getLat() && result.getMarkEndLng() == mEndAddressInfo.getLng()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderEndLat", mEndAddressInfo.getLat() + "");
        map.put("orderEndLng", mEndAddressInfo.getLng() + "");
        map.put("markEndLat", result.getMarkEndLat() + "");
        map.put("markEndLng", result.getMarkEndLng() + "");
        Tracker.trackEventWithParams("F200210", "", map);
    }

    /**
     * Pre-call check; success goes straight to the company-payment state on the fragment.
     */
    private void checkCallAvailability() {
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }
        checkSubscription = BusinessApi.getInstance().fetchPreCallInfo(fragment.callBean)
            .subscribe(new BusinessSubscriber<String>() {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    int showType = R.drawable.bs_icon_alert_normal;
                    // Codes 202000 to 202100 show their message with the normal alert icon and
                    // stop here.
                    if (baseEntity.code >= 202000 && baseEntity.code <= 202100) {
                        UXDetector.event("F200229");
                        HashMap<String, String> trackParams = new HashMap<>();
                        trackParams.put("param1", baseEntity.message);
                        trackParams.put("param2", String.valueOf(fragment.getSituationId()));
                        Tracker.trackShowEvent("J163126", null, trackParams);
                        fragment.showTipWithIcon(baseEntity.message, showType);
                        return true;
                    }
                    if (baseEntity.code == 1100091) {
                        UXDetector.event("F200227");
                    }
                    // Code 1100092 greys out submit before falling into the tip branch below.
                    if (baseEntity.code == 1100092) {
                        UXDetector.event("F200230");
                        // 置灰
                        fragment.setSubmitEnabled(false);
                    }
                    switch (baseEntity.code) {
                        // 23000 and 1100092 switch to the unconform icon and then fall through
                        // into the 20005 branch, which tracks the message and shows the tip; 20005
                        // itself keeps the normal icon. Any other code, 1100091 included, is
                        // counted and passed to the default handler.
                        case 23000:
                        case 1100092:
                            showType = R.drawable.bs_icon_hint_unconform;
                        case 20005:
                            //埋点  报错代码
                            UXDetector.event("F200228");
                            HashMap<String, String> trackParams = new HashMap<>();
                            trackParams.put("param1", baseEntity.message);
                            trackParams.put("param2", String.valueOf(fragment.getSituationId()));
                            Tracker.trackShowEvent("J163126", null, trackParams);
                            fragment.showTipWithIcon(baseEntity.message, showType);
                            break;
                        default:
                            //埋点  报错代码
                            HashMap<String, String> params = new HashMap<>();
                            params.put("param1", baseEntity.code + "");
                            UXDetector.event("F200231", params);
                            return super.onBizError(baseEntity);
                    }
                    return true;
                }

                @Override
                protected void onFailed(int errCode, String errMsg) {
                    // Failures show a toast and replace the page with the error view.
                    super.onFailed(errCode, errMsg);
                    ToastHelper.showMessage(errMsg);
                    fragment.showErrorView();
                }

                @Override
                protected void onCCSuccess(String data) {
                    fragment.showCompanyPayState();
                }
            });
    }

    /**
     * Loading covers the content request and is hidden when it ends, whatever the result; the
     * returned content is shown by orderHandler together with the error code.
     */
    private void showStatement(int code) {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().queryPopUpContent(code).compose(bindUntilHide()).subscribe(new BusinessSubscriber<StatementDTO>(true) {
            @Override
            protected void onCCSuccess(StatementDTO data) {
                orderHandler.showStatementDialog(data, code);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoading(fragment.activity);
            }
        });
    }

    /**
     * With one address missing, only the other is resolved and its code goes in its own slot; with
     * both missing, the fragment gets null. With both present, the two lookups are zipped into one
     * result.
     */
    public void checkRegionCityCode(AddressInfo start, AddressInfo end) {
        Logger.i("comf", "start regionCityCode");
        if (start == null) {
            checkRegionCity(end, false);
        } else if (end == null) {
            checkRegionCity(start, true);
        } else {
            Observable<StartEndCityCode> startEndCityCodeObservable = Observable.zip(buildCityCodeObservable(start),
                buildCityCodeObservable(end), new Func2<String, String, StartEndCityCode>() {
                    @Override
                    public StartEndCityCode call(String s, String s2) {
                        StartEndCityCode code = new StartEndCityCode();
                        code.setStartCityCode(s);
                        code.setEndCityCode(s2);
                        return code;
                    }
                });
            // Each side emits exactly one value, null on failure, so zip delivers one pair;
            // onError runs only for errors raised outside the requests, and the fragment then gets
            // null.
            startEndCityCodeObservable.compose(bindUntilDestroyView()).subscribe(new Subscriber<StartEndCityCode>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    fragment.onRegionCityCodeResult(null);
                }

                @Override
                public void onNext(StartEndCityCode code) {
                    fragment.onRegionCityCodeResult(code);
                }
            });

        }

    }

    /**
     * realStart decides whether the code fills the start or the end slot, and the other slot stays
     * null; a failure reports null for the whole result.
     */
    private void checkRegionCity(final AddressInfo start, final boolean realStart) {
        Logger.i("comf", "start checkRegionCity");
        if (start == null) {
            fragment.onRegionCityCodeResult(null);
        } else {
            BusinessApi2.getInstance().getRegionCity(start.getLat() + "",
                start.getLng() + "", start.getCityCode(), 4).subscribe(new BusinessSubscriber<String>() {
                @Override
                protected void onCCSuccess(String data) {
                    StartEndCityCode code = new StartEndCityCode();
                    code.setStartCityCode(realStart ? data : null);
                    code.setEndCityCode(realStart ? null : data);
                    fragment.onRegionCityCodeResult(code);
                }

                @Override
                protected void onFailed(int errCode, String errMsg) {
                    super.onFailed(errCode, errMsg);
                    fragment.onRegionCityCodeResult(null);
                }
            });
        }
    }

    /**
     * Wraps the callback-style lookup in an observable that emits one value and completes; a
     * failed lookup emits null instead of an error so the zip is not cut short. Each subscription
     * starts its own request.
     */
    private Observable<String> buildCityCodeObservable(final AddressInfo addressInfo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A missing address emits null at once without a request.
                if (addressInfo == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    BusinessApi2.getInstance().getRegionCity(addressInfo.getLat() + "",
                        addressInfo.getLng() + "", addressInfo.getCityCode(), 4).subscribe(new BusinessSubscriber<String>() {
                        @Override
                        protected void onCCSuccess(String data) {
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
    }

    /**
     * While an action dialog is visible, a new request is dropped, callback included; the right
     * button runs the callback if one was given.
     */
    private void showActionDialog(String leftTitle, String leftAction, String rightAction, final ConfirmCallback callback) {
        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }
        actionDialog = DialogUtils.showConfirm(fragment.activity, leftTitle, null, leftAction, rightAction, false, false, false, new DialogUtils.DialogListener() {
            @Override
            public boolean onRightClick() {
                if (callback != null) {
                    callback.onConfirm();
                }
                return true;
            }

        });
    }

    /**
     * Passes a null left action, so the dialog offers only the right-hand button.
     */
    private void showOkDialog(String message, String okaction, ConfirmCallback callback) {
        showActionDialog(message, null, okaction, callback);
    }

    /**
     * Does nothing for an empty message; the button text is fixed.
     */
    private void showSingleHint(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        DialogUtil.showSingle(fragment.getActivity(), message, null,
            "知道了", false, false, null);
    }

    /**
     * Ignored while one is already visible; with no order number the right button opens the order
     * list, otherwise it shows loading and requests that order's details.
     */
    private void showUnfinishOrderDialog(final Long orderNo) {
        if (unfinishOrderDialog != null && unfinishOrderDialog.isShowing()) {
            return;
        }
        unfinishOrderDialog = DialogUtils.showConfirm(fragment.activity, getString2(R.string.order_unfinish), null,
            getString2(R.string.neglect), getString2(R.string.go_to_look), false, true, false, new DialogUtils.DialogListener() {
                @Override
                public boolean onRightClick() {
                    if (orderNo == null) {
                        fragment.pushFragment(OrderListFragemnt.newInstance());
                    } else {
                        DialogUtils.showLoadingCurrent();
                        OrderPageFactory.requestOrderDetail(ConfirmPresenter.this, (BaseFragment) fragment, orderNo, true, false, null);
                    }
                    return true;
                }
            });
    }

    /**
     * Clears the controller's drawing and then destroys it; the field keeps its reference.
     */
    public void destroyRouteStrategy() {
        if (routeStrategy != null) {
            routeStrategy.clear();
            routeStrategy.onDestroy();
        }
    }

    /**
     * Dismisses all five dialogs held here and the statement dialog.
     */
    @Override
    public void onCleanup() {
        super.onCleanup();
        DialogUtils.dismissAll(lessPriceDialog, actionDialog, unfinishOrderDialog, mismatchDialog, repeatDialog);
        if (orderHandler != null) {
            orderHandler.dismissDialog();
        }
    }

    /**
     * Null when no controller exists.
     */
    public HashMap<String, String> getRouteParams() {
        if (routeStrategy != null) {
            return routeStrategy.getPathParams();
        }
        return null;
    }

    /**
     * Only the multi-route planner yields a route: its selected route, or null when it has no
     * route list. Every other controller type gives null.
     */
    public PathResult getCurrentPathResult() {
        if (routeStrategy == null) {
            Logger.i("confirm", "路线策略为空");
            return null;
        }
        if (routeStrategy instanceof MultiRoutePlanner) {
            if (((MultiRoutePlanner) routeStrategy).getRoutes() == null) {
                Logger.i("confirm", "行前选路多路线为空");
                return null;
            }
            if (((MultiRoutePlanner) routeStrategy).getRoutes().size() < 2) {
                Logger.i("confirm", "行前选路多路线规划，路线数小于2");
                return ((MultiRoutePlanner) routeStrategy).getSelectedRoute();
            }
            return ((MultiRoutePlanner) routeStrategy).getSelectedRoute();
        }
        return null;
    }

    /**
     * The id hashes the user id, a literal "3", the route mode and the device clock in
     * milliseconds. Example: user "u1", mode 0, time 12345 give "u13012345" before MD5. The result
     * is also kept in pathId.
     */
    private String generatePathId(int routeMode) {
        String userCode = UserManager.getUserId();
        String time = System.currentTimeMillis() + "";
        String pathOrigin = userCode + "3" + routeMode + time;
        pathId = MD5Util.getMD5Str(pathOrigin.getBytes());
        return pathId;
    }

    /**
     * No upload for the planning-free controller; the multi planner uploads its selected route
     * encoded under pathId, and the single planner uploads its own result as it is. Nothing is
     * sent when the list stays empty.
     */
    private void uploadPath(CallBean bean) {
        if (routeStrategy instanceof EmptyRouteController) {
            Logger.i("confirm", "uploadPath DirectRouteStrategy 当前订单类型为:" + bean.mOrderType);
            return;
        }
        ArrayList<CaocaoRouteResult> list = new ArrayList<>();
        if (routeStrategy instanceof MultiRoutePlanner) {
            PathResult result = ((MultiRoutePlanner) routeStrategy).getSelectedRoute();
            if (result != null) {
                CaocaoRouteResult routeResult = new CaocaoRouteResult();
                routeResult.setPathId(pathId);
                routeResult.setPathCode(encodePath(result.getPath()));
                list.add(routeResult);
            } else {
                Logger.i("confirm", "uploadPath  当前订单类型为:" + bean.mOrderType);
            }
        }
        if (routeStrategy instanceof SingleRoutePlanner) {
            CaocaoRouteResult routeResult = ((SingleRoutePlanner) routeStrategy).getRouteResult();
            list.add(routeResult);
        }
        if (list.size() > 0) {
            RouteUploader.getInstance().upload(ApiConfig.uploadKey, 3, list);
        }
    }

    /**
     * An empty path or an encoding IOException gives an empty string.
     */
    private String encodePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            return PathCodec.encode(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * -1 without a controller, the same value realCallCar treats as a charter order.
     */
    public int getRouteMode() {
        if (routeStrategy != null) {
            return routeStrategy.getRouteType();
        }
        return -1;
    }

    /**
     * Only the multi-route planner has a user-selection flag to clear.
     */
    public void disableRouteChoose() {
        if (routeStrategy != null && routeStrategy instanceof MultiRoutePlanner) {
            ((MultiRoutePlanner) routeStrategy).userSelected = false;
        }
    }

    /**
     * Null markers are ignored, and only the multi-route planner receives the marker.
     */
    public void onMarkerSelected(CaocaoMarker marker) {
        if (marker == null) {
            return;
        }
        if (routeStrategy != null && routeStrategy instanceof MultiRoutePlanner) {
            ((MultiRoutePlanner) routeStrategy).setMarker(marker);
        }
    }

    /**
     * Zeroes the estimated distance and time so stale values are not sent, then shows the error
     * view.
     */
    protected void resetEstimate() {
        fragment.callBean.mEstimateKm = 0.0F;
        fragment.callBean.mEstimateTime = 0L;
        fragment.showErrorView();
    }

    /**
     * Situations with id 7 or 0 are skipped. A rule id of 0 and a travel create time of 0 are sent
     * as null rather than 0.
     */
    public void loadSituationRule(SituationsBean situationsBean) {
        if (situationsBean == null) {
            return;
        }
        if (situationsBean.getId() == 7 || situationsBean.getId() == 0) {
            return;
        }
        CustomerRuleBean bean = situationsBean.getCustomerRule();
        Long ruleId = null;
        if (bean != null && bean.getRuleId() != 0) {
            ruleId = bean.getRuleId();
        }

        Long travelCreateTime = null;
        if (fragment.callBean.mHomeOtherDTO != null && fragment.callBean.mHomeOtherDTO.travelCreateTime != 0) {
            travelCreateTime = fragment.callBean.mHomeOtherDTO.travelCreateTime;
        }
        // The rule response passes its address limits and the full rule to the fragment.
        BusinessApi2.getInstance().querySituationRule(situationsBean.getId(), null, ruleId, travelCreateTime)
            .compose(bindUntilHide()).subscribe(new BusinessSubscriber<SituationRuler>() {
            @Override
            protected void onCCSuccess(SituationRuler data) {
                fragment.updateFixedAddress(data.getUpmsRuleAddressLimitDto(), data);
            }
        });
    }

    /**
     * Submit is disabled and any scheduled refresh is cancelled first. A null key only logs the
     * start address and returns, leaving submit disabled. The same key with a cached list reuses
     * the cache without a request.
     */
    public void loadCarTypes(final String typeKey) {
        fragment.setSubmitEnabled(false);
        if (delayedSubscription != null) {
            delayedSubscription.unsubscribe();
        }
        if (typeKey == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", JsonUtils.toJson(fragment.callBean.mStartAddressInfo));
            Tracker.trackEventWithParams("F200001", null, params);
            return;
        }
        if (typeKey.equals(lastCarTypeKey)) {
            if (carTypeBizs != null) {
                fragment.filterCarTypes(carTypeBizs);
                return;
            }
        }
        Tracker.trackEvent("F200088");
        BusinessApi.getInstance().fetchCarType(typeKey)
            .compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<CarType>() {
            @Override
            protected void onCCSuccess(CarType data) {
                Tracker.trackEvent("F200089");
                fragment.updateCpDriverView(data);
                carTypeBizs = data.getBizs();
                lastCarTypeKey = typeKey;
                if (carTypeBizs != null && carTypeBizs.size() != 0) {
                    routeChooseMode = data.getAllowChooseRoute();
                    fragment.callBean.allowCpDriver = String.valueOf(data.getAllowCpDriver());
                    fragment.filterCarTypes(carTypeBizs);
                } else {
                    UXDetector.event("F200477");
                    lastCarTypeKey = null;
                    fragment.filterCarTypes(new ArrayList<CarType.BizsBean>());
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                Tracker.trackEvent("F200090");
                if (errCode == 20005) {
                    fragment.showNoCarTip(getString2(R.string.city_no_open_one_line));
                } else {
                    fragment.showErrorView();
                }
            }
        });
    }

    /**
     * After 120000 ms (two minutes) the views are reset and car types reloaded; Observable.timer
     * fires off the main thread, so the result is moved to the main thread first. If the key is
     * still cached, loadCarTypes reuses the cached list without a request.
     */
    protected void scheduleCarTypeRefresh(final String typeKey) {
        delayedSubscription = Observable.timer(120000L, TimeUnit.MILLISECONDS).compose(bindUntilHide()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    fragment.resetViews();
                    loadCarTypes(typeKey);
                }
            });
    }

    /**
     * Skips the request when ads for this exact use time are already loaded; otherwise the current
     * ad is cleared before fetching.
     */
    public void loadHomeAds(final long useTime) {
        if (adTime == useTime) {
            // 不用修改广告
            return;
        }
        fragment.updateAdInfo(null);
        adTime = 0;
        BusinessApi.getInstance().fetchHomeAds("123", "13", useTime).compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<List<HomeAd>>() {
            @Override
            protected void onCCSuccess(List<HomeAd> data) {
                // Recorded before the empty check, so an empty answer still counts as loaded for
                // this time.
                adTime = useTime;
                if (data == null || data.size() == 0) {
                    return;
                }
                // Only the first detail of the first ad is shown.
                HomeAd ad = data.get(0);
                if (ad.getDetail() != null && ad.getDetail().size() != 0) {
                    AdInfo adInfo = ad.getDetail().get(0);
                    fragment.updateAdInfo(adInfo);
                }
            }
        });
    }


    /**
     * Shows loading; success passes the data, null included, to the fragment, while a failure
     * hides the loading here.
     */
    public void loadRecentCostCenter() {
        DialogUtils.showLoading(fragment.activity);
        BusinessApi.getInstance().fetchRecentCostCenters().compose(bindUntilHide()).subscribe(new BusinessSubscriber<RecentCostCenter>(true) {
            @Override
            protected void onCCSuccess(RecentCostCenter data) {
                if (data == null) {
                    fragment.handleCostCenter(null);
                } else {
                    fragment.handleCostCenter(data);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                DialogUtils.hideLoading(fragment.activity);
            }
        });
    }

    /**
     * A non-zero pre-rule receipt always goes through the availability check. Pay type 3, or order
     * type 2 with no use time, skips the check and goes straight to the company-payment state; all
     * other cases are checked.
     */
    public void checkAndSubmit() {
        if (fragment.callBean != null && fragment.callBean.preRuleReceiptId != 0) {
            checkCallAvailability();
            return;
        }
        if (fragment.callBean.payType == 3) {
            fragment.showCompanyPayState();
            return;
        }
        if (fragment.callBean.mOrderType == 2 && fragment.callBean.mUseTime == 0) {
            fragment.showCompanyPayState();
            return;
        }
        checkCallAvailability();
    }

    /**
     * 延时查询附近车辆，页面处于前台时每10秒轮询一次
     */
    public void loadNearCars(final AddressInfo address, final String serviceTypes, int delay, final int typeCode, final int sceneCode) {
        // Waits the given delay and then requests nearby cars; each call cancels the previous
        // chain, so polls never stack.
        cancelNearCarRequest();
        nearCarSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<BaseEntity<NearCar>>>() {
            @Override
            public Observable<BaseEntity<NearCar>> call(Long aLong) {
                return BusinessApi.getInstance().fetchNearCars(address.getLat(), address.getLng(), null, serviceTypes,
                    address.getCityCode(), null, String.valueOf(typeCode), "1", String.valueOf(sceneCode));
            }
        }).compose(bindUntilHide()).subscribe(new BusinessSubscriber<NearCar>() {
            @Override
            protected void onCCSuccess(NearCar data) {
                // A null driver list shows time 0, while an empty or filled list shows the time
                // the server returned.
                if (data.getNearByDriverVOs() == null) {
                    fragment.showNearCarTime(0);
                    return;
                }
                if (data.getNearByDriverVOs().size() == 0) {
                    fragment.showNearCarTime(data.getTime());
                    return;
                }
                fragment.showNearCarTime(data.getTime());
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // The failure marker -102 is shown only while the last lifecycle event is RESUME.
                if (eventSubject.getValue() == Event.RESUME) {
                    fragment.showNearCarTime(-102);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Reschedules itself with a 10000 ms delay after each request, success or failure,
                // but only while the last lifecycle event is RESUME; other states end the chain.
                if (eventSubject.getValue() == Event.RESUME) {
                    loadNearCars(address, serviceTypes, 10000, typeCode, sceneCode);
                }
            }
        });
    }
}
