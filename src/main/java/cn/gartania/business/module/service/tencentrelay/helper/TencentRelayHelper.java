/*
 * Draws a driver's car and the remaining route on a map for one order, and reports the combined
 * remaining duration and distance to a listener. Car-position and start-point updates are filtered
 * and posted to the main thread. There, updateRoute clears any earlier request and zips three
 * requests: the travelled route for the order, a fresh route from the start point to the end
 * point, and the order's ETA. The zipped result is cut at the driver's current point and turned
 * into a traffic-colored polyline plus a rotated car marker, both held in fields that onDestroy
 * removes. Call onCreate before updates so overlays are created visible, and call onDestroy when
 * the map goes away; camera fitting runs on its own 300 ms debounce and only when the builder
 * enables it.
 */
package cn.gartania.business.module.service.tencentrelay.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.errors.BizErrorHandler;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.util.CarIconLoader;
import belvivo.sdk.sctx.util.DensityUtils;
import belvivo.sdk.sctx.util.MapUtils;

import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.service.position.GzipDecompressor;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfo;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfoSteps;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayEtaInfo;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayLastRouterInfo;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayLastRouterInfoSteps;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayPlanRouterInfo;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayPointItem;
import cn.gartania.business.module.service.relay.tencent.entity.TencentRelayWrapperInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Instances come only from Builder.build. Map drawing runs on the main thread, since route results
 * are observed there and the route and camera tasks are posted to main-looper handlers.
 */
public class TencentRelayHelper {

    private static final String TAG = "TencentRelay-Helper";

    /**
     * Movement threshold for updateCarPosition, in whatever unit MapUtils.calculateLineDistance
     * returns; a new point must lie farther than this from the last accepted one to trigger a
     * route refresh.
     */
    private static final float MIN_DISTANCE_NOT_ZERO = 0.5f;

    /**
     * Holds the configuration and also the mutable start point, which updateStartPoint overwrites
     * in place.
     */
    private final Builder builder;

    /**
     * Carries only the debounced camera fit, so routeHandler clearing its own queue never cancels
     * a pending fit.
     */
    private final Handler delayHandler;

    /**
     * Coalesces route refreshes: postUpdateRoute empties this handler's queue before posting, so
     * several updates within one main-loop turn lead to a single updateRoute.
     */
    private final Handler routeHandler;

    private final CarIconLoader iconLoader;

    /**
     * Source of the three requests made by the fetch methods.
     */
    private BusinessApi2 routeApi;

    /**
     * Camera-fit paddings in pixels; the constructor sets 80, 120, 80 and 150 dp converted to
     * pixels, and setNavigationLineMargin replaces them with raw values.
     */
    private int marginLeft;

    private int marginRight;

    private int marginTop;

    private int marginBottom;

    /**
     * The drawn route line; each redraw removes the old one first, so at most one stays on the
     * map.
     */
    private CaocaoPolyline routePolyline;

    /**
     * Current car marker, also replaced on every draw; its position is the heading reference for
     * the next draw and the car point for camera fitting.
     */
    private CaocaoMarker carMarker;

    /**
     * Last accepted car position. It triggers refreshes and backs up the marker position in
     * fitCameraToRoute, but route requests start from builder.startPoint, not from here.
     */
    private CaocaoLatLng driverPoint;

    /**
     * Holds at most the one in-flight zip request, because updateRoute clears it before adding a
     * new one; onDestroy clears it too.
     */
    private CompositeSubscription subscriptions;

    /**
     * Fresh route's total duration plus the ETA's remaining time, as last passed to the listener.
     */
    private long etaDuration;

    /**
     * Fresh route's total distance plus the ETA's remaining distance, as last passed to the
     * listener.
     */
    private float etaDistance;

    /**
     * Starts false and becomes true in onCreate; new polylines and markers take this flag, so
     * anything drawn before onCreate is created hidden.
     */
    private boolean visible;

    /**
     * Set by onDestroy so a zip result arriving afterwards is dropped instead of drawn.
     */
    private boolean destroyed;

