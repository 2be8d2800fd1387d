/*
 * Runs the change-destination confirm screen. It plans a route from the car's current point to the
 * new end address, fetches a price estimate and submits the end-address change.
 * fetchMidPointsThenPlan asks the server for the trip's mid points and plans from the last one.
 * When that request fails or returns no points, it plans from the fragment's own current location
 * instead. planRoute wraps the callback-based route planner in an Observable, keeps the chosen
 * path in selectedPath, and adds the distance and minutes already covered before handing the
 * totals to the fragment. submitChange reads selectedPath through buildExtInfo, so it should
 * follow a successful plan.
 */
package cn.gartania.business.module.change;

import rx.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanCallback;
import belvivo.sdk.strategy.planner.RoutePlanner;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.MidPointsBean;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.DTO.ExtPoiInfo;
import cn.gartania.business.DTO.MarkerLocation;
import cn.gartania.business.DTO.NaviLocation;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.EventTrackUtil;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

class ChangeConfirmPresenter extends BasePresenter2<ChangeConfirmFragment> {

    /**
     * Path picked by the last successful planRoute; null until then, and buildExtInfo then sends
     * an ExtPoiInfo with no end locations set.
     */
    private PathResult selectedPath;

    /**
     * Subscription from the last planRoute call; the stream itself is also tied to the view
     * lifecycle through bindUntilDestroyView.
     */
    private Subscription planSubscription;

    /**
     * Distance already covered before the planning start point, taken from the mid-point response
     * or from the fragment; onNext adds it to the planned path's estimated kilometres.
     */
    private float midPointDistance;

    /**
     * Minutes already covered before the planning start point; onNext adds it to the planned
     * path's estimated time.
     */
    private long midPointMinute;


    public ChangeConfirmPresenter(ChangeConfirmFragment fragment) {
        super(fragment);
    }

    /**
     * Shows a loading dialog and sends the new end location with the estimate key of the chosen
     * price, so price must not be null. The dialog is hidden in onFinish, which runs on both
     * outcomes.
     */
    public void submitChange(final long orderId, final AddressInfo endAddress, final long estimateFee,
        final float estimateKm, final long estimateMinute, EstimatePrice price, String startLocationExt) {
        DialogUtils.showLoadingCurrent();
        String extInfo = "";
        // If building the ext info throws, the empty string is sent and the submit still goes
        // ahead.
        try {
            extInfo = buildExtInfo(startLocationExt);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Logger.i("ChangeC", "bizExtInfo:" + extInfo);
        BusinessApi2.getInstance().modifyEndLocation(extInfo, orderId, endAddress, estimateFee, estimateKm,
                estimateMinute, price.getEstimateKey())

                .subscribe(new BusinessSubscriber<String>(true) {

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);

                        // Besides the base failure handling, code 1300001 also gets a
                        // single-button dialog with the server message; every other code gets only
                        // the base handling.
                        if (code == 1300001) {
                            DialogUtil.showSingle(fragment.getActivity(), msg,
                                null, "知道了", false, false, null);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // A missing "pass" field counts as not passed. For example, a body with
                        // "pass" true finishes the page with the end address, while one without it
                        // falls through to the code checks below.
                        Boolean pass = JsonUtils.getBoolean2(s, "pass");
                        boolean p = pass == null ? false : pass;
                        if (p) {
                            fragment.finishWithEndAddress();
                        } else {
                            String message = JsonUtils.getString3(s, "message");
                            String code = JsonUtils.getString3(s, "code");

                            // A rejected change is routed by its code: 1100055 shows a confirm
                            // dialog, 1300001 a single-button dialog, and any other code shows a
                            // toast only when the message is non-empty.
                            if ("1100055".equals(code)) {
                                DialogUtils.showConfirm(fragment.activity, message, null,  null, "知道了", false, false, false,
                                        new DialogUtils.DialogListener() {
                                            @Override
                                            public boolean onRightClick() {
                                                return true;
                                            }

                                        });
                            } else if ("1300001".equals(code)) {
                                DialogUtil.showSingle(fragment.getActivity(), message,
                                    null, "知道了", false, false, null);
                            } else if (!TextUtils.isEmpty(message)) {
                                ToastHelper.showMessage(message);
                            }
                        }

                    }

                });
    }

