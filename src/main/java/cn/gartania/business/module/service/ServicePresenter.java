package cn.gartania.business.module.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.errors.BizErrorHandler;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.cancel.CancelOrderHelper;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.DTO.DriverRecordStatus;
import cn.gartania.business.DTO.ExtParamMap;
import cn.gartania.business.DTO.ExtPoiInfo;
import cn.gartania.business.DTO.StartLocationExt;
import cn.gartania.business.DTO.night.EntranceShareInfo;
import cn.gartania.business.DTO.night.EntranceShareInfoData;
import cn.gartania.business.DTO.response.CancelDTO;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.DTO.response.SmartCabinInfoWrapper;
import cn.gartania.business.DTO.response.SmartCarService;
import cn.gartania.business.DTO.response.VehicleControlInfo;
import cn.gartania.business.DTO.route.select.OptionalRouteInfo;
import cn.gartania.business.R;
import cn.gartania.business.b.LsgwConfigCache;
import cn.gartania.business.config.ConfigJsonUtils;
import cn.gartania.business.dialog.CancelOrderDialog;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.helper.RemarkTagHelper;
import cn.gartania.business.helper.WifiSsidUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.extend.LocationExtend;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.business.module.service.dto.PickNaviPathInfo;
import cn.gartania.business.module.service.position.DriverPositionHolder;
import cn.gartania.business.module.service.position.GzipDecompressor;
import cn.gartania.business.module.service.startchange.StartChangeOpManager;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.TimeTracker;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements CaocaoOnRegeoListener so that regeocodeCenter can pass the presenter itself as the
 * reverse-geocode callback. The page is reached through the inherited fragment field.
 */
public class ServicePresenter extends BasePresenter2<ServiceFragment> implements CaocaoOnRegeoListener {

    /**
     * Server time taken from the last accepted mid-points response. pollMidPoints sends it back as
     * the start argument of the next request, so each poll continues from where the previous one
     * ended. It is 0 until the first response arrives.
     */
    public long currentTime;
    /**
     * Last price accepted from either mid-points loop. Once it is non-zero, a response with price
     * 0 is ignored entirely, so neither the fragment nor currentTime is updated by it.
     */
    private long lastPrice;
    /**
     * Order-detail polling loop. pollOrderDetail replaces it on every cycle, and cancelOrder
     * unsubscribes it.
     */
    private Subscription pollingSub;
    /**
     * The single in-flight immediate order-detail request; fetchOrderDetailsNow cancels the
     * previous one before starting.
     */
    private Subscription orderDetailSub;
    /**
     * pollMidPoints loop. Both mid-point methods unsubscribe this field and midPointsSub before
     * starting, so at most one of the two mid-point loops runs at a time.
     */
    private Subscription refreshSub;
    /**
     * requestMidPoints loop, cancelled together with refreshSub by both mid-point methods.
     */
    private Subscription midPointsSub;
    private Subscription sceneSub;
    /**
     * Walking line drawn by locateBlue. Each new drawing removes the previous line first, and
     * clearRouteDrawer removes it on request.
     */
    private RouteLineDrawer routeDrawer;
    private Subscription pickupSub;
    /**
     * Latest order-status request; fetchOrderStatus cancels the previous one so that only the
     * newest response is handled.
     */
    private Subscription orderStatusSub;
    /**
     * Driver-location loop. It holds either the plain 10-second wait or the timed fetch, whichever
     * pollDriverLocation chose last.
     */
    private Subscription driverLocationSub;
    /**
     * Ad scene last requested by loadHomeAds. A repeated call for the same scene returns without a
     * request.
     */
    private String adScene;
    /**
     * Pick-up hint request. In this class it is only ever assigned and never set back to null, so
     * queryPickupHint sends at most one request for the presenter's lifetime.
     */
    private Subscription hintSub;
    /**
     * Created lazily by showCancelDialog and then reused. It keeps the OrderDetail passed on its
     * first creation.
     */
    private CancelOrderDialog cancelDialog;
    /**
     * Accuracy gate settings for the driver-location fetch. startDriverPolling loads them from
     * LocationExtend; until then the gate is off and the limits stay at 100 and 600.
     */
    private boolean accuracyCheckEnabled = false;
    private int locationAccuracy = 100;
    private int locationFreshness = 600;
    /**
     * Order status seen by the last queryMessageBar call. Starting at -1 lets the first call
     * through unless the status passed is itself -1.
     */
    private int lastOrderStatus = -1;

    public ServicePresenter(ServiceFragment fragment) {
        super(fragment);
    }

    /**
     * True only for statuses 9 and 12.
     */
    public boolean isDispatchStatus(int status) {
        return status == 9 || status == 12;
    }

    /**
     * Statuses 2, 9 and 12. pollOrderDetail polls only while the order is in one of these.
     */
    private boolean isActiveOrderStatus(int status) {
        return status == 2 || status == 9
                || status == 12;
    }