    private final Runnable cameraUpdateTask = new Runnable() {
        @Override
        public void run() {
            fitCameraToRoute();
        }
    };

    private TencentRelayHelper(Builder builder) {
        Logger.log(TAG,"construct");
        this.builder = builder;
        // Both handlers use the main looper, so their queued tasks touch the map on the UI thread.
        delayHandler = new Handler(Looper.getMainLooper());
        routeHandler = new Handler(Looper.getMainLooper());
        iconLoader = new CarIconLoader();
        routeApi = BusinessApi2.getInstance();
        marginLeft = DensityUtils.dpToPx(80.0f);
        marginRight = DensityUtils.dpToPx(120.0f);
        marginTop = DensityUtils.dpToPx(80.0f);
        marginBottom = DensityUtils.dpToPx(150.0f);
        subscriptions = new CompositeSubscription();
    }

    /**
     * Debounces camera fits: each call drops a pending fit and posts a new one 300 ms later, so a
     * burst of calls ends in one animateCamera. Does nothing unless setAutoFitCamera(true) was
     * used.
     */
    public void scheduleFitCamera() {
        if (!builder.autoFitCamera) {
            return;
        }
        delayHandler.removeCallbacks(cameraUpdateTask);
        delayHandler.postDelayed(cameraUpdateTask, 300);
    }

    /**
     * Resets destroyed, so the helper can work again after onDestroy, and installs the builder's
     * info-window adapter that showInfoWindow in drawCarMarker relies on.
     */
    public void onCreate() {
        Logger.log(TAG,"onCreate");
        visible = true;
        destroyed = false;
        builder.map.setInfoWindowAdapter(builder.infoWindowAdapter);
    }

    /**
     * Cancels the in-flight request and the pending camera fit and removes both overlays;
     * driverPoint and the builder's points are kept.
     */
    public void onDestroy() {
        Logger.log(TAG,"onDestroy");
        if (subscriptions != null) {
            subscriptions.clear();
        }
        visible = false;
        destroyed = true;
        delayHandler.removeCallbacks(cameraUpdateTask);
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * Values are stored as given, with no dp conversion, then a camera fit is scheduled so the new
     * padding takes effect.
     */
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
        Logger.log(TAG,"setNavigationLineMargin");
        scheduleFitCamera();
    }

    /**
     * Null points are ignored. The first point always triggers a refresh; later points do so only
     * when farther than MIN_DISTANCE_NOT_ZERO from the last accepted point. For example, moving
     * 0.3 twice in a straight line: the first move is ignored and driverPoint stays put, so the
     * second point lies 0.6 away and is accepted.
     */
    public void updateCarPosition(CaocaoLatLng point) {
        if (point == null) {
            Logger.log(TAG,"updateCarPosition is null ,return");
            return;
        }
        if (driverPoint == null) {
            driverPoint = point;
            Logger.log(TAG,"updateCarPosition driverPoint == null postUpdateRoute");
            postUpdateRoute();
        } else {
            float distance = MapUtils.calculateLineDistance(driverPoint, point);
            if (distance > MIN_DISTANCE_NOT_ZERO) {
                driverPoint = point;
                Logger.log(TAG,"updateCarPosition distance > MIN_DISTANCE postUpdateRoute");
                postUpdateRoute();
            }else {
                Logger.log(TAG,"updateCarPosition driverPoint != null && calculateLineDistance = " + distance);
            }
        }
    }

    /**
     * Changes the route origin in builder.startPoint and refreshes. Nothing happens until a car
     * position has arrived or when no start point was configured; an exact double match on both
     * coordinates counts as unchanged.
     */
    public void updateStartPoint(CaocaoLatLng point) {
        if (driverPoint == null) {
            Logger.log(TAG,"updateStartPoint driverPoint == null");
            return;
        }
        if (point == null) {
            Logger.log(TAG,"updateStartPoint point == null");
            return;
        }
        if (builder.startPoint == null) {
            Logger.log(TAG,"updateStartPoint builder.startPoint == null");
            return;
        }
        if (!(builder.startPoint.getLng() == point.getLng() && builder.startPoint.getLat() == point.getLat())) {
            builder.startPoint = point;
            Logger.log(TAG,"updateStartPoint postUpdateRoute");
            postUpdateRoute();
        }else {
            Logger.log(TAG,"updateStartPoint builder.startPoint equals");
        }
    }