    /**
     * Produces an outer JSON object whose "extPoiInfo" value is itself a JSON string of
     * ExtPoiInfo, plus "startLocationExt" when given. The navigation end and marker end are filled
     * only when a path has been selected.
     */
    private String buildExtInfo(String extPoiInfo) {
        ExtPoiInfo info = new ExtPoiInfo();
        NaviLocation naviLocation = new NaviLocation();
        MarkerLocation markerLocation = new MarkerLocation();
        if (selectedPath != null) {
            // A coordinate of zero or below counts as absent. For example, naviEndLat 30.2 with
            // naviEndLng 0 leaves the navigation end unset.
            if (selectedPath.getNaviEndLat() > 0 && selectedPath.getNaviEndLng() > 0) {
                naviLocation.setNaviEndLat(selectedPath.getNaviEndLat());
                naviLocation.setNaviEndLng(selectedPath.getNaviEndLng());
                naviLocation.setNaviEndPoi(selectedPath.getNaviEndPoi());
                info.setNaviEndLocation(naviLocation);
            }
            if (selectedPath.getMarkEndLat() > 0 && selectedPath.getMarkEndLng() > 0) {
                markerLocation.setMarkerEndLat(selectedPath.getMarkEndLat());
                markerLocation.setMarkerEndLng(selectedPath.getMarkEndLng());

                // The mismatch report is best effort: any exception is swallowed so it cannot stop
                // the submit.
                try {
                    reportEndPointMismatch(selectedPath, fragment.endAddress);
                } catch (Throwable throwable) {
                }

            } else {
                // Without a usable marker point on the path, the fragment's end address supplies
                // the marker coordinates.
                markerLocation.setMarkerEndLat(fragment.endAddress.getLat());
                markerLocation.setMarkerEndLng(fragment.endAddress.getLng());
            }
            // The marker POI id always comes from the fragment's end address, whichever
            // coordinates were used.
            markerLocation.setMarkerEndPoi(fragment.endAddress.getPoiId());
            info.setMarkerEndLocation(markerLocation);
        }

        JSONObject object = new JSONObject();
        object.put("extPoiInfo", JSON.toJSONString(info));
        // A null or empty start ext leaves the key out entirely.
        if (!TextUtils.isEmpty(extPoiInfo)) {
            object.put("startLocationExt", extPoiInfo);
        }

        return object.toJSONString();
    }


    /**
     * Lifecycle-bound request for the order's mid points. Both a failure and an empty list fall
     * back to planning from the fragment's point, so exactly one planning path is taken.
     */
    public void fetchMidPointsThenPlan(
        final long orderId,
        final AddressInfo endAddress,
        final int orderType,
        final long serviceType
    ) {
        BusinessApi.getInstance()
                .fetchMidPoints(orderId, 0)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<MidPoints>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        planWithFragmentPoint(orderId, endAddress, orderType, serviceType); // 用页面点规划
                    }

