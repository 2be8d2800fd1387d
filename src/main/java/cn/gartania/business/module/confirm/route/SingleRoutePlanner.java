/*
 * Plans a single driving route through RouteFactory and draws it with traffic styling on the
 * fragment's map. planRoute builds an Rx chain that waits 50 ms and requests the route with a
 * callback registered on DriveRouteDispatcher. On the main thread it then draws the steps, copies
 * distance, time and tolls into the fragment and tells the RouteListener. A new lifecycle subject
 * per plan lets onDestroy end a pending plan. There is no route choice: taps are ignored, path
 * parameters are empty and the route type is always 1.
 */
package cn.gartania.business.module.confirm.route;

import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.factory.RouteFactory;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.business.module.confirm.DriveRouteDispatcher;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.service.TrafficRouteOverlay;
import cn.gartania.commom.base.Event;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SingleRoutePlanner implements RouteController {

    /**
     * Overlay for the current route's steps; it is replaced on each result and only hidden by
     * clear.
     */
    private TrafficRouteOverlay stepOverlay;
    private ConfirmFragment fragment;
    private RouteListener listener;
    /**
     * Last non-null result, returned by getRouteResult.
     */
    protected CaocaoRouteResult routeResult;
    private String routeId;
    private BehaviorSubject<Event> subject;


    private boolean isStopEvent(Event event) {
        return event == Event.HIDE ||
                event == Event.DESTROY_VIEW ||
                event == Event.DESTROY ||
                event == Event.DETACH;
    }

    private void createSubject() {
        subject = BehaviorSubject.create();
        subject.onNext(Event.CREATE);
    }

    /**
     * Needs fragment to be set already, which planRoute does first.
     */
    private void resetEstimate() {
        fragment.callBean.mEstimateKm = 0;
        fragment.callBean.mEstimateTime = 0;
        fragment.showErrorView();
    }

    /**
     * The old overlay's line is removed before a new overlay replaces it, so two routes are not
     * left on the map.
     */
    private void drawSteps(List<CaocaoDriveStep> steps) {
        if (stepOverlay != null) {
            stepOverlay.removePolyline();
        }
        stepOverlay = new TrafficRouteOverlay(fragment.activity, steps, fragment.mapFragment.getMap(), false);
        redraw();
    }

    /**
     * Hides the line but keeps the overlay, so a later redraw can draw it again.
     */
    @Override
    public void clear() {
        if (stepOverlay != null) {
            stepOverlay.hidePolyline();
        }
    }

    @Override
    public String getRouteId() {
        return routeId;
    }

    /**
     * Removes any drawn line first, then draws only while the fragment is visible; a hidden
     * fragment is left with no line until the next redraw.
     */
    @Override
    public void redraw() {
        if (stepOverlay != null) {
            stepOverlay.removePolyline();
            if (this.fragment != null && this.fragment.isVisible()) {
                stepOverlay.drawRoute();
            }
        }
    }

    @Override
    public void planRoute(CallBean callBean, ConfirmFragment fragment) {
        this.fragment = fragment;
        createSubject();
        fragment.setSubmitEnabled(false);
        fragment.feeAmount = 0;


        // Order types 5 and 6 report ready at once with no route, leaving the estimates untouched
        // and the fee at zero.
        if (callBean.mOrderType == 5 || callBean.mOrderType == 6) {
            //不绘制起点到终点的路线
            logRoute("当前订单类型为：" + callBean.mOrderType);
            if (listener != null) {
                listener.onRouteReady();
            }
            return;
        }

        // timer emits on the computation scheduler, so the route request starts off the main
        // thread; observeOn returns the result to the main thread.
        subscription = Observable
                .timer(50, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<CaocaoRouteResult>>() {
                    @Override
                    public Observable<CaocaoRouteResult> call(Long aVoid) {
                        return Observable.create(new Observable.OnSubscribe<CaocaoRouteResult>() {
                            @Override
                            public void call(Subscriber<? super CaocaoRouteResult> subscriber) {


                                CaocaoPoiLatLng start = new CaocaoPoiLatLng(callBean.mStartAddressInfo.getLat(),
                                        callBean.mStartAddressInfo.getLng(), callBean.mStartAddressInfo.getPoiId());
                                CaocaoPoiLatLng end = new CaocaoPoiLatLng(callBean.mEndAddressInfo.getLat(),
                                        callBean.mEndAddressInfo.getLng(), callBean.mEndAddressInfo.getPoiId());

                                // Unlike MultiRoutePlanner's query, this one sets no order type,
                                // group type or use time.
                                CaocaoRoute caocaoRoute = RouteFactory.getRoute();
                                CaocaoStrategyQuery query = new CaocaoStrategyQuery().startPoiPoint(start)
                                        .endPoiPoint(end)
                                        .biz(2)
                                        .userId(UserManager.getUserId())
                                        .cityCode(callBean.mStartAddressInfo.getCityCode());
                                query.setUseFerry(false);

                                logRoute("订单类型:" + callBean.mOrderType + "from：" + start + " to:" + end);

                                // The callback is set before calculateDriveRoute starts. It emits
                                // the result, even a null one, and then completes, which ends this
                                // plan's Observable.
                                DriveRouteDispatcher.setDriveRouteCallback(new DriveRouteDispatcher.DriveRouteCallback() {
                                    @Override
                                    public void onDriveRouteSearched(@Nullable CaocaoRouteResult driveRouteResult) {
                                        subscriber.onNext(driveRouteResult);
                                        subscriber.onCompleted();
                                    }
                                });

                                caocaoRoute.calculateDriveRoute(fragment.activity, ApiConfig.routeKey, query, new DriveRouteDispatcher());

                            }
                        });
                    }
                })
                .compose(this.<CaocaoRouteResult>createTransformer())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaocaoRouteResult>() {
                    @Override
                    public void onNext(CaocaoRouteResult result) {
                        subscription = null;
                        // A null result resets the estimates and does not call the listener.
                        if (result == null) {
                            resetEstimate();
                            return;
                        }
                        routeResult = result;
                        // Steps are drawn before the estimates are copied. Tolls become a long
                        // with the decimal point moved two places right, so 8.5 gives 850.
                        drawSteps(result.getPathsSteps());
                        fragment.callBean.mEstimateKm = result.getEstimateKm();
                        fragment.callBean.mEstimateTime = result.getEstimateTime();
                        fragment.feeAmount = new BigDecimal(String.valueOf(result.getTolls())).movePointRight(2).longValue();
                        fragment.refreshRoute();
                        if (listener != null) {
                            listener.onRouteReady();
                        }
                    }

                    // Errors only reset the estimates; the listener is not told.
                    @Override
                    public void onError(Throwable e) {
                        resetEstimate();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public HashMap<String, String> getPathParams() {
        return new HashMap<>();
    }

    @Override
    public void onPolylineClick(CaocaoPolyline polyline) {

    }

    private Subscription subscription;

    @Override
    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

    /**
     * Always 1, the same value MultiRoutePlanner uses for a single route.
     */
    @Override
    public int getRouteType() {
        return 1;
    }



    /**
     * subject must exist when compose runs, which planRoute ensures by calling createSubject
     * first.
     */
    public <M> Observable.Transformer<M, M> createTransformer() {
        return new Observable.Transformer<M, M>() {
            @Override
            public Observable<M> call(Observable<M> source) {
                // Events are skipped until the first stop event (HIDE, DESTROY_VIEW, DESTROY or
                // DETACH), which ends the source.
                return source.takeUntil(subject.skipWhile(new Func1<Event, Boolean>() {
                    @Override
                    public Boolean call(Event event) {
                        return !isStopEvent(event);
                    }
                }));
            }
        };
    }

    /**
     * Hides the line, sends DESTROY to end a pending plan through createTransformer, then
     * unsubscribes.
     */
    @Override
    public void onDestroy() {
        clear();
        if (subject != null) {
            subject.onNext(Event.DESTROY);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    public CaocaoRouteResult getRouteResult() {
        return routeResult;
    }

    /**
     * Null or empty messages are not logged.
     */
    public void logRoute(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Logger.i("Route", "普通选择策略:" + msg);
    }
}