    /**
     * Frames three points: the car (marker position, else driverPoint), the end point and the
     * start point. Returns without moving the camera when either endpoint is missing or no car
     * position is known yet.
     */
    private void fitCameraToRoute() {
        if (builder.startPoint == null) {
            return;
        }
        if (builder.endPoint == null) {
            return;
        }
        if (carMarker == null && driverPoint == null) {
            return;
        }
        List<CaocaoLatLng> latLngs = new ArrayList<>();
        if (carMarker != null && carMarker.getPosition() != null) {
            latLngs.add(carMarker.getPosition());
        } else {
            latLngs.add(driverPoint);
        }
        latLngs.add(builder.endPoint);
        latLngs.add(builder.startPoint);

        // The bounds are padded with the stored margins, passed in left, top, right, bottom order,
        // and the move is animated.
        CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(MapUtils.getLatLngBounds(latLngs), marginLeft,
                marginTop, marginRight, marginBottom);
        builder.map.animateCamera(update);
    }

    /**
     * removeCallbacksAndMessages(null) drops any route refresh still queued on this handler, so
     * only the newest one runs.
     */
    private void postUpdateRoute() {
        routeHandler.removeCallbacksAndMessages(null);
        routeHandler.post(new Runnable() {
            @Override
            public void run() {
                updateRoute();
            }
        });
    }

