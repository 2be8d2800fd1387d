/*
 * Maps the timer tick in the planning chain to a new Observable that runs RouteQueryOnSubscribe on
 * each subscription. It only holds the planner, order bean and fragment that the query and its
 * callback read; the tick value is ignored.
 */
package cn.gartania.business.module.confirm.route;

import belvivo.sdk.strategy.model.PathResult;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.business.module.confirm.ConfirmFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PlanRouteFunc implements Func1<Long, Observable<List<PathResult>>> {

    final MultiRoutePlanner planner;
    final CallBean bean;
    final ConfirmFragment fragment;

    PlanRouteFunc(MultiRoutePlanner planner, CallBean bean, ConfirmFragment fragment) {
        this.planner = planner;
        this.bean = bean;
        this.fragment = fragment;
    }

    @Override
    public Observable<List<PathResult>> call(Long aVoid) {
        return Observable.create(new RouteQueryOnSubscribe(this));
    }
}
