/*
 * Turns the path planner's callbacks into Rx signals for the subscriber made by
 * RouteQueryOnSubscribe, and records a tracking event for each callback.
 */
package cn.gartania.business.module.confirm.route;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.PathPlanCallback;
import belvivo.sdk.track.Tracker;

import java.util.List;

import rx.Subscriber;

class RouteResultCallback implements PathPlanCallback {

    final RouteQueryOnSubscribe queryOnSubscribe;
    final Subscriber subscriber;

    RouteResultCallback(RouteQueryOnSubscribe queryOnSubscribe, Subscriber subscriber) {
        this.queryOnSubscribe = queryOnSubscribe;
        this.subscriber = subscriber;
    }


    @Override
    public void onSuccess(int i, List<PathResult> list) {
        subscriber.onNext(list);
        subscriber.onCompleted();
        Tracker.trackEvent("F200092");
    }

    @Override
    public void onFail(int i) {
        subscriber.onError(new Exception("planningPath onFail"));
        Tracker.trackEvent("F200093");
        UXDetector.event("F200471");
    }

    @Override
    public void onDegrade() {
        queryOnSubscribe.planFunc.planner.degraded = true;
        queryOnSubscribe.planFunc.planner.logRoute(" 选路降级");
        Tracker.trackEvent("F200094");
    }
}