    /**
     * Needs both start and end points. Clearing subscriptions first unsubscribes the previous zip,
     * so a slower earlier response cannot draw over a newer one. Origin and destination are sent
     * as "lng,lat" strings.
     */
    private void updateRoute() {
        if (builder.startPoint == null) {
            Logger.log(TAG,"updateRoute builder.startPoint == null");
            return;
        }
        if (builder.endPoint == null) {
            Logger.log(TAG,"updateRoute builder.endPoint == null");
            return;
        }
        Logger.log(TAG,"updateRoute");
        if (subscriptions != null) {
            subscriptions.clear();
        }
        // Combine the travelled route, the remaining route and the ETA into one result
        Subscription subscription = Observable.zip(fetchLastRouter(builder.orderId), fetchCurrentRouter(builder.startPoint.lng + "," + builder.startPoint.lat, builder.endPoint.lng + "," + builder.endPoint.lat)
                , fetchEta(builder.orderId), new Func3<TencentRelayLastRouterInfo, TencentRelayCurrentRouterInfo
                        , TencentRelayEtaInfo, TencentRelayWrapperInfo>() {
                    @Override
                    public TencentRelayWrapperInfo call(TencentRelayLastRouterInfo tencentRelayLastRouterInfo
                                                   , TencentRelayCurrentRouterInfo tencentRelayCurrentRouterInfo
                                                   , TencentRelayEtaInfo tencentRelayEtaInfo) {
                        TencentRelayWrapperInfo tencentRelayWrapperInfo = new TencentRelayWrapperInfo();
                        tencentRelayWrapperInfo.setLastInfo(tencentRelayLastRouterInfo);
                        tencentRelayWrapperInfo.setCurrentInfo(tencentRelayCurrentRouterInfo);
                        tencentRelayWrapperInfo.setEtaInfo(tencentRelayEtaInfo);
                        return tencentRelayWrapperInfo;
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TencentRelayWrapperInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TencentRelayWrapperInfo tencentRelayWrapperInfo) {
                        // Results arrive on the main thread; the destroyed check discards those
                        // landing after onDestroy.
                        if (destroyed) {
                            Logger.log(TAG,"drawRouterAndCar isDestroy return");
                            return;
                        }
                        if (tencentRelayWrapperInfo == null) {
                            Logger.log(TAG,"drawRouterAndCar tencentRelayWrapperInfo return");
                            return;
                        }
                        drawRouterAndCar(tencentRelayWrapperInfo);
                    }
                });

        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Branches on the ETA. Without one, only the car marker is redrawn at driverPoint, facing the
     * previous marker position, and the listener is not called. Otherwise the totals are updated
     * and isMatchNaviPath picks the drawing: 0 or 1 draws the cut route and car, 2 drops the line
     * and shows only the car at the ETA coordinates, and any other value draws nothing new. The
     * listener fires in all three of these cases.
     */
    private void drawRouterAndCar(TencentRelayWrapperInfo tencentRelayWrapperInfo) {
        TencentRelayCurrentRouterInfo remainRouteRestInfo = tencentRelayWrapperInfo.getCurrentInfo();
        TencentRelayLastRouterInfo alreadyRouteRestInfo = tencentRelayWrapperInfo.getLastInfo();
        TencentRelayEtaInfo etaRestInfo = tencentRelayWrapperInfo.getEtaInfo();

        if (etaRestInfo == null) {
            Logger.log(TAG,"drawRouterAndCar etaInfo == null");
            if (driverPoint != null && carMarker != null){
                drawCarMarker(driverPoint,carMarker.getPosition());
            }
            return;
        }

        // Example: a fresh route duration of 600 and an ETA remainTime of 300 report 900;
        // distances add the same way. This relies on fetchCurrentRouter supplying a non-null info
        // even on failure.
        etaDuration = remainRouteRestInfo.getTotalDuration() + etaRestInfo.getRemainTime();
        etaDistance = remainRouteRestInfo.getTotalDistance() + etaRestInfo.getRemainDistance();

        switch (etaRestInfo.getIsMatchNaviPath()){
            case 1:
            case 0:
                Logger.log(TAG,"drawRouterPolyline");
                drawRouterPolyline(etaRestInfo,remainRouteRestInfo,alreadyRouteRestInfo);
                break;
            case 2:
                Logger.log(TAG,"isMatchNaviPath == 2");
                if (routePolyline != null){
                    routePolyline.remove();
                    routePolyline = null;
                }
                CaocaoLatLng sourceLatLng = new CaocaoLatLng(etaRestInfo.getLat(),etaRestInfo.getLng());
                if (carMarker != null) {
                    // Heading points toward where the car was drawn last; with no previous marker
                    // the rotation is reset to 0.
                    drawCarMarker(sourceLatLng,carMarker.getPosition());
                }else {
                    drawCarMarker(sourceLatLng,null);
                }
                break;
                default:break;
        }
        if (builder.listener != null) {
            builder.listener.onProgress(etaDuration, etaDistance);
        }
    }

    /**
     * If a cut route exists, the car goes on the ETA point facing the first remaining point, and
     * that point is prepended so the line starts at the car. When nothing remains, an existing
     * marker is left where it is, and only a missing marker is created at the ETA point.
     */
    private void drawRouterPolyline(TencentRelayEtaInfo etaRestInfo, TencentRelayCurrentRouterInfo remainRouteRestInfo
            , TencentRelayLastRouterInfo alreadyRouteRestInfo) {
        TencentRelayPlanRouterInfo routerInfo = getPlanRoutePoints(etaRestInfo, remainRouteRestInfo, alreadyRouteRestInfo);
        if (routerInfo.getPlanRoutes() != null && routerInfo.getPlanRoutes().size() > 0) {
            Logger.log(TAG,"routerInfo.getPlanRoutes() != null && routerInfo.getPlanRoutes().size() > 0");
            CaocaoLatLng soureLatLng = new CaocaoLatLng(etaRestInfo.getLat(), etaRestInfo.getLng());
            drawCarMarker(soureLatLng, routerInfo.getPlanRoutes().get(0));
            routerInfo.getPlanRoutes().add(0, soureLatLng);
            // Duplicates the first traffic status so both lists keep equal length and stay
            // index-aligned after the prepend; e.g. paths [A,B] with statuses [2,3] become
            // [car,A,B] and [2,2,3]. get(0) is valid because getPlanRoutePoints fills both lists
            // in the same loop.
            routerInfo.getTrafficInfos().add(0, routerInfo.getTrafficInfos().get(0));
            drawRoutePolyline(routerInfo);
        } else {
            Logger.log(TAG,"routerInfo.getPlanRoutes() == null");
            if (carMarker == null){
                CaocaoLatLng currentLatLng = new CaocaoLatLng(etaRestInfo.getLat(), etaRestInfo.getLng());
                drawCarMarker(currentLatLng,null);
            }
        }
    }

    /**
     * Replaces any previous line. Traffic statuses are supplied as texture indices into the list
     * from buildTextureList, one per point.
     */
    private void drawRoutePolyline(TencentRelayPlanRouterInfo wrapper) {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        CaocaoPolylineOptions polylineOptions = CCMap.getInstance()
                .createPolylineOption()
                .addAll(wrapper.getPlanRoutes())
                .visible(visible)
                .setCustomTextureList(buildTextureList())
                .setCustomTextureIndex(wrapper.getTrafficInfos())
                .lineJoinType(CaocaoPolylineOptions.LineJoinType.LineJoinRound)
                .width(DensityUtils.dpToPx(40))
                .zIndex(15);
        routePolyline = builder.map.addPolyline(polylineOptions);
    }

    // Index in this list matches the traffic status value (1 smooth .. 4 heavy congestion)
    private List<CaocaoBitmapDescriptor> buildTextureList() {
        // Entry 0 repeats green, so a status of 0 also draws green; parseTrafficStatus yields 1 to
        // 4, which land on green, yellow, orange and red.
        List<CaocaoBitmapDescriptor> list = new ArrayList<>();
        list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow));
        list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange));
        list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red));
        return list;
    }

    /**
     * Recreates the marker rather than moving it; null positions are ignored. Icon priority is a
     * non-zero resource id, then the URL through iconLoader, then the bundled default car
     * drawable. The info window is reopened on every redraw.
     */
    private void drawCarMarker(CaocaoLatLng latLng, CaocaoLatLng upLatLng) {
        if (latLng == null) {
            return;
        }
        if (carMarker != null) {
            carMarker.remove();
        }
        carMarker = builder.map.addMarker(CCMap.getInstance().createMarkerOption()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .visible(visible));
        carMarker.setClickable(false);
        if (upLatLng == null) {
            carMarker.setRotateAngle(0);
        } else {
            float angle = MapUtils.getRotateAngle(latLng, upLatLng, builder.map);
            // The marker is rotated by 360 minus the angle MapUtils.getRotateAngle gives from
            // latLng to upLatLng on this map.
            carMarker.setRotateAngle(360 - angle);
        }
        if (builder.carIconRes != 0) {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(builder.carIconRes));
        } else if (!TextUtils.isEmpty(builder.carIconUrl)) {
            iconLoader.loadCarIcon(builder.context, builder.carIconUrl, carMarker);
        } else {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.business_img_map_car_one));
        }
        carMarker.setZIndex(builder.carZIndex);
        carMarker.showInfoWindow();
    }

    /**
     * Joins travelled-route points, then fresh-route points, and keeps only what lies past the
     * driver's current point, with traffic statuses in a parallel list. Returns an empty info when
     * there are no points or when the travelled route's pathId differs from the ETA's. A missing
     * travelled route leaves the id at -1, which fails the check unless the ETA also reports -1.
     */
    private TencentRelayPlanRouterInfo getPlanRoutePoints(TencentRelayEtaInfo bean
            , TencentRelayCurrentRouterInfo remainRouteRestInfo, TencentRelayLastRouterInfo alreadyRouteRestInfo) {
        List<TencentRelayPointItem> pointList = new ArrayList<>();
        long routerInfoPathId = -1;
        if (alreadyRouteRestInfo != null) {
            routerInfoPathId = alreadyRouteRestInfo.getPathId();
            List<TencentRelayPointItem> pointList1 = alreadyRouteRestInfo.getPointList();
            if (pointList1 != null && pointList1.size() > 0) {
                pointList.addAll(pointList1);
            }
        }
        if (remainRouteRestInfo != null) {
            List<TencentRelayPointItem> pointList2 = remainRouteRestInfo.getPointList();
            if (pointList2 != null && pointList2.size() > 0) {
                pointList.addAll(pointList2);
            }
        }
        if (pointList.isEmpty()) {
            Logger.log(TAG,"getPlanRoutePoints pointList.isEmpty()");
            return new TencentRelayPlanRouterInfo();
        }

        if (routerInfoPathId != bean.getPathId()) {
            Logger.log(TAG,"getPlanRoutePoints routerInfoPathId != etaInfo.getPathId()");
            return new TencentRelayPlanRouterInfo();
        }
        int size = pointList.size();
        List<CaocaoLatLng> paths = new ArrayList<>();
        List<Integer> trafficStatus = new ArrayList<>();
        // Remaining route starts right after the point the driver is currently on
        int startRouteIndex = 1;
        // Searches from the end for the point whose step, link and line indices equal the ETA's
        // current step, link and point indices, so the last occurrence wins. Fresh-route points
        // carry -100 in all three, so they match only if the ETA reports -100. Example: ten points
        // with a match at index 3 give points 4 to 9; with no match the route is points 1 to 9.
        for (int i = size - 1; i >= 0; i--) {
            TencentRelayPointItem item = pointList.get(i);
            if (item.getStepIndex() == bean.getCurStepIndex() && item.getLinkIndex() == bean.getCurLinkIndex()
                    && item.getLineIndex() == bean.getCurPointIndex()) {
                startRouteIndex = i + 1;
                break;
            }
        }
        // A match on the last point makes startRouteIndex equal the size, leaving both lists
        // empty, which drawRouterPolyline treats as nothing to draw.
        if (startRouteIndex < pointList.size()) {
            for (int j = startRouteIndex; j < pointList.size(); j++) {
                TencentRelayPointItem item = pointList.get(j);
                paths.add(new CaocaoLatLng(item.getLat(), item.getLng()));
                trafficStatus.add(item.getTrafficStatus());
            }
        }
        TencentRelayPlanRouterInfo wrapper = new TencentRelayPlanRouterInfo();
        wrapper.setPlanRoutes(paths);
        wrapper.setTrafficInfos(trafficStatus);
        return wrapper;
    }

    /**
     * Wraps the travelled-route request as an observable that starts when zip subscribes. A
     * failure reported through onFailed, or an IOException, emits an empty info so the zip can
     * still produce a result.
     */
    private Observable<TencentRelayLastRouterInfo> fetchLastRouter(final String orderId) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayLastRouterInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayLastRouterInfo> subscriber) {
                HashMap<String,String> params = new HashMap<>();
                params.put("orderId",orderId);
                params.put("orderStatus","3");
                routeApi.queryUploadPolyline(params).unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BizErrorHandler<String>() {
                            @Override
                            protected void onFailed(int code, String msg) {
                                super.onFailed(code,msg);
                                subscriber.onNext(new TencentRelayLastRouterInfo());
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onCCSuccess(String data) {
                                try {
                                    // The steps field is a compressed string; it goes through
                                    // GzipDecompressor.decompress before being parsed as the step
                                    // list, and pathId is read alongside it for matching against
                                    // the ETA.
                                    JSONObject jsonObject = JSON.parseObject(data);
                                    String firstJson = jsonObject.getString("steps");
                                    String secondJson = GzipDecompressor.decompress(firstJson);
                                    List<TencentRelayLastRouterInfoSteps> stepsList = JSON.parseArray(secondJson
                                            ,TencentRelayLastRouterInfoSteps.class);
                                    TencentRelayLastRouterInfo lastRouterInfo = new TencentRelayLastRouterInfo();
                                    lastRouterInfo.setPathId(jsonObject.getLongValue("pathId"));
                                    List<TencentRelayPointItem> pointList = new ArrayList<>();
                                    if (stepsList != null && stepsList.size() > 0) {
                                        // Each point records its step, link and coordinate
                                        // position. Links with empty coords are skipped but still
                                        // advance linkIndex, so positions match each item's place
                                        // in the response.
                                        for (int stepIndex = 0; stepIndex < stepsList.size(); stepIndex++) {
                                            List<TencentRelayLastRouterInfoSteps.RouterLink> routerLinkList = stepsList.get(stepIndex).getLinks();
                                            int routeLinkSize = routerLinkList.size();
                                            for (int linkIndex = 0; linkIndex < routeLinkSize; linkIndex++) {
                                                String linkCoords = routerLinkList.get(linkIndex).getCoords();
                                                if (!TextUtils.isEmpty(linkCoords)) {
                                                    // Coordinates are "lat,lng" pairs separated by ';'
                                                    String[] coordsArray = linkCoords.split(";");
                                                    int coordsArrayLength = coordsArray.length;
                                                    for (int lineIndex = 0; lineIndex < coordsArrayLength; lineIndex++) {
                                                        // Example: coords "30.1,120.2;30.3,120.4" give two
                                                        // points with lineIndex 0 and 1, both taking the
                                                        // link's traffic status.
                                                        String[] coordsItemArray = coordsArray[lineIndex].split(",");
                                                        TencentRelayPointItem item = new TencentRelayPointItem();
                                                        item.setLat(Double.parseDouble(coordsItemArray[0]));
                                                        item.setLng(Double.parseDouble(coordsItemArray[1]));
                                                        item.setStepIndex(stepIndex);
                                                        item.setLinkIndex(linkIndex);
                                                        item.setLineIndex(lineIndex);
                                                        item.setTrafficStatus(routerLinkList.get(linkIndex).getTrafficStatus());
                                                        pointList.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    lastRouterInfo.setPointList(pointList);
                                    subscriber.onNext(lastRouterInfo);
                                    subscriber.onCompleted();
                                } catch (IOException e1) {
                                    subscriber.onNext(new TencentRelayLastRouterInfo());
                                    subscriber.onCompleted();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Wraps the fresh start-to-end route request. A failure or a null body emits an empty info;
     * otherwise total distance and duration are copied and each traffic segment's polyline is
     * flattened into points.
     */
    private Observable<TencentRelayCurrentRouterInfo> fetchCurrentRouter(final String origin, final String destination) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayCurrentRouterInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayCurrentRouterInfo> subscriber) {
                    routeApi.queryTencentRouteStep(origin, destination, "", 10)
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BizErrorHandler<TencentRelayCurrentRouterInfoSteps>() {
                            @Override
                            protected void onCCSuccess(TencentRelayCurrentRouterInfoSteps data) {
                                if (data == null) {
                                    subscriber.onNext(new TencentRelayCurrentRouterInfo());
                                    subscriber.onCompleted();
                                    return;
                                }
                                TencentRelayCurrentRouterInfo bean = new TencentRelayCurrentRouterInfo();
                                bean.setTotalDistance(data.getTotalDistance());
                                bean.setTotalDuration(data.getTotalDuration());
                                List<TencentRelayPointItem> pointList = new ArrayList<>();
                                List<TencentRelayCurrentRouterInfoSteps.RelayRouterStepItem> steps = data.getSteps();
                                if (steps != null && steps.size() > 0) {
                                    for (TencentRelayCurrentRouterInfoSteps.RelayRouterStepItem stepItem : steps) {
                                        if (stepItem == null) {
                                            continue;
                                        }
                                        List<TencentRelayCurrentRouterInfoSteps.RelayStepItemTmcs> tmcs = stepItem.getTmcs();
                                        if (tmcs == null || tmcs.size() <= 0) {
                                            continue;
                                        }
                                        for (TencentRelayCurrentRouterInfoSteps.RelayStepItemTmcs tmcsItem : tmcs) {
                                            // The status label becomes a number so it can index
                                            // the texture list.
                                            int tmcsItemStatus = parseTrafficStatus(tmcsItem.getStatus());
                                            // Polyline is "lng,lat" pairs separated by ';'
                                            String[] stepLatlngs = tmcsItem.getPolyline().split(";");
                                            for (String stepLatlng : stepLatlngs) {
                                                String[] eachStepLatlng = stepLatlng.split(",");
                                                // Pieces without exactly two parts are skipped; the
                                                // order here is the reverse of the travelled-route
                                                // format, so index 1 is latitude.
                                                if (eachStepLatlng.length == 2) {
                                                    TencentRelayPointItem item = new TencentRelayPointItem();
                                                    item.setLat(Double.parseDouble(eachStepLatlng[1]));
                                                    item.setLng(Double.parseDouble(eachStepLatlng[0]));
                                                    // The -100 indices keep these points from matching
                                                    // the ETA's current position in getPlanRoutePoints.
                                                    item.setStepIndex(-100);
                                                    item.setLinkIndex(-100);
                                                    item.setLineIndex(-100);
                                                    item.setTrafficStatus(tmcsItemStatus);
                                                    pointList.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                                bean.setPointList(pointList);
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFailed(int errCode, String errMsg) {
                                super.onFailed(errCode, errMsg);
                                subscriber.onNext(new TencentRelayCurrentRouterInfo());
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Passes the ETA through unchanged; on failure it emits null, which drawRouterAndCar handles
     * as the no-ETA case.
     */
    private Observable<TencentRelayEtaInfo> fetchEta(final String orderId) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayEtaInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayEtaInfo> subscriber) {
                routeApi.queryEtaInfo(orderId)
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BizErrorHandler<TencentRelayEtaInfo>() {
                            @Override
                            protected void onCCSuccess(TencentRelayEtaInfo data) {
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
        });
    }

    /**
     * Maps three specific status labels to 4, 3 and 2. The fourth label check changes nothing, so
     * that label, any other label and null all give 1.
     */
    private int parseTrafficStatus(String status) {
        int trafficStatus = 1;
        if (TextUtils.equals(status, "严重拥堵")) {
            trafficStatus = 4;
        } else if (TextUtils.equals(status, "拥堵")) {
            trafficStatus = 3;
        } else if (TextUtils.equals(status, "缓行")) {
            trafficStatus = 2;
        } else if (TextUtils.equals(status, "畅通")) {
        }
        return trafficStatus;
    }

    /**
     * Map, order id and both points are needed for a route refresh; the context is used only for
     * URL icon loading, and a carIconRes of 0 means no resource icon. The start point set here is
     * later overwritten by updateStartPoint.
     */
    public static class Builder {

        private Context context;

        private CaocaoMap map;

        private int carIconRes;

        private String carIconUrl;

        private String orderId;

        /**
         * Defaults to 0 and is applied to the marker on each redraw.
         */
        private int carZIndex;

        private CaocaoInfoWindowAdapter infoWindowAdapter;

        /**
         * Defaults to false, in which case scheduleFitCamera does nothing.
         */
        private boolean autoFitCamera;

        /**
         * May stay null; drawRouterAndCar checks before calling it.
         */
        private RouteProgressListener listener;

        private CaocaoLatLng startPoint;

        private CaocaoLatLng endPoint;

        public Builder setAutoFitCamera(boolean autoFitCamera) {
            this.autoFitCamera = autoFitCamera;
            return this;
        }

        public TencentRelayHelper build() {
            return new TencentRelayHelper(this);
        }

        public Builder setCarIconResource(int carIcon) {
            this.carIconRes = carIcon;
            return this;
        }

        public Builder setCarIconUrl(String carIconUrl) {
            this.carIconUrl = carIconUrl;
            return this;
        }

        public Builder setCarZIndex(int zIndex) {
            this.carZIndex = zIndex;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEndPoint(CaocaoLatLng endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder setInfoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
            return this;
        }

        public Builder setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setListener(RouteProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStartPoint(CaocaoLatLng startPoint) {
            this.startPoint = startPoint;
            return this;
        }
    }

    /**
     * Receives the summed duration and distance on the main thread after each draw that had an
     * ETA.
     */
    public interface RouteProgressListener {

        void onProgress(long duration, float distance);
    }
}
