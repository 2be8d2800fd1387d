/*
 * Plans driving routes between the order's start and end, draws every returned route on the map
 * and lets the user pick one by tapping its line. planRoute starts an Rx chain that waits 50 ms,
 * runs PlanRouteFunc and RouteQueryOnSubscribe, and receives a list of PathResult on the main
 * thread. The main route is drawn, applied to the fragment's estimates and reported through the
 * RouteListener. RouteResultCallback writes the shared degraded flag, which changes the route type
 * and empties getPathParams. onDestroy pushes DESTROY into the subject so that a pending plan ends
 * through createTransformer.
 */
package cn.gartania.business.module.confirm.route;

import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.business.module.confirm.RouteLineOverlay;
import cn.gartania.business.module.confirm.RouteUtils;
import cn.gartania.business.module.event.RouteTipEvent;
import cn.gartania.commom.base.Event;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class MultiRoutePlanner implements RouteController {

    /**
     * Latest list from the planner; redraw draws all of it and onPolylineClick searches it.
     */
    private List<PathResult> routes;
    private PathResult mainRoute;
    /**
     * Multi-route planning (plan type 1) is requested only when this is true and the order type is
     * 1 to 4. The field is package-private because RouteQueryOnSubscribe reads it.
     */
    boolean multiRoute;
    private RouteLineOverlay routeOverlay;
    private CaocaoMarker marker;
    /**
     * A new subject is made on each planRoute; createTransformer ends the pending plan on the
     * subject's first stop event.
     */
    private BehaviorSubject<Event> subject;
    private ConfirmFragment fragment;
    private RouteListener listener;
    /**
     * Route whose estimates applyRoute last copied into the fragment; it is reapplied when
     * planRoute short-circuits.
     */
    private PathResult selectedRoute;
    /**
     * Only a one-route result changes this (to 3 or 1); otherwise it keeps its previous value,
     * which starts at 2.
     */
    private int routeType = 2;
    private String routeId;
    /**
     * Becomes true on any tap that reaches route matching; from then on planRoute reuses
     * selectedRoute instead of planning again.
     */
    public boolean userSelected = false;

    public MultiRoutePlanner() {
    }

    public MultiRoutePlanner(boolean multiRoute) {
        this.multiRoute = multiRoute;
    }

    private boolean isStopEvent(Event event) {
        return event == Event.HIDE ||
                event == Event.DESTROY_VIEW ||
                event == Event.DESTROY ||
                event == Event.DETACH;
    }

    /**
     * The subject starts with CREATE, which the skipWhile in createTransformer passes over, so
     * only a later stop event ends the chain.
     */
    private void createSubject() {
        subject = BehaviorSubject.create();
        subject.onNext(Event.CREATE);
    }

    public PathResult getSelectedRoute() {
        return selectedRoute;
    }

    protected void resetEstimate() {
        fragment.callBean.mEstimateKm = 0;
        fragment.callBean.mEstimateTime = 0;
        fragment.showErrorView();
    }

    /**
     * A null marker is ignored. The old marker is removed before the new one is kept; if removal
     * throws, the error is printed and the old reference stays.
     */
    public void setMarker(CaocaoMarker marker) {

        if (marker == null) {
            return;
        }
        try {
            if (this.marker != null) {
                this.marker.remove();
            }
            this.marker = marker;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null route does nothing, which leaves the zero fee set by planRoute. Tolls become a long
     * with the decimal point moved two places right: 12.5 gives 1250, and 12.345 gives 1234 after
     * truncation.
     */
    public void applyRoute(PathResult selectedRoute) {

        if (selectedRoute == null) {
            return;
        }
        routeId = selectedRoute.getRouteID();
        this.selectedRoute = selectedRoute;
        fragment.callBean.mEstimateKm = selectedRoute.getEstimateKm();
        fragment.callBean.mEstimateTime = selectedRoute.getEstimateTime();
        fragment.feeAmount = new BigDecimal(String.valueOf(selectedRoute.getTolls())).movePointRight(2).longValue();
    }

    public void logRoute(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Logger.i("Route", "多路线选择策略:" + msg);
    }

    @Override
    public void clear() {
        if (routeOverlay != null) {
            routeOverlay.clearPolylines();
        }
    }

    @Override
    public String getRouteId() {
        return routeId;
    }

    @Override
    public void redraw() {
        clear();
        if (routeOverlay != null) {
            routeOverlay.drawRoutes(routes);
        }
    }

    @Override
    public void planRoute(CallBean callBean, ConfirmFragment fragment) {
        // Drops a plan still in flight so its late result cannot overwrite this one.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        createSubject();
        this.fragment = fragment;
        fragment.setSubmitEnabled(false);
        fragment.feeAmount = 0;

        // Order types 5 and 6, like an earlier user choice below, skip planning: the last selected
        // route is reapplied (nothing happens on the first call, since it is null) and the
        // listener is told the route is ready.
        if (callBean.mOrderType == 5 || callBean.mOrderType == 6) {
            //不绘制起点到终点的路线
            logRoute("当前订单类型为：" + callBean.mOrderType);
            applyRoute(getSelectedRoute());
            if (listener != null) {
                listener.onRouteReady();
            }
            return;
        }

        if (userSelected) {
            logRoute("用户已选过路线，不重新规划");
            applyRoute(getSelectedRoute());
            if (listener != null) {
                listener.onRouteReady();
            }
            return;
        }

        // Cleared before each real plan; RouteResultCallback.onDegrade may set it again while this
        // plan runs.
        degraded = false;
        Tracker.trackEvent("F200091");
        // timer emits on RxJava's computation scheduler, so the query is built off the main
        // thread; observeOn brings the result back to the main thread for drawing.
        subscription = Observable
                .timer(50, TimeUnit.MILLISECONDS)
                .flatMap(new PlanRouteFunc(this, callBean, fragment))
                .compose(this.<List<PathResult>>createTransformer())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PathResult>>() {
                    @Override
                    public void onNext(List<PathResult> results) {
                        subscription = null;
                        // A null list resets the estimates but does not call the listener.
                        if (results == null) {
                            logRoute("caocaoRouteResult is null");
                            resetEstimate();
                            return;
                        }
                        routes = results;
                        int size = results.size();
                        // A result with more than one route only records a show event and leaves
                        // routeType as it was.
                        if (size == 1) {
                            // 3: single route from multi-route planning, 1: single route otherwise
                            routeType = multiRoute && !degraded ? 3 : 1;
                            routeId = results.get(0).getRouteID();
                            logRoute("caocaoRouteResult size = 1");
                        } else {
                            Tracker.trackShow("J163321", "");
                        }
                        // The overlay is made on the first result and reused by clear and redraw
                        // afterwards.
                        if (routeOverlay == null) {
                            routeOverlay = new RouteLineOverlay(fragment.mapFragment.getMap());
                        }

                        mainRoute = RouteUtils.getMainRoute(results);
                        if (mainRoute != null && !TextUtils.isEmpty(mainRoute.getComment())) {
                            RouteTipEvent event = new RouteTipEvent();
                            event.setComment(mainRoute.getComment());
                            EventBus.getDefault().post(event);
                        }

                        // All routes are drawn, then the main route's estimates go into the
                        // fragment, and only after that is the listener told the route is ready.
                        redraw();
                        applyRoute(mainRoute);
                        fragment.refreshRoute();
                        if (listener != null) {
                            listener.onRouteReady();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logRoute("exception:" + e.getMessage());
                        // Unlike a null result, an error is passed on to the listener.
                        resetEstimate();
                        if (listener != null) {
                            listener.onRouteError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public HashMap<String, String> getPathParams() {
        // A degraded plan, or one with no main or selected route, gives null rather than an empty
        // map. Otherwise a selected route with recommend type 2, for example, gives
        // customizeRouteType "2" next to the main route's id.
        if (degraded) {
            Logger.i("Route", "getCallPathParam 选路降级了");
            return null;
        }
        if (mainRoute == null || selectedRoute == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("originRouteId", mainRoute.getRouteID());
        params.put("customizeRouteType", "" + selectedRoute.getRecommendType());
        return params;
    }

    @Override
    public void onPolylineClick(CaocaoPolyline polyline) {
        if (CollectionUtil.isCollectionEmpty(routes) || polyline == null) {
            Logger.i("Route", "点击了空线路");
            return;
        }
        if (routes.size() == 1) {
            Logger.i("Route", "点击了仅有的一条线路");
            return;
        }
        Tracker.trackClick("J163322", "");
        // This is set before matching, so even a repeat tap on the current route stops later
        // replanning.
        userSelected = true;
        String str = RouteUtils.toPathString(polyline.getPoints());

        boolean clickSame = false;
        PathResult selected = routes.get(0);
        // Routes that do not match are deselected. A match whose id equals the current routeId
        // ends the loop as a repeat tap, with no redraw. Any other match is selected, and a later
        // match would replace it. With no match at all, the first route is kept and marked
        // selected below.
        for (PathResult result : routes) {
            if (!TextUtils.equals(str, result.getPath())) {
                result.setSelected(false);
                continue;
            }
            if (result.getRouteID().equals(routeId)) {
                clickSame = true;
                logRoute("重复点击路线：" + routeId);
                break;
            }
            result.setSelected(true);
            selected = result;
        }
        if (clickSame) {
            return;
        }
        if (!selected.isSelected()) {
            selected.setSelected(true);
        }
        HashMap<String, String> pageParam = new HashMap<>();
        pageParam.put("route_id", selected.getRouteID());
        Tracker.trackClickParams("J44001851", "", pageParam);
        redraw();
        applyRoute(selected);
        fragment.refreshRoute();
        fragment.resetViews();
        if (listener != null) {
            listener.onRouteReady();
        }
    }

    @Override
    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRouteType() {
        return routeType;
    }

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

    /**
     * Null when no plan is pending; onNext clears it.
     */
    private Subscription subscription;
    /**
     * Package-private so that RouteResultCallback.onDegrade can set it.
     */
    boolean degraded = false;


    /**
     * subject is read when compose runs, so createSubject must come before the chain is built, as
     * planRoute does.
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
     * RouteQueryOnSubscribe asks for multi-route planning only for these order types.
     */
    final boolean isMultiRouteType(int orderType) {
        return orderType == 1 ||
                orderType == 2 ||
                orderType == 3 ||
                orderType == 4;
    }

    public List<PathResult> getRoutes() {
        return routes;
    }


}