                    @Override
                    protected void onCCSuccess(MidPoints midPoints) {
                        List<MidPointsBean> pointList = midPoints.getMidPoints();
                        if (pointList == null || pointList.size() == 0) {
                            planWithFragmentPoint(orderId, endAddress, orderType, serviceType); // 用页面点规划
                        } else {
                            // For example, a response with distance 3.5 and minute 12, followed by
                            // a planned path of 8.0 km and 20 minutes, shows 11.5 km and 32
                            // minutes.
                            midPointDistance = (float) midPoints.getDistance();
                            midPointMinute = midPoints.getMinute();
                            MidPointsBean point = pointList.get(pointList.size() - 1);// 取最后一个点为当前位置来规划
                            CaocaoLatLng startPoint = new CaocaoLatLng(point.getLt(), point.getLg());
                            planRoute(startPoint, endAddress, orderId, orderType, serviceType); // 用中间点规划

                        }
                    }
                });
    }

    /**
     * With no current location there is nothing to plan from, so the load error is shown.
     * Otherwise the fragment's current distance and time become the offsets.
     */
    private void planWithFragmentPoint(long orderId, AddressInfo endAddress, int orderType, long serviceType) {
        if (fragment.currentLatLng == null) {
            fragment.showLoadError();
        } else {
            midPointDistance = fragment.currentDistance;
            midPointMinute = fragment.currentTime;
            planRoute(fragment.currentLatLng, endAddress, orderId, orderType, serviceType);
        }
    }

    /**
     * A null start triggers a mid-point fetch, which calls back here only with a non-null start or
     * else shows an error, so this does not loop. A null end address closes the page.
     */
    public void planRoute(final CaocaoLatLng startLatLng,
                          final AddressInfo endAddress,
                          final long orderId,
                          final int orderType,
                          final long serviceType) {
        if (startLatLng == null) {
            fetchMidPointsThenPlan(orderId, endAddress, orderType, serviceType);
            return;
        }
        if (endAddress == null) {
            fragment.finish();
            return;
        }

        // Turns the planner callback into an Observable. It is subscribed and observed on the main
        // thread, so the request starts and its results arrive there, and it stops when the view
        // is destroyed.
        planSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<List<PathResult>>() {
            @Override
            public void call(final rx.Subscriber<? super List<PathResult>> subscriber) {
                CaocaoPoiLatLng startPoiLatLng = new CaocaoPoiLatLng(startLatLng.getLat(), startLatLng.getLng());
                // Only the end point carries a POI id; the start is plain coordinates.
                CaocaoPoiLatLng endPoiLatLng = new CaocaoPoiLatLng(endAddress.getLat(), endAddress.getLng(), endAddress.getPoiId());

                CaocaoStrategyQuery query = new CaocaoStrategyQuery().startPoiPoint(startPoiLatLng)
                        .endPoiPoint(endPoiLatLng)
                        .biz(2)
                        .userId(UserManager.getUserId())
                        .setGroupType(0)
                        .orderType(orderType)
                        .cityCode(fragment.startAddress.getCityCode());
                query.setUseFerry(false);
                // A start time is passed only when the order type is not 1 and the fragment
                // reports in-progress status.
                if (orderType != 1 && fragment.isInProgressStatus()) {
                    query.setUseTime(fragment.getStartTime());
                }
                // onCancel emits nothing, so in that case the subscriber gets neither a result nor
                // an error and the screen stays as it is.
                new RoutePlanner().requestRoutes(1, fragment.activity, ApiConfig.routeKey, query, new RoutePlanCallback() {
                    @Override
                    public void onSuccess(int i, List<PathResult> list) {
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFail(int i) {
                        // A planning failure reaches onError below and shows the load error.
                        subscriber.onError(new Exception("planningPath onFail"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).compose(bindUntilDestroyView()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PathResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                fragment.showLoadError();
            }

            @Override
            public void onNext(List<PathResult> pathResults) {
                // Stores the picked path, so a later submit uses this route's navigation and
                // marker points. The displayed totals include the mid-point offsets.
                selectedPath = pickRecommendedPath(pathResults);
                if (selectedPath != null) {
                    Logger.e("ChangeC", "开始预估");
                    fragment.onPathResult(selectedPath);
                    fragment.setPathDistanceAndTime(selectedPath.getEstimateKm() + midPointDistance,
                            selectedPath.getEstimateTime() + midPointMinute);
                } else {
                    Logger.e("ChangeC", "返回值null");
                    fragment.showLoadError();
                }
            }
        });
    }

    /**
     * Compares the path's marker end with the order's end address by exact double equality. Only
     * on a difference does it send a tracking event carrying all four coordinates as strings.
     */
    private void reportEndPointMismatch(PathResult path, AddressInfo endAddressInfo) {
        if (path.getMarkEndLat() == endAddressInfo.getLat() && path.getMarkEndLng() == endAddressInfo.getLng()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderEndLat", "" + endAddressInfo.getLat());
        map.put("orderEndLng", "" + endAddressInfo.getLng());
        map.put("markEndLat", "" + path.getMarkEndLat());
        map.put("markEndLng", "" + path.getMarkEndLng());
        Tracker.trackEventWithParams("F200210", "", map);
    }

    /**
     * Sends the planned kilometres and minutes, with taskId as a string, to the estimate API.
     * Success hands the price list to the fragment; failure records a tracking event and shows the
     * load error.
     */
    public void fetchEstimatePrice(float estimateKm,
                                   long estimateTime,
                                   String cityCode,
                                   long orderType,
                                   int avoidDestStatus,
                                   AddressInfo startAddressInfo,
                                   AddressInfo endAddressInfo,
                                   long taskId) {

        BusinessApi2.getInstance().estimatePrice(estimateKm,
                estimateTime,
                cityCode,
                orderType,
                avoidDestStatus,
                startAddressInfo,
                endAddressInfo,
                null,
                String.valueOf(taskId),
                null)
                .subscribe(new BusinessSubscriber<EstimatePriceList>(true) {

                    @Override
                    protected void onCCSuccess(EstimatePriceList estimatePrices) {
                        fragment.showEstimatePrice(estimatePrices);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        EventTrackUtil.trackEventIfFailed(code, msg, "J47006250");
                        fragment.showLoadError();
                    }
                });
    }


    /**
     * Returns the first path whose recommend flag is set, else the first path, or null for an
     * empty list. For example, flags false, true, true give the path at index 1.
     */
    public PathResult pickRecommendedPath(List<PathResult> pathResults) {
        if (CollectionUtil.isCollectionEmpty(pathResults)) {
            return null;
        }
        for (int i = 0; i < pathResults.size(); i++) {
            if (pathResults.get(i).isRecommendFlag()) {
                PathResult result = pathResults.get(i);
                Logger.i("ChangeC", "找到了推荐路线：routeId:" + result.getRouteID() + " pathId: " + result.getPathId());
                return pathResults.get(i);
            }
        }
        Logger.i("ChangeC", "推荐路线未找到，选取第一条");
        return pathResults.get(0);
    }

}