    /**
     * Routes a server order status either to a dialog, to an in-place fragment update, or to page
     * navigation. Statuses not listed anywhere in the switch are ignored.
     */
    private void handleOrderStatus(int status, long orderNo, OrderStatus orderStatus) {
        // For status 4 or 10, when whoRevoke is 4 and a message is present, only the cancel dialog
        // is shown and the method returns before the switch. In that case the page is not
        // replaced. With a null orderStatus, as passed by the failure path of fetchOrderStatus,
        // this branch is skipped and navigation happens.
        if ((status == 4 || status == 10)
                && orderStatus != null
                && orderStatus.getWhoRevoke() == 4
                && !TextUtils.isEmpty(orderStatus.getShowMsg())) {
            CancelOrderHelper.showCancelDialog(String.valueOf(orderNo), orderStatus.getShowMsg());
            return;
        }

        // Statuses 5 and 10 go to the pay page. Statuses 4, 7, 13 and 14 go to the order detail
        // page. In both cases releaseOrderResources runs before replaceAndFinish so the page is
        // torn down before it is swapped. Statuses 2, 3, 8, 9 and 12 keep the page and pass the
        // status to the fragment.
        switch (status) {
            case 5:
            case 10:
                fragment.releaseOrderResources();
                fragment.replaceAndFinish(PayFragment.newInstance(orderNo));
                break;
            case 4:
            case 7:
            case 13:
            case 14:
                fragment.releaseOrderResources();
                fragment.replaceAndFinish(OrderDetailFragment.newInstance(orderNo));
                break;
            case 2:
            case 3:
            case 8:
            case 9:
            case 12:
                fragment.onOrderStatusChange(status, orderStatus);
                break;
            default:
                break;
        }
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 1.2 is handled as 1.2
     * and not as its binary expansion. RoundingMode.UP rounds away from zero at the second
     * decimal. For example, 14.345 becomes 14.35, -1.231 becomes -1.24, and 12.34 stays 12.34.
     */
    public static double roundUpToCent(double amount) {
        BigDecimal bigDecimal = BigDecimal.valueOf(amount).setScale(2, RoundingMode.UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 生成md5签名
     */
    private String md5Sign(String orderNo, String pathId) {
        /**
         * 备选路线签名规则 md5(orderNo + pathId)
         */
        String signString = orderNo + pathId;
        // The two parts are joined with no separator and encoded with the platform default
        // charset. For example, orderNo "123" and pathId "abc" sign the string "123abc".
        return MD5Util.getMD5Str(signString.getBytes());
    }

    /**
     * Parses a pick-up route response: a JSON object whose "steps" field is a gzip-packed string
     * that unpacks to a JSON array of Path2, plus an optional routeTrafficLights array. Any
     * exception, such as bad JSON, a missing field or a malformed point, is printed and the method
     * returns null. That is why fetchStartChangeRoute checks the result for null.
     */
    private PickNaviPathInfo parsePickNaviPath(String data) {
        try {
            JSONObject object = JSON.parseObject(data);
            String encodeStr = object.getString("steps");
            String routeTrafficLights = object.getString("routeTrafficLights");
            String gzipDecodeResult = GzipDecompressor.decompress(encodeStr);
            List<PickNaviPathInfo.Path2> pathInfos = JSON.parseArray(gzipDecodeResult, PickNaviPathInfo.Path2.class);
            List<PickNaviPathInfo.LightItem> trafficLightList = null;
            if (!TextUtils.isEmpty(routeTrafficLights)) {
                trafficLightList = JSON.parseArray(routeTrafficLights, PickNaviPathInfo.LightItem.class);
            }
            int time = 0;
            CaocaoLatLng endPoint = null;
            CaocaoLatLng unknownLastPoint = null;
            int unknownLength = 0;
            // Each step's name holds points as "a,b;c,d". The first number of a pair is read as
            // latitude and the second as longitude, and the parsed list is stored back on the
            // step. endPoint is overwritten with every point, so it ends as the last point of the
            // last step of the last path. For example, "30.1,120.2;30.2,120.3" gives two points
            // and endPoint (30.2, 120.3).
            for (PickNaviPathInfo.Path2 pathInfo : pathInfos) {
                time += pathInfo.getLength();
                for (PickNaviPathInfo.PathStep pathStep : pathInfo.getSteps()) {
                    String[] points = pathStep.getName().split(";");
                    List<CaocaoLatLng> caocaoLatLngs = new ArrayList<>();
                    for (String point : points) {
                        String[] resultPoints = point.split(",");
                        // A pair without a comma, or with a non-numeric part, throws here. The
                        // whole parse then returns null rather than a partial route.
                        double lat = Double.parseDouble(resultPoints[0]);
                        double lng = Double.parseDouble(resultPoints[1]);
                        endPoint = new CaocaoLatLng(lat, lng);
                        caocaoLatLngs.add(endPoint);

                    }
                    pathStep.setPoints(caocaoLatLngs);
                }
            }
            // Scans steps backwards from the end of the route. Each step whose trafficLights
            // equals 10 or whose duration is above 0 adds its length to unknownLength. The first
            // step that fails this test stops the scan, and its last point becomes
            // unknownLastPoint. For example, with steps of lengths 100 (plain), 50 (duration 5)
            // and 30 (trafficLights 10), the scan adds 30 and 50, then stops at the first step:
            // unknownLength is 80 and unknownLastPoint is the first step's last point. If every
            // step matches, unknownLastPoint stays null.
            for (int i = pathInfos.size() - 1; i >= 0; i--) {
                PickNaviPathInfo.Path2 pathInfo = pathInfos.get(i);
                for (int j = pathInfo.getSteps().size() - 1; j >= 0; j--) {
                    PickNaviPathInfo.PathStep step = pathInfo.getSteps().get(j);
                    if (step.getTrafficLights() == 10 || step.getDuration() > 0) {
                        unknownLength += step.getLength();
                        int trafficLights = step.getTrafficLights();
                        int duration = step.getDuration();

                    } else {
                        unknownLastPoint = step.getPoints().get(step.getPoints().size() - 1);
                        break;
                    }
                }
                // The inner break leaves only the step loop, so this check also stops the outer
                // path loop once the boundary step has been found.
                if (unknownLastPoint != null) {
                    break;
                }
            }
            // Packs the parsed paths, the final end point, the backward-scan results, the summed
            // time and the optional traffic-light list (null when routeTrafficLights was empty)
            // into one result.
            PickNaviPathInfo pathInfo = new PickNaviPathInfo();
            pathInfo.setPaths(pathInfos);
            pathInfo.setPathEndPoint(endPoint);
            pathInfo.setUnknownLength(unknownLength);
            pathInfo.setUnknownLastPoint(unknownLastPoint);
            pathInfo.setTime(time);
            pathInfo.setLightList(trafficLightList);
            return pathInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Adapts the smart-car service request into an Observable that emits exactly one BaseEntity on
     * both outcomes. On success the code is 0 and data is set; on failure the code and message
     * come from onFailed and data is null. Either way the item is followed by onCompleted. This
     * lets the zip in querySmartCarService combine it with the vehicle-control request even when
     * one of them fails.
     */
    private Observable<BaseEntity<SmartCarService>> fetchSmartCarService(final long orderNo, final String ext) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<SmartCarService>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<SmartCarService>> subscriber) {
                BusinessApi2.getInstance().querySmartCarService(orderNo, ext).subscribe(new BusinessSubscriber<SmartCarService>(false) {
                    @Override
                    protected void onCCSuccess(SmartCarService data) {
                        BaseEntity<SmartCarService> baseEntity = new BaseEntity<>();
                        baseEntity.code = 0;
                        baseEntity.data = data;
                        subscriber.onNext(baseEntity);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        BaseEntity<SmartCarService> baseEntity = new BaseEntity<>();
                        baseEntity.code = errorCode;
                        baseEntity.data = null;
                        baseEntity.message = errorMessage;
                        subscriber.onNext(baseEntity);
                        subscriber.onCompleted();
                    }
                });

            }
        });
    }

    /**
     * Same adapter as fetchSmartCarService, for the vehicle-control request keyed by order number
     * and Wi-Fi SSID. It uses the default BusinessSubscriber constructor.
     */
    private Observable<BaseEntity<VehicleControlInfo>> fetchVehicleControl(final long orderNo, final String ssid) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity<VehicleControlInfo>>() {
            @Override
            public void call(final Subscriber<? super BaseEntity<VehicleControlInfo>> subscriber) {
                BusinessApi2.getInstance().queryVehicleControlInfo(orderNo, ssid)
                        .subscribe(new BusinessSubscriber<VehicleControlInfo>() {
                            @Override
                            protected void onCCSuccess(VehicleControlInfo data) {
                                BaseEntity<VehicleControlInfo> baseEntity = new BaseEntity<>();
                                baseEntity.code = 0;
                                baseEntity.data = data;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int errorCode, String errorMessage) {
                                super.onFailed(errorCode, errorMessage);
                                BaseEntity<VehicleControlInfo> baseEntity = new BaseEntity<>();
                                baseEntity.code = errorCode;
                                baseEntity.data = null;
                                baseEntity.message = errorMessage;
                                subscriber.onNext(baseEntity);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Mid-point loop that asks for points from a start time. It waits delay seconds, fetches,
     * applies the result, and re-arms itself every 10 seconds with the latest currentTime while
     * the page is resumed. For example, refreshMidPoints first calls it with delay 0; if the
     * response carries currentTime T, the next request goes out 10 seconds later with start T.
     */
    private void pollMidPoints(final long orderNo, final long start, int delay) {
        if (refreshSub != null) {
            refreshSub.unsubscribe();
        }
        if (midPointsSub != null) {
            midPointsSub.unsubscribe();
        }
        refreshSub = Observable.timer(delay, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<BaseEntity<MidPoints>>>() {
                    @Override
                    public Observable<BaseEntity<MidPoints>> call(Long timer) {
                        return BusinessApi.getInstance().fetchMidPoints(orderNo, start);
                    }
                })
                .compose(this.<BaseEntity<MidPoints>>bindUntilHide())
                .subscribe(new BusinessSubscriber<MidPoints>() {
                    @Override
                    protected void onCCSuccess(MidPoints data) {
                        // A zero price after a non-zero one is dropped before currentTime is
                        // updated. The next poll therefore repeats the previous start time. For
                        // example, lastPrice 1500 followed by a response with price 0 changes
                        // nothing.
                        if (lastPrice != 0 && data.getPrice() == 0) {
                            return;
                        }
                        currentTime = data.getCurrentTime();
                        lastPrice = data.getPrice();
                        fragment.setMidPoints(data);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Re-arming depends on the lifecycle value at finish time. After the page
                        // leaves RESUME the loop ends, and bindUntilHide also ends the running
                        // chain when the page is hidden.
                        if (eventSubject.getValue() == Event.RESUME) {
                            pollMidPoints(orderNo, currentTime, 10);
                        }
                    }
                });

    }

    /**
     * Mid-point loop keyed only by order number. It follows the same price-zero rule as
     * pollMidPoints but never updates currentTime, and it re-arms itself rather than switching to
     * pollMidPoints.
     */
    private void requestMidPoints(final long orderNo, int delay) {
        if (refreshSub != null) {
            refreshSub.unsubscribe();
        }
        if (midPointsSub != null) {
            midPointsSub.unsubscribe();
        }
        midPointsSub = Observable.timer(delay, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<BaseEntity<MidPoints>>>() {
                    @Override
                    public Observable<BaseEntity<MidPoints>> call(Long timer) {
                        return BusinessApi.getInstance().fetchMidPointsByOrder(orderNo);
                    }
                })
                .compose(this.<BaseEntity<MidPoints>>bindUntilHide())
                .subscribe(new BusinessSubscriber<MidPoints>() {
                    @Override
                    protected void onCCSuccess(MidPoints data) {
                        if (lastPrice != 0 && data.getPrice() == 0) {
                            return;
                        }
                        lastPrice = data.getPrice();
                        fragment.setMidPoints(data);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (eventSubject.getValue() == Event.RESUME) {
                            requestMidPoints(orderNo, 10);
                        }
                    }
                });
    }

    /**
     * Fetches the current order status and routes it through handleOrderStatus. A null body or a
     * status of 0 is ignored.
     */
    private void fetchOrderStatus(final long orderNo, final int defaultStatus) {
        if (orderStatusSub != null) {
            orderStatusSub.unsubscribe();
        }
        orderStatusSub = BusinessApi.getInstance().fetchOrderStatus(orderNo)
                .compose(this.<BaseEntity<OrderStatus>>bindUntilHide())
                .subscribe(new BusinessSubscriber<OrderStatus>(true) {


                    @Override
                    protected void onCCSuccess(OrderStatus data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getOrderStatus() == 0) {
                            return;
                        }
                        handleOrderStatus(data.getOrderStatus(), orderNo, data);

                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        // On failure, the status the caller already knew is used as a fallback,
                        // but only when it is 4 or 10. It is passed with a null OrderStatus, so
                        // the page navigates without the revoke dialog.
                        if (defaultStatus == 4
                                || defaultStatus == 10) {
                            handleOrderStatus(defaultStatus, orderNo, null);
                        }
                    }

                });
    }

    /**
     * Opens the cancel confirmation. The dialog is built on first use with that call's detail;
     * later calls reuse it and only pass a new distance and time to open. Confirming cancels with
     * the value 8.
     */
    protected void showCancelDialog(final OrderDetail detail, float distance, long time) {
        if (cancelDialog == null) {
            cancelDialog = new CancelOrderDialog(fragment, detail,
                    new CancelOrderDialog.OnCancelConfirmListener() {
                        @Override
                        public void onConfirm() {
                            UXDetector.event("F200262");
                            cancelOrder(8, detail);
                        }
                    });
        }
        Tracker.track("F200127");
        cancelDialog.open(distance, time);
    }

    /**
     * Sends the smart-cabin action "1" for the order. Success shows the fragment's alert as
     * successful with an empty message; a failure shows it as failed with the server message. The
     * request is bound to the view's lifetime.
     */
    public void requestOrderAction(long orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo + "");
        params.put("action", "1");
        BusinessApi2.getInstance().smartCabinAction(params)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {

                    @Override
                    protected boolean onBizError(BaseEntity<String> response) {
                        UXDetector.event("F200273");
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        fragment.showAlertIfNeeded(false, errorMessage);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        fragment.showAlertIfNeeded(true, "");
                    }
                });
    }

    /**
     * Tracks the second argument when the status is 9 and the third for any other status. Callers
     * pass event ids in both.
     */
    public void trackByStatus(int status, String amount, String passenger) {
        if (status == 9) {
            Tracker.track(amount);
        } else {
            Tracker.track(passenger);
        }
    }

    /**
     * Reports only errors that NetworkErrorUtil does not class as retryable, with the code in
     * param1 and the message in param2. The choice between the two event ids follows the same
     * status-9 rule as trackByStatus.
     */
    public void trackWithParams(int status, String amount, String passenger, String msg, int code) {
        if (!NetworkErrorUtil.isRetryableErrorCode(code)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", code + "");
            param.put("param2", msg);
            if (status == 9) {
                Tracker.trackWithParams(amount, "", param);
            } else {
                Tracker.trackWithParams(passenger, "", param);
            }
        }
    }

    /**
     * Changes the order's pick-up point to aPoint. It reverse-geocodes the point and, when the
     * geocode returns code 1000, sends the new address with ext info to the server. A loading
     * dialog is shown first and dismissed on both paths: in onFinish of the request, or directly
     * in the else branch when the geocode fails.
     */
    public void updateStartLocation(final APoint aPoint, final String orderNo, final BizExtInfo extInfo) {
        final CaocaoLatLng target = new CaocaoLatLng(aPoint.getLatitude(), aPoint.getLongitude());
        fragment.showLoadingDialog(true);
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(fragment.getActivity(), target,
                new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLng, int code) {
                        if (code == 1000) {
                            final AddressInfo addressInfo = new AddressInfo();
                            AddressConverter.copyFromCaocaoAddress(caocaoAddressInfo, addressInfo);

                            HashMap<String, String> params = new HashMap<>();
                            params.put("orderNo", orderNo);
                            params.put("startLocation", aPoint.getLabel());
                            params.put("lg", aPoint.getLongitude() + "");
                            params.put("lt", aPoint.getLatitude() + "");
                            params.put("startCityCode", addressInfo.getCityCode());
                            params.put("startDistrict", addressInfo.getAdName());
                            params.put("startDistrictCode", addressInfo.getAdCode());
                            params.put("startPoiCode", aPoint.getPoiCode());

                            String routeName = null;
                            String areaIndex = null;
                            String realisticPic = null;
                            String ruleId = null;

                            // A non-null extInfo is modified in place, so the caller's object
                            // carries the new start-location fields afterwards.
                            BizExtInfo bizExtInfo = extInfo == null ? new BizExtInfo() : extInfo;
                            JSONArray realisticJsonArray = new JSONArray();
                            // For route-guide points the picture list is chosen in this order:
                            // cover image, then first route image, then all images. It is stored
                            // as a JSON array string such as ["u1"]. For other points routeName,
                            // areaIndex, realisticPic and ruleId all stay null, and the setters
                            // below then clear any values already on an existing StartLocationExt.
                            if (aPoint.isRouteGuide()) {
                                routeName = aPoint.getLabel();
                                ruleId = aPoint.getRuleId() + "";
                                areaIndex = aPoint.getAreaIndex();
                                if (!TextUtils.isEmpty(aPoint.getCoverImageUrl())) {
                                    realisticJsonArray.add(aPoint.getCoverImageUrl());
                                } else if (!TextUtils.isEmpty(aPoint.getFirstRouteImage())) {
                                    realisticJsonArray.add(aPoint.getFirstRouteImage());
                                } else if (!CollectionUtil.isArrayEmpty(aPoint.getImages())) {
                                    realisticJsonArray.addAll(Arrays.asList(aPoint.getImages()));
                                }
                                realisticPic = realisticJsonArray.toJSONString();
                            }


                            StartLocationExt startLocationExt = bizExtInfo.getStartLocationExt();
                            // Only when no StartLocationExt exists yet is the flat realisticPic
                            // field on bizExtInfo also written, with the JSON string or "". An
                            // existing StartLocationExt leaves that flat field as it was.
                            if (startLocationExt == null) {
                                startLocationExt = new StartLocationExt();
                                bizExtInfo.setStartLocationExt(startLocationExt);
                                if (!TextUtils.isEmpty(realisticPic)) {
                                    bizExtInfo.setStartLocationExt_realisticPic(realisticPic);
                                } else {
                                    bizExtInfo.setStartLocationExt_realisticPic("");
                                }
                            }
                            startLocationExt.setRouteName(routeName);
                            startLocationExt.setAreaIndex(areaIndex);
                            startLocationExt.setRealisticPic(realisticPic);
                            startLocationExt.setRuleId(ruleId);


                            ExtPoiInfo extPoiInfo = bizExtInfo.getExtPoiInfo();
                            if (extPoiInfo == null) {
                                extPoiInfo = new ExtPoiInfo();
                                bizExtInfo.setExtPoiInfo(extPoiInfo);
                            }
                            // extPoiInfo and bizExtInfo now point to the same StartLocationExt
                            // object. DisableCircularReferenceDetect makes fastjson write that
                            // shared object out in full at both places instead of as a "$ref"
                            // reference.
                            extPoiInfo.setStartLocationExt(startLocationExt);


                            String bizExtInfoString = null;
                            // If serialization throws, the request is still sent, just without the
                            // bizExtInfo parameter.
                            try {
                                bizExtInfoString = JSON.toJSONString(bizExtInfo, SerializerFeature.DisableCircularReferenceDetect);
                                params.put("bizExtInfo", bizExtInfoString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Tracker.track("J45503984");
                            BusinessApi2.getInstance().modifyStartLocation(params)
                                    .compose(bindUntilDestroyView())
                                    .subscribe(new BusinessSubscriber<String>(true) {
                                        @Override
                                        protected void onFinish() {
                                            super.onFinish();
                                            fragment.dismissDialogs();
                                        }

                                        @Override
                                        protected void onCCSuccess(String data) {
                                            // Passes on the address built from the geocode result,
                                            // which was captured before the request was sent.
                                            fragment.onChangeStartSuccess(addressInfo);
                                            ToastUtil.showMessage("修改成功，请前往新上车点");
                                        }
                                    });
                        } else {
                            ToastUtil.showMessage(fragment.getActivity().getString(R.string.business_net_error));
                            fragment.dismissDialogs();
                        }
                    }
                });
    }

    /**
     * Same as onBlueLocateRetry: both delegate to locateBlue with their arguments unchanged.
     */
    public void onBlueLocateTap(final UXLocation uxLocation, final double targetLat, final double targetLng, View containBlue) {
        locateBlue(uxLocation, targetLat, targetLng, containBlue);
    }

    /**
     * Cancels the order as the customer. A loading dialog is shown until onFinish. On success the
     * order's resources are released and the page is replaced with either the pay view or the
     * cancel-reason page, depending on the status returned.
     */
    public void cancelOrder(int status, final OrderDetail detail) {
        Tracker.track("F200129");
        DialogUtils.showLoading(fragment.activity);
        BusinessApi2.getInstance().cancelOrderByCustomer(detail.getOrderNo(), status, UserManager.getToken())
                .compose(this.<BaseEntity<CancelDTO>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CancelDTO>(true) {
                    @Override
                    protected void onCCSuccess(CancelDTO data) {
                        Tracker.track("F200130");

                        Map<String, String> map = new HashMap<>(2);
                        map.put("param2", "1");
                        String param1;
                        // The tracked param1 is "2" when the order was in status 9 before
                        // cancelling and "3" otherwise.
                        if (detail.getOrderStatus() == 9) {
                            param1 = "2";
                        } else {
                            param1 = "3";
                        }
                        map.put("param1", param1);
                        Tracker.trackWithParams("J161136", null, map);

                        // A missing response body or missing common info is treated as status 4,
                        // which leads to the cancel-reason page.
                        long orderStatus = data == null || data.getOrderCommonInfo() == null
                                ? 4L : data.getOrderCommonInfo().getOrderStatus();

                        BaseFragment cancelReasonPage = null;
                        onCleanup();
                        // Status 10 goes to the pay view with the argument key "order_no". Every
                        // other status goes to the cancel-reason page with the key "orderNo", so
                        // each page reads its own key.
                        if (orderStatus == 10L) {
                            cancelReasonPage = (BaseFragment) Router.getFragment("/business/payViewVc");
                            Bundle args = new Bundle();
                            args.putLong("order_no", detail.getOrderNo());
                            cancelReasonPage.setArguments(args);
                            Tracker.track("F200133");
                        } else {
                            cancelReasonPage = (BaseFragment) Router.getFragment("/business/cancelReasonPage");
                            Bundle args = new Bundle();
                            args.putLong("orderNo", detail.getOrderNo());
                            cancelReasonPage.setArguments(args);
                            Tracker.track("F200134");
                        }
                        // The polling subscriptions are stopped before the fragment is released
                        // and replaced, so no poll can deliver into the page after it has been
                        // swapped.
                        unsubscribeAll(pollingSub, orderDetailSub, pickupSub, sceneSub);
                        fragment.releaseOrderResources();
                        fragment.replaceAndFinish(cancelReasonPage);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<CancelDTO> response) {
                        // For business error codes 10019, 10023, 10024 and 10025 the order detail
                        // is refreshed so the page picks up the server's current state. The
                        // default error handling still runs afterwards for every code.
                        switch (response.code) {
                            case 10019:
                            case 10023:
                            case 10024:
                            case 10025:
                                refreshOrderDetail(detail);
                                break;
                            default:
                                break;
                        }
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        Tracker.track("F200131");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(fragment.activity);
                    }
                });
    }

    /**
     * Accepts a null array and null entries, and unsubscribes each non-null subscription in the
     * order given.
     */
    public void unsubscribeAll(Subscription... subs) {
        if (subs == null) {
            return;
        }
        for (Subscription sub : subs) {
            if (sub != null) {
                sub.unsubscribe();
            }
        }
    }

    /**
     * Asks whether the destination may be changed. When hidden is true the call only updates
     * button state and shows nothing. Loading is hidden in onFinish on every outcome.
     */
    public void checkPassStatus(final long orderNo, final boolean hidden) {
        BusinessApi.getInstance().checkModifyEndLocation(orderNo)
                .compose(this.<BaseEntity<String>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {

                    @Override
                    protected boolean onBizError(BaseEntity<String> response) {
                        // Code 1100050 always disables the change button. When hidden is true,
                        // returning true also skips the default error handling, so no message is
                        // shown for it.
                        if (response.code == 1100050) {
                            fragment.disableChangeButton();
                            if (hidden) {
                                return true;
                            }
                        }
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        if (hidden) {
                            return;
                        }
                        // A missing or unreadable "pass" counts as false. In that case the
                        // server's "message" is shown as a toast, and only if it is non-empty.
                        Boolean pass = JsonUtils.getBoolean2(data, "pass");
                        if (pass == null) {
                            pass = false;
                        }
                        if (pass) {
                            fragment.openChangeConfirm();
                        } else {
                            String message = JsonUtils.getString3(data, "message");
                            if (!TextUtils.isEmpty(message)) {
                                ToastHelper.showMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Checks whether the pick-up point may be changed; only status 9 qualifies. Status mismatch
     * and a failed request report false to the fragment and a successful request reports true.
     * When the config switch is closed or the location test fails, the method returns without any
     * fragment callback.
     */
    public void checkModifyStartPoint(long orderId, int orderStatus) {
        if (orderStatus != 9) {
            Logger.i("ServiceP", "checkModifyStartLocation 当前订单状态不支持修改上车点");
            fragment.onModifyStartResult(false);
            return;
        }
        boolean isOpen = false;
        boolean locationValid = false;
        // If reading the remote config throws, for example because the config is absent, isOpen
        // and locationValid both stay false and the method ends at the isOpen check.
        try {
            JSONObject config = RemoteConfigManager.getJsonConfig("lsgw_waitdriver_change_start");
            String isOpenS = config.getString("isOpen");
            if (isOpenS != null) {
                isOpen = TextUtils.equals("1", isOpenS);
            }
            long pickUpDistance = config.getLongValue("pickUpDistance");
            config.getLongValue("distance");
            Logger.i("ServiceP", "configValue:" + isOpenS);
            float distance = DriverPositionHolder.bearing;
            // The location test passes when DriverPositionHolder.bearing is 0 or not below
            // pickUpDistance. With pickUpDistance 200, a value of 150 fails, while 0 and 300 both
            // pass.
            locationValid = distance == 0 || !(distance < pickUpDistance);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (!isOpen) {
            Logger.i("ServiceP", "修改上车点开关配置关闭");
            return;
        }
        //位置合法性
        if (!locationValid) {
            return;
        }
        // This request is not bound to the page lifecycle, so its callbacks can arrive after the
        // page is hidden.
        BusinessApi2.getInstance().modifyStartLocationCheck(orderId).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                fragment.onModifyStartResult(false);
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.onModifyStartResult(true);
            }
        });
    }

    public void onBlueLocateRetry(final UXLocation uxLocation, final double targetLat, final double targetLng, View containBlue) {
        locateBlue(uxLocation, targetLat, targetLng, containBlue);
    }

    /**
     * Driver-location loop, one at a time. The fragment's current orderDetail is read on each
     * pass, so a status change on the fragment takes effect in the next cycle. Both branches
     * re-arm every 10 seconds only while the page is resumed.
     */
    public void pollDriverLocation(final long driverNo, int time, final boolean needExt) {
        if (driverLocationSub != null) {
            driverLocationSub.unsubscribe();
        }
        OrderDetail orderDetail = fragment.orderDetail;
        // For status 2 this tests whether useTime is still more than the configured number of
        // minutes away from server time. For example, with useTime 30 minutes ahead and a
        // 20-minute setting, 30 - 20 = 10 minutes > 0, so the loop only waits. At 15 minutes ahead
        // the result is negative and the location is fetched.
        if (orderDetail.getOrderStatus() == 2 && fragment.orderDetail.getUseTime()-DateUtil2.currentServerTimeMillis() -
                orderDetail.getOrderAbout2StartServiceTime() * 60 * 1000L > 0) {
            // The waiting branch sends no request. It just re-enters pollDriverLocation after 10
            // seconds, and it is not bound to hide or destroy.
            driverLocationSub = Observable.timer(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            if (eventSubject.getValue() == Event.RESUME) {
                                pollDriverLocation(driverNo, 10, needExt);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        } else {
            driverLocationSub = Observable.timer(time, TimeUnit.SECONDS)
                    .flatMap(new Func1<Long, Observable<BaseEntity<DriverLocation>>>() {
                        @Override
                        public Observable<BaseEntity<DriverLocation>> call(Long timer) {
                            // With the gate on, the fetch happens only when LocationExtend reports
                            // accuracy within the freshness and accuracy limits loaded by
                            // startDriverPolling.
                            if (accuracyCheckEnabled) {
                                if (LocationExtend.isAccuracyWithin(locationFreshness, locationAccuracy)) {
                                    return BusinessApi.getInstance().fetchDriverLocation(driverNo, needExt);
                                } else {
                                    Logger.i("ServiceP", "driver location not Accuracy");
                                    return null;
                                }

                            }
                            return BusinessApi.getInstance().fetchDriverLocation(driverNo, needExt);
                        }
                    })
                    .compose(this.<BaseEntity<DriverLocation>>bindUntilHideOrDestroy())
                    .subscribe(new BusinessSubscriber<DriverLocation>() {
                        @Override
                        protected void onCCSuccess(DriverLocation data) {
                            if (data == null) {
                                return;
                            }
                            fragment.onDriverLocation(data);
                        }


                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            if (eventSubject.getValue() == Event.RESUME) {
                                pollDriverLocation(driverNo, 10, needExt);
                            }
                        }
                    });
        }


    }

    /**
     * Queries the night-safety entrance for the order and passes the result to
     * showNightSafetyDialog. It runs only for statuses 2, 9, 12 and 3. Self-owned orders send
     * companyId "0" instead of the user's company number.
     */
    public void fetchCameraGuardEntrance(OrderDetail detail) {
        Logger.i("ServiceP", "start dualCameraGuardEntrance");
        if (detail == null) {
            return;
        }
        int orderStatus = detail.getOrderStatus();
        if (orderStatus != 2 && orderStatus != 9
                && orderStatus != 12
                && orderStatus != 3) {
            Logger.i("ServiceP", "dualCameraGuardEntrance 非接驾状态");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", isSelfOwned(detail) ? "0" : UserManager.getCompanyNo());
        params.put("cityCode", detail.getCostCity());
        params.put("orderNo", detail.getOrderNo() + "");
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        params.put("bizType", "2");
        params.put("entranceType", "5");
        params.put("needCreateShareId", "true");

        BusinessApi2.getInstance().queryEntranceShare(params)
                .compose(this.<BaseEntity<EntranceShareInfoData>>bindUntilHide())
                .subscribe(new BusinessSubscriber<EntranceShareInfoData>() {
                    @Override
                    protected void onCCSuccess(EntranceShareInfoData data) {
                        fragment.showNightSafetyDialog(data);
                    }

                    // A failure still reaches the fragment, as data with the entrance switch off
                    // and an empty ext, so the dialog logic always receives an answer.
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        EntranceShareInfoData infoData = new EntranceShareInfoData();
                        infoData.setEntranceSwitch(false);
                        infoData.setExt(new EntranceShareInfo());
                        fragment.showNightSafetyDialog(infoData);
                    }
                });

    }

    /**
     * Asks the server whether to prompt the passenger to change the pick-up point. Five checks
     * must all pass before the request is sent: status 9, config isOpen equal to "1", no dialog
     * already recorded for this order in LsgwConfigCache, and no ruleId in the order's
     * StartLocationExt. That ruleId is the one updateStartLocation writes for route-guide points.
     */
    public void checkStartChangePrompt(int orderStatus, long orderNo, String ext, boolean showTips) {
        if (orderStatus != 9) {
            return;
        }
        boolean isOpen = TextUtils.equals("1", ConfigJsonUtils.getStringConfig("lsgw_waitdriver_change_start", "isOpen"));
        if (!isOpen) {
            return;
        }
        if (LsgwConfigCache.getChangeStartDialogNo() == orderNo) {
            return;
        }
        // ext that cannot be parsed is treated like no ext, so the prompt may still be requested.
        if (!TextUtils.isEmpty(ext)) {
            BizExtInfo bizExtInfo = null;
            try {
                bizExtInfo = JSON.parseObject(ext, BizExtInfo.class);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (bizExtInfo != null && bizExtInfo.getStartLocationExt() != null && !TextUtils.isEmpty(bizExtInfo.getStartLocationExt().getRuleId())) {
                return;
            }
        }
        Tracker.trackShow("J45503981", null);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getUserId());
        params.put("orderNo", orderNo + "");
        params.put("clientType", "2");
        params.put("appVersion", VersionUtils.getVersionName(fragment.getContext()));
        JSONObject object = new JSONObject();
        object.put("callForOtherFlag", showTips);
        params.put("extInfo", object.toJSONString());
        BusinessApi2.getInstance().judgeCustomerOrderScene(params)
                .compose(this.<BaseEntity<String>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String data) {
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        try {
                            JSONObject sceneJson = JSON.parseObject(data);
                            String scene = sceneJson.getString("userCurrentScene");
                            // Only the "hasLost" scene reaches the fragment. getIntValue yields 0
                            // when pickUpRadiusLimit is missing.
                            if (TextUtils.equals("hasLost", scene)) {
                                String modifyPickUpMainTitle = sceneJson.getString("modifyPickUpMainTitle");
                                String modifyPickUpSubTitle = sceneJson.getString("modifyPickUpSubTitle");
                                int pickUpRadiusLimit = sceneJson.getIntValue("pickUpRadiusLimit");
                                fragment.checkNearStartAndRoute(modifyPickUpMainTitle, modifyPickUpSubTitle, pickUpRadiusLimit);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts one of the two mid-point loops at once. Each cancels the other, so switching modes
     * stops the previous loop. The pollMidPoints path resumes from the stored currentTime.
     */
    public void refreshMidPoints(long orderNo, boolean needRequestCp) {
        if (needRequestCp) {
            requestMidPoints(orderNo, 0);
        } else {
            pollMidPoints(orderNo, currentTime, 0);
        }
    }

    /**
     * Polls the pre-boarding order detail after the given delay, then every 15 seconds while the
     * page is shown or resumed. Each re-arm uses fragment.orderDetail and rechecks
     * isActiveOrderStatus, so the loop ends once the fragment's detail leaves statuses 2, 9 and
     * 12.
     */
    public void pollOrderDetail(final OrderDetail detail, long second) {
        if (detail == null) {
            return;
        }
        if (!isActiveOrderStatus(detail.getOrderStatus())) {
            return;
        }
        if (pollingSub != null) {
            pollingSub.unsubscribe();
        }
        pollingSub = Observable.timer(second, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<BaseEntity<OrderDetail>>>() {
                    @Override
                    public Observable<BaseEntity<OrderDetail>> call(Long timer) {
                        return BusinessApi.getInstance().fetchOrderDetail(detail.getOrderNo(), "appOrderBeforeGetOn");
                    }
                })
                .compose(this.<BaseEntity<OrderDetail>>bindUntilHide())
                .subscribe(new BusinessSubscriber<OrderDetail>() {
                    @Override
                    protected void onCCSuccess(OrderDetail data) {
                        fragment.onOrderCancelRuleUpdated(data);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (eventSubject != null && (eventSubject.getValue() == Event.SHOW
                                || eventSubject.getValue() == Event.RESUME)) {
                            pollOrderDetail(fragment.orderDetail, 15);
                        }
                    }
                });
    }

    /**
     * Asks for one popup among five candidate kinds. Only securityGuardPop carries data, namely
     * the order number. The server's orderStatus is sent as "3" for status 3 and as "1" for every
     * other status.
     */
    public void queryPopViews(final OrderDetail detail) {
        JSONObject params = new JSONObject();
        params.put("upLevelPop", new JSONObject());
        params.put("collectRoutePop", new JSONObject());
        params.put("ventilationPop", new JSONObject());
        params.put("driverWaitPop", new JSONObject());
        JSONObject securityGuardPop = new JSONObject();
        securityGuardPop.put("orderNo", detail.getOrderNo());
        params.put("securityGuardPop", securityGuardPop);
        final String popParams = JSON.toJSONString(params);
        String orderStatus = detail.getOrderStatus() == 3 ? "3" : "1";
        final long orderId = detail.getOrderNo();
        BusinessApi2.getInstance()
                .queryPopUpContentWithParams(detail.getCostCity(), orderStatus, popParams, UserManager.getCompanyNo(), String.valueOf(orderId), UserManager.getUserId())
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(data);
                            // popCode names the response key that holds the popup data. For
                            // example, {"popCode":"x","x":{...}} leads to showPopView("x",
                            // {"data":{...}}, {"orderNo":id}). A missing code or missing object
                            // shows nothing.
                            String popCode = jsonObject.getString("popCode");
                            if (TextUtils.isEmpty(popCode)) {
                                return;
                            }
                            JSONObject params = jsonObject.getJSONObject(popCode);
                            if (params == null) {
                                return;
                            }
                            JSONObject context = new JSONObject();
                            context.put("data", params);
                            JSONObject pageInfo = new JSONObject();
                            pageInfo.put("orderNo", orderId);
                            fragment.showPopView(popCode, context, pageInfo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    // This override does not call super, so the default failure handling is
                    // skipped and failures are silent.
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * Loads the pick-up message bar once per status change.
     */
    public void queryMessageBar(OrderDetail detail) {
        Logger.i("ServiceP", "start queryMessageBarOrBottomView");
        if (detail == null) {
            return;
        }
        // The duplicate check and the update of lastOrderStatus come before the status filter, so
        // statuses outside 2, 9 and 12 are still recorded. For example, the sequence 9, 9, 3, 9
        // sends requests only for the first 9 and the last 9.
        if (lastOrderStatus == detail.getOrderStatus()) {
            return;
        }
        lastOrderStatus = detail.getOrderStatus();
        int orderStatus = detail.getOrderStatus();
        if (orderStatus != 2 && orderStatus != 9
                && orderStatus != 12) {
            Logger.i("ServiceP", "queryMessageBarOrBottomView 非接驾状态");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", isSelfOwned(detail) ? "0" : UserManager.getCompanyNo());
        params.put("cityCode", detail.getCostCity());
        params.put("orderNo", detail.getOrderNo() + "");
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        // Status 12 asks for the arrived scene and statuses 2 and 9 ask for the waiting scene.
        params.put("sceneListStr", orderStatus == 12 ? "safetSpecialArrivedMsgBar" : "safetSpecialWaitingMsgBar");

        BusinessApi2.getInstance().queryMessageBar(params)
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        RemarkTagHelper.logErrorCode("ServiceP", "queryMessageBar fail:", errorCode, errorMessage);
                        RemarkTagHelper.trackResultEvent("J47006451", errorCode, errorMessage);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        fragment.setBottomTitle(data);
                    }
                });
    }

    /**
     * Fetches alternative routes and passes them to estimatePriceRoute. The request uses detail's
     * order number, while the orderNo string is only forwarded to estimatePriceRoute. It is
     * skipped when the route switch is closed or the fragment is not visible, and it is not bound
     * to the lifecycle.
     */
    public void queryOptionalRoute(final String orderNo, final OrderDetail detail) {
        Logger.i("ServiceP", "call queryOptionalRoute");
        if (!fragment.isRouteSwitchOpen()) {
            Logger.i("ServiceP", "智能选路开关关闭，不查询路线");
            return;
        }
        if (!fragment.isVisible()) {
            return;
        }
        String finalOrderNo = String.valueOf(detail.getOrderNo());
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", finalOrderNo);
        params.put("needMaster", "true");
        BusinessApi2.getInstance().queryRouteOptions(params)
                .subscribe(new BusinessSubscriber<OptionalRouteInfo>() {
                    @Override
                    protected void onCCSuccess(OptionalRouteInfo data) {
                        estimatePriceRoute(orderNo, detail, data);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<OptionalRouteInfo> response) {
                        UXDetector.event("J46004479");
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Loads the situation rule and returns it to the fragment together with the two ranges the
     * caller supplied. The loading dialog shown here is dismissed in onFinish.
     */
    public void querySituationRuler(final long range, final long pickUpRange, OrderDetail detail) {
        fragment.showLoadingDialog(true);
        BusinessApi2.getInstance().selectPersonRule(detail.getSituationId(), detail.getCostCity(),
                detail.getRuleId(), detail.getUseTime())
                .compose(this.<BaseEntity<SituationRuler>>bindUntilHide())
                .subscribe(new BusinessSubscriber<SituationRuler>() {
                    @Override
                    protected void onCCSuccess(SituationRuler data) {
                        fragment.onQuerySituationRulerResult(range, pickUpRange, data);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<SituationRuler> response) {
                        Tracker.track("J46204848");
                        // Shows the server message when there is one, otherwise a fixed retry
                        // text, before the default handling runs.
                        if (response != null && !TextUtils.isEmpty(response.message)) {
                            ToastHelper.showMessage(response.message);
                        } else {
                            ToastHelper.showMessage("请稍后重试");
                        }
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.dismissDialogs();
                    }
                });
    }

    /**
     * The dismissed dialog is kept in the field, so a later showCancelDialog reopens the same
     * instance with its original detail.
     */
    @Override
    public void onCleanup() {
        super.onCleanup();
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    /**
     * Callback for regeocodeCenter. A result code other than 1000 or a null result is tracked with
     * the code and hides the loading that regeocodeCenter showed. Only this failure path hides it
     * here.
     */
    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo regeocodeResult, CaocaoLatLng caocaoLatLng, int rCode) {
        if (rCode != 1000 || regeocodeResult == null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", rCode + "");
            Tracker.trackWithParams("J163180", null, map);
            DialogUtils.hideLoadingCurrent();
            return;
        }
        fragment.onStartAddressResult(regeocodeResult);
    }

    /**
     * Requests the aggregated popup for the new-user completion container. A failure calls
     * showDynamicPopUp with null, so the fragment is told on both outcomes.
     */
    public void queryAdDialog(OrderDetail detail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("functionScene", "journeyPopUpHermes");
        params.put("cityCode", detail.getCostCity());
        params.put("orderStatus", detail.getOrderStatus() + "");
        params.put("orderNo", detail.getOrderNo() + "");
        JSONArray array = new JSONArray();
        array.add("newUserCompletionView");
        params.put("containerIds", array.toJSONString());
        params.put("origin", "2");
        BusinessApi2.getInstance()
                .queryPopUpAggr(params)
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BizErrorHandler<String>() {
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        fragment.showDynamicPopUp(null);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        Logger.i("ServiceP", " queryAdDialog onCCSuccess:" + data);
                        fragment.showDynamicPopUp(data);
                    }
                });
    }

    /**
     * Runs only for status 3 and passes the raw response string to setDefaultBottomContent.
     */
    public void queryPriorityMessageBar(OrderDetail detail) {
        Logger.i("ServiceP", "start queryPriorityMessageBar");
        if (detail == null) {
            return;
        }
        int orderStatus = detail.getOrderStatus();
        if (orderStatus != 3) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", isSelfOwned(detail) ? "0" : UserManager.getCompanyNo());
        params.put("cityCode", detail.getCostCity());
        params.put("orderNo", detail.getOrderNo() + "");
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        BusinessApi2.getInstance().queryPriorityMessageBar(params)
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        Logger.i("ServiceP", "queryPriorityMessageBar fail:" + errorCode + " message:" + errorMessage);
                        super.onFailed(errorCode, errorMessage);
                        RemarkTagHelper.trackResultEvent("J47006450", errorCode, errorMessage);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        Logger.i("ServiceP", "queryPriorityMessageBar result:" + data);
                        fragment.setDefaultBottomContent(data);
                    }
                });
    }

    /**
     * Fetches the completed-order detail so the fragment can show the route-choice state. It is
     * skipped when the route switch is closed or for statuses 5 and 6, and it is not bound to the
     * lifecycle.
     */
    public void queryRouteStatus(final long orderNo, final int orderStatus) {
        if (!fragment.isRouteSwitchOpen()) {
            Logger.i("ServiceP", "智能选路开关关闭，不获取选路状态");
            return;
        }
        boolean isPackOrder = orderStatus == 6;
        isPackOrder |= orderStatus == 5;
        if (isPackOrder) {
            Logger.i("ServiceP", "包车单，不获取选路状态");
            return;
        }
        BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder").subscribe(new BusinessSubscriber<OrderDetail>() {
            @Override
            protected void onCCSuccess(OrderDetail data) {
                fragment.onRouteDetail(data);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                Logger.i("ServiceP", "查询备选路线状态失败");
            }
        });
    }

    /**
     * Combines two requests with zip: the smart-car service, whose ext is the SSID serialized as
     * ExtParamMap JSON, and vehicle control keyed by the raw SSID. zip emits once both adapters
     * have emitted.
     */
    public void querySmartCarService(final long orderNo, boolean hidden) {
        final String ssid = WifiSsidUtil.getSsid(hidden);//获取当前车辆WiFi信息
        ExtParamMap extParamMap = new ExtParamMap();
        extParamMap.setSsid(ssid);
        String jsonStr = JSON.toJSONString(extParamMap);
        Logger.i("ServiceP", "querySmartCarService: jsonStr:" + jsonStr);
        Observable.zip(fetchSmartCarService(orderNo, jsonStr), fetchVehicleControl(orderNo, ssid),
                new Func2<BaseEntity<SmartCarService>, BaseEntity<VehicleControlInfo>, SmartCabinInfoWrapper>() {
                    @Override
                    public SmartCabinInfoWrapper call(BaseEntity<SmartCarService> service, BaseEntity<VehicleControlInfo> control) {
                        SmartCabinInfoWrapper result = new SmartCabinInfoWrapper();
                        // Each half is used only when its code is 0, so one failed request does
                        // not hide the other result.
                        if (service.code == 0) {
                            result.setSmartCarService(service.data);
                        }
                        if (control.code == 0) {
                            result.setVehicleControlInfo(control.data);
                        }
                        return result;
                    }
                })
                .compose(this.<SmartCabinInfoWrapper>bindUntilDestroyView())
                .subscribe(new Subscriber<SmartCabinInfoWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartCabinInfoWrapper smartCabinInfoWrapper) {
                        if (smartCabinInfoWrapper == null) {
                            return;
                        }
                        SmartCarService smartCarService = smartCabinInfoWrapper.getSmartCarService();
                        if (smartCarService != null) {
                            fragment.onSmartCarService(smartCarService);
                        }
                        VehicleControlInfo vehicleControlInfo = smartCabinInfoWrapper.getVehicleControlInfo();
                        if (vehicleControlInfo != null) {
                            fragment.onSmartCarInfo(vehicleControlInfo);
                        }
                    }
                });
    }

    /**
     * Loads the driver's uploaded pick-up route, parses it with parsePickNaviPath, and gives only
     * its final point to the manager. Empty data, a failed parse or a null manager leave the
     * manager unchanged.
     */
    public void fetchStartChangeRoute(final StartChangeOpManager manager, long orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderNo + "");
        params.put("orderStatus", "1");
        BusinessApi2.getInstance().queryUploadPolyline(params).subscribe(new CCSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    PickNaviPathInfo pathInfo = parsePickNaviPath(data);
                    if (pathInfo != null && manager != null) {
                        manager.setDriverEndPoint(pathInfo.getPathEndPoint());
                    }
                }
            }
        });
    }

    /**
     * True when owner is 1 or 3; a null detail counts as false.
     */
    public boolean isSelfOwned(OrderDetail detail) {
        if (detail == null) {
            return false;
        }
        return detail.getOwner() == 1 || detail.getOwner() == 3;
    }

    public void reset() {

    }

    /**
     * Draws a walking line from the user's position to (lat, lng). The start point is the given
     * location if there is one, otherwise the saved address. Without a saved address nothing is
     * drawn. The previous line is removed first and a new drawer is created each time.
     */
    public void locateBlue(UXLocation caocaoLocation, double lat, double lng,
                           View containBlue) {
        if (UserManager.getAddressInfo() == null) {
            return;
        }
        // The view is disabled while drawing and re-enabled afterwards. The early return above
        // comes before this line, so that path leaves the view untouched.
        containBlue.setEnabled(false);
        CaocaoLatLng blueLocation;
        if (caocaoLocation != null) {
            double startLat = caocaoLocation.getLat();
            double startLng = caocaoLocation.getLng();
            blueLocation = new CaocaoLatLng(startLat, startLng);
        } else {
            double startLat = UserManager.getAddressInfo().getLat();
            double startLng = UserManager.getAddressInfo().getLng();
            blueLocation = new CaocaoLatLng(startLat, startLng);
        }
        Logger.i("ServiceP", "blueLocation:" + blueLocation.getLat() + "," + blueLocation.getLng());
        CaocaoLatLng end = new CaocaoLatLng(lat, lng);
        if (routeDrawer != null) {
            routeDrawer.removeLine();
        }
        routeDrawer = new RouteLineDrawer(fragment.activity,
                fragment.mapFragment.getMap());
        routeDrawer.replaceLine(blueLocation, end);
        fragment.setWalkSelected();
        containBlue.setEnabled(true);
    }

    /**
     * Fetches the full order detail right away. onFinish schedules pollOrderDetail at 15 seconds,
     * but that poll only starts if fragment.orderDetail is in an active status.
     */
    public void fetchOrderDetailsNow(final OrderDetail orderDetail) {
        Logger.i("ServiceP", "realGetOrderDetails");
        final long orderNo = orderDetail.getOrderNo();
        final int status = orderDetail.getOrderStatus();

        if (orderDetailSub != null) {
            orderDetailSub.unsubscribe();
        }
        Tracker.track("J46104572");
        orderDetailSub = BusinessApi.getInstance().fetchOrderDetail(
                orderNo, "appCompleteOrder")
                .subscribe(new BusinessSubscriber<OrderDetail>() {
                    @Override
                    protected void onCCSuccess(OrderDetail order) {
                        Tracker.track("F200196");
                        if (order == null) {
                            return;
                        }

                        trackByStatus(order.getOrderStatus(), "F200124", "F200143");
                        int newStatus = order.getOrderStatus();
                        // Status 11, or a detail without an order number, is handed to the
                        // fragment without the second tracking step.
                        if (newStatus == 11 || order.getOrderNo() == 0) {
                            fragment.onOrderDetailRefreshed(order);
                            return;
                        }
                        // For status 4 or 10 the fragment's status is synced first, then
                        // fetchOrderStatus decides the next page, with the same status as its
                        // fallback if that request fails.
                        if (newStatus == 4 || newStatus == 10) {
                            fragment.syncOrderStatus(newStatus);
                            fetchOrderStatus(orderNo, newStatus);
                        } else {
                            fragment.onOrderDetailRefreshed(order);
                            trackByStatus(order.getOrderStatus(), "F200125", "F200144");
                        }
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<OrderDetail> response) {
                        UXDetector.event("J46004477");
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        // Failure tracking uses the status captured when the call started, not the
                        // newest one.
                        trackWithParams(status, "F200122", "F200141", errorMessage, errorCode);
                        Tracker.track("F200141");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        pollOrderDetail(fragment.orderDetail, 15);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Tracker.track("F200195");
                    }
                });
    }

    /**
     * Loads banner ads by order status: 9 or 12 use scene "107", 3 uses "106", and any other
     * status does nothing. adScene is set before the request, so a failed request is not retried
     * for the same scene.
     */
    public void loadHomeAds(final int status) {
        String scene;
        if (status == 9 || status == 12) {
            scene = "107";
        } else if (status == 3) {
            scene = "106";
        } else {
            return;
        }
        if (scene.equals(adScene)) {
            return;
        }
        adScene = scene;
        BusinessApi.getInstance().fetchHomeAdsByPosition(scene, "00")
                .compose(this.<BaseEntity<List<HomeAd>>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<List<HomeAd>>() {
                    @Override
                    protected void onCCSuccess(List<HomeAd> data) {
                        // An empty or null list does not call showBannerAds at all. A failure does
                        // call it, with an empty list. Ads without details are skipped and the
                        // remaining details are merged into one list.
                        if (data != null && data.size() != 0) {
                            List<AdInfo> infos = new ArrayList<>();
                            for (HomeAd ad : data) {
                                if (ad.getDetail() == null) {
                                    continue;
                                }
                                infos.addAll(ad.getDetail());
                            }
                            fragment.showBannerAds(infos);
                        }
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        fragment.showBannerAds(new ArrayList<AdInfo>());
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        TimeTracker.reportTimer(fragment.timerKey, "F210012");
                    }
                });
    }

    /**
     * Requests the pick-up guidance URL for statuses 12, 9 and 2. Because hintSub is never
     * cleared, only the first qualifying call sends a request.
     */
    public void queryPickupHint(final OrderDetail detail) {
        int status = detail.getOrderStatus();
        if (status != 12 && status != 9
                && status != 2) {
            return;
        }
        if (hintSub != null) {
            return;
        }
        hintSub = BusinessApi2.getInstance()
                .guideStation(detail.getOrderStartLg(), detail.getOrderStartLt(),
                        detail.getCostCity(), detail.getOrderNo())
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            fragment.onGuideUrlReceived(data);
                        }
                    }
                });
    }

    /**
     * After one second, reads the trip-recording status and resets the message bar when recording
     * status is 1. This is allowed when no role info exists or when the role allows recording with
     * value 1.
     */
    public void checkTripRecord(final long orderNo) {
        Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<BaseEntity<DriverRecordStatus>>>() {
                    @Override
                    public Observable<BaseEntity<DriverRecordStatus>> call(Long aLong) {
                        return BusinessApi2.getInstance().queryOrderTapeStatus(orderNo);
                    }
                })
                .compose(this.<BaseEntity<DriverRecordStatus>>bindUntilDestroyView())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSubscriber<DriverRecordStatus>() {
                    @Override
                    protected void onCCSuccess(DriverRecordStatus data) {
                        int status = data.getRecordStatus();
                        RoleInfo info = UserManager.getRoleInfo();
                        boolean isOpen = info == null;

                        // When info is null, the || short-circuits, so getCustomerAllowTripTape is
                        // only read on a non-null info.
                        isOpen = isOpen || info.getCustomerAllowTripTape() == 1;
                        if (isOpen) {
                            if (status == 1) {
                                fragment.resetMessageBar();
                            }
                        }
                    }
                });
    }

    /**
     * Submits the chosen route along with the md5 signature of orderNo plus pathId and the pathId
     * as tracking id. route must be non-null. A business error or failure disables route selection
     * on the fragment, and success enables it.
     */
    public void submitRoute(final String orderNo, final String jsonParams,
                            final int choose, final String select, final OptionalRouteInfo.OptionalRoute route) {
        String sign = md5Sign(orderNo, route.getPathId());
        String trackingId = route.getPathId();
        BusinessApi2.getInstance().chooseRouteHalfWay(orderNo, jsonParams, String.valueOf(choose),
                select, sign, trackingId).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity<String> response) {
                UXDetector.event("J46004484");
                Map<String, String> map = new HashMap<>();
                if (response != null) {
                    map.put("param1", response.code + "");
                    map.put("param2", response.message);
                    Tracker.trackWithParams("F200407", "", map);
                }
                fragment.setRouteSelectEnabled(false);
                return super.onBizError(response);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", errorCode + "");
                map.put("param2", errorMessage);
                Tracker.trackWithParams("F200408", "", map);
                fragment.setRouteSelectEnabled(false);
                ToastUtil.showMessage(errorMessage);
                super.onFailed(errorCode, errorMessage);
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.setRouteSelectEnabled(true);
            }
        });
    }

    public void clearRouteDrawer() {
        if (routeDrawer != null) {
            routeDrawer.removeLine();
        }
    }

    /**
     * Loads the accuracy gate settings, then starts the loop. pollDriverLocation re-arms itself
     * directly, so these settings stay in effect until startDriverPolling is called again.
     */
    public void startDriverPolling(long driverNo, int second, boolean needExt) {
        accuracyCheckEnabled = LocationExtend.isLocationUploadOpen();
        locationAccuracy = LocationExtend.getAccuracyLimit();
        locationFreshness = LocationExtend.getStationAccuracyLimit();
        pollDriverLocation(driverNo, second, needExt);
    }

    /**
     * 智能选路获取预估信息
     */
    @SuppressLint("SystemCurrentTimeMillis")
    public void estimatePriceRoute(String orderNo, OrderDetail orderDetail, OptionalRouteInfo optionalRouteInfo) {
        // Picks the route with the smallest allTime and asks for a price estimate for that route
        // alone. With allTime values 900, 600 and 750 the second route is chosen. Because the
        // search starts from 1000000, if every route is at or above that value the first route is
        // kept.
        Logger.i("ServiceP", "call estimatePriceRoute");
        Tracker.track("F200501");
        final OrderDetail detail = orderDetail;
        final OptionalRouteInfo routeInfo = optionalRouteInfo;
        if (detail == null) {
            Logger.i("ServiceP", "estimatePriceRoute 订单信息为空，break");
            return;
        }
        // A null route list or an empty one still calls the fragment, with two nulls, so the page
        // can clear its estimate.
        if (routeInfo == null || CollectionUtil.isCollectionEmpty(routeInfo.getOptionalRoutes())) {
            Logger.i("ServiceP", "预估时，获取的路线是空的");
            fragment.selectPathEstimate(null, null);
            return;
        }
        final List<OptionalRouteInfo.OptionalRoute> list = routeInfo.getOptionalRoutes();
        // 遍历list,根据条件 路线的 AllTime属性 选出资源较优得路线,这里的逻辑先选取AllTime 最小的。
        long min = 1000000;
        int minIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            OptionalRouteInfo.OptionalRoute oRouteInfo = list.get(i);
            if (oRouteInfo.getAllTime() < min) {
                min = oRouteInfo.getAllTime();
                minIndex = i;
            }
        }

        //将选中得路线重新形成一个 OptionalRouteInfo
        OptionalRouteInfo selected = new OptionalRouteInfo();
        // The copy keeps the order number, ETA snapshot and choose type but holds only the chosen
        // route. The success handler below compares its size against the estimate list.
        selected.setOrderNo(routeInfo.getOrderNo());
        selected.setEtaInfoSnapshot(routeInfo.getEtaInfoSnapshot());
        selected.setChooseRouteType(routeInfo.getChooseRouteType());
        List<OptionalRouteInfo.OptionalRoute> optionalRoutesNew = new ArrayList<>();
        optionalRoutesNew.add(list.get(minIndex));
        selected.setOptionalRoutes(optionalRoutesNew);
        //根据选择得路线形成预估参数
        HashMap<String, String> params = new HashMap<>();
        params.put("customerNo", UserManager.getUserId());
        params.put("orderType", String.valueOf(detail.getOrderType()));
        params.put("companyNo", UserManager.getCompanyNo());
        params.put("endLg", String.valueOf(detail.getOrderEndLg()));
        params.put("endLt", String.valueOf(detail.getOrderEndLt()));
        params.put("serviceType", String.valueOf(detail.getServiceType()));
        params.put("startLg", String.valueOf(detail.getOrderStartLg()));
        params.put("startLt", String.valueOf(detail.getOrderStartLt()));
        double distance;
        // Total distance in kilometres is (remaining plus already travelled metres) / 1000,
        // rounded up by roundUpToCent. For example, 12345 + 2000 = 14345 m gives 14.345, which
        // becomes 14.35.
        distance = (double) (selected.getOptionalRoutes().get(0).getAllLength() + selected.getOptionalRoutes().get(0).getGoneDistance()) / 1000.0d;
        params.put("estimateKm", String.valueOf(roundUpToCent(distance)));
        params.put("cityCode", detail.getCostCity());
        // Seconds are turned into whole minutes by integer division. For example, 900 + 130 = 1030
        // seconds gives 17.
        params.put("estimateTime", String.valueOf(((selected.getOptionalRoutes().get(0).getAllTime() + selected.getOptionalRoutes().get(0).getGoneDuration()) / 60L)));
        params.put("owner", String.valueOf(detail.getOwner()));
        params.put("phone", UserManager.getPhone());
        params.put("customerPhone", UserManager.getPhone());
        params.put("brand", MobileInfoUtils.getMobileBrand());
        params.put("systemType", MobileInfoUtils.getMobileModel());
        params.put("systemVersion", MobileInfoUtils.getOSVersion());
        params.put("useTime", String.valueOf(DateUtil2.currentServerTimeMillis()));
        params.put("aMapRouteId", selected.getOptionalRoutes().get(0).getPathId());
        if (LocationHelper.getLiveLocation() != null) {
            params.put("customerLg", String.valueOf(LocationHelper.getLiveLocation().getLng()));
            params.put("customerLt", String.valueOf(LocationHelper.getLiveLocation().getLat()));
        }
        params.put("origin", "2");
        // Choose type 2 sends scene "50" and every other type sends "60".
        params.put("estimateScene", selected.getChooseRouteType() == 2 ? "50" : "60");
        params.put("orderNo", String.valueOf(detail.getOrderNo()));

        // The route switch is checked again after the parameters are built, so a switch closed in
        // the meantime stops the estimate.
        if (!fragment.isRouteSwitchOpen()) {
            Logger.i("ServiceP", "智能选路开关关闭，不触发预估");
            return;
        }
        BusinessApi2.getInstance().estimatePriceByRoute(params).subscribe(
                new BusinessSubscriber<EstimatePriceList>() {
                    @Override
                    protected void onCCSuccess(EstimatePriceList data) {
                        if (data == null || data.getEstimatePriceList() == null) {
                            fragment.selectPathEstimate(null, null);
                            return;
                        }
                        // The estimate is applied only when both lists have exactly one entry:
                        // cost, estimate key and scene text are copied onto the route, and the
                        // first price is passed on. When the sizes differ, only a log line is
                        // written and the fragment gets no callback.
                        if (data.getEstimatePriceList().size() == 1 && selected.getOptionalRoutes().size() == 1) {
                            Logger.i("ServiceP", "预估和路线size都是1");
                            List<EstimatePrice> priceList = data.getEstimatePriceList();
                            for (int i = 0; i < priceList.size(); i++) {
                                EstimatePrice price = priceList.get(i);
                                OptionalRouteInfo.OptionalRoute route = selected.getOptionalRoutes().get(i);
                                if (route == null) {
                                    fragment.selectPathEstimate(null, null);
                                    return;
                                }
                                route.setEstimateCost(price.getPersonalPayAmount());
                                route.setEstimateId(price.getEstimateKey());
                                route.setSceneDesc(price.getSceneDesc());

                            }
                            fragment.selectPathEstimate(selected, priceList.get(0));
                        } else {
                            Logger.i("ServiceP", "预估和路线size无法匹配");
                        }
                    }

                    @Override
                    protected boolean onBizError(BaseEntity<EstimatePriceList> response) {
                        UXDetector.event("J46004541");
                        return super.onBizError(response);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        Logger.i("ServiceP", "预估失败:" + errorMessage);
                        fragment.selectPathEstimate(null, null);
                    }
                });
    }

    /**
     * The fragment parameter shadows the presenter's field. The visibility check uses the
     * parameter, while the success callback uses the field through ServicePresenter.this. It runs
     * only for status 3, and detail must be non-null.
     */
    public void fetchSpecificPopUp(final ServiceFragment fragment, OrderDetail detail) {
        Logger.i("ServiceP", "start fetchSpecificPopUpContent");
        if (fragment == null || !fragment.isVisible()) {
            return;
        }

        if (detail.getOrderStatus() != 3) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", isSelfOwned(detail) ? "0" : UserManager.getCompanyNo());
        params.put("cityCode", detail.getCostCity());
        params.put("orderNo", detail.getOrderNo() + "");
        params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        params.put("clientType", "2");
        params.put("specificPopUpScene", "safetSpecialExceptionReminderPopUp");
        BusinessApi2.getInstance().queryPopUpAggr(params)
                .compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        ServicePresenter.this.fragment.showSafeExceptionPopUp(data);
                    }
                });
    }

    /**
     * Requests a dynamic popup for the given container. extInfo is added only when equityType is
     * non-empty, carrying the equity type, source channel 2 and arriveTime as the finish time.
     * positionCityCode is "" when no best location exists.
     */
    public void updateOrderExtInfo(final String cityCode,
                                   final int orderType,
                                   final String orderNo,
                                   final int orderStatus,
                                   final String demandNo,
                                   final String container,
                                   String equityType,
                                   String functionScene,
                                   long arriveTime) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("cityCode", cityCode);
        param.put("orderType", String.valueOf(orderType));
        param.put("orderStatus", String.valueOf(orderStatus));
        param.put("demandNo", demandNo);
        param.put("positionCityCode", LocationHelper.getBestLocation() != null
                ? LocationHelper.getBestLocation().getCityCode() : "");
        param.put("containerId", container);
        param.put("functionScene", functionScene);
        if (!TextUtils.isEmpty(equityType)) {
            JSONObject object = new JSONObject();
            object.put("equityType", equityType);
            object.put("sourceChannel", 2);
            object.put("orderFinishTime", arriveTime);
            param.put("extInfo", object.toJSONString());
        }
        // Loading is shown before the request and dismissed in onFinish. Failures also toast the
        // server message.
        fragment.showLoadingDialog(true);
        BusinessApi2.getInstance().queryCommonPopUpDynamic(param).compose(this.<BaseEntity<String>>bindUntilHide())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        fragment.showDynamicPopup(data, container);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        ToastHelper.showMessage(errorMessage);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.dismissDialogs();
                    }
                });
    }

    /**
     * Statuses 12, 9, 2 and 11 get a full detail fetch, which also restarts detail polling. Any
     * other status only fetches the status, which may lead to navigation.
     */
    public void refreshOrderDetail(OrderDetail detail) {
        long orderNo = detail.getOrderNo();
        int status = detail.getOrderStatus();
        trackByStatus(status, "F200121", "F200140");
        if (status == 12
                || status == 9
                || status == 2
                || status == 11) {
            Logger.i("ServiceP", "getOrderDetails order status:" + status);
            fetchOrderDetailsNow(detail);
        } else {
            Logger.i("ServiceP", "getOrderDetails else not get order status:" + status);
            fetchOrderStatus(orderNo, status);
        }
    }

    /**
     * Shows a loading dialog and reverse-geocodes the point. The result arrives in
     * onRegeocodeSearched, which hides that loading only on failure.
     */
    public void regeocodeCenter(double lat, double lng) {
        DialogUtils.showLoadingCurrent();
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(fragment.getActivity(), new CaocaoLatLng(lat, lng), this);
    }
}
