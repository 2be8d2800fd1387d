/*
 * Builds the route query from the order's start and end addresses and starts path planning each
 * time the Observable is subscribed. Plan type, use time and order type come from the CallBean and
 * from the planner held by PlanRouteFunc. The result goes to RouteResultCallback, which completes
 * or fails the subscriber.
 */
package cn.gartania.business.module.confirm.route;

import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.PathPlanner;

import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class RouteQueryOnSubscribe implements Observable.OnSubscribe<List<PathResult>> {

    final PlanRouteFunc planFunc;

    RouteQueryOnSubscribe(PlanRouteFunc planFunc) {
        this.planFunc = planFunc;
    }


    @Override
    public void call(Subscriber<? super List<PathResult>> subscriber) {

        CaocaoPoiLatLng start = new CaocaoPoiLatLng(planFunc.bean.mStartAddressInfo.getLat(),
                planFunc.bean.mStartAddressInfo.getLng(), planFunc.bean.mStartAddressInfo.getPoiId());
        CaocaoPoiLatLng end = new CaocaoPoiLatLng(planFunc.bean.mEndAddressInfo.getLat(),
                planFunc.bean.mEndAddressInfo.getLng(), planFunc.bean.mEndAddressInfo.getPoiId());

        // biz 2 and group type 0 are fixed values; the city code comes from the start address.
        CaocaoStrategyQuery query = new CaocaoStrategyQuery()
                .startPoiPoint(start)
                .endPoiPoint(end)
                .biz(2)
                .userId(UserManager.getUserId())
                .setGroupType(0)
                .orderType(planFunc.bean.mOrderType)
                .cityCode(planFunc.bean.mStartAddressInfo.getCityCode());
        query.setUseFerry(false);

        // Every order type except 1 sends a use time: mUseTime divided by 1000, plus flyTimeAfter
        // times 60 for type 3. Example: mUseTime 600000 and flyTimeAfter 30 give 600 + 1800 =
        // 2400.
        if (planFunc.bean.mOrderType != 1) {
            long useTime = planFunc.bean.mUseTime / 1000;
            if (planFunc.bean.flyTimeAfter > 0 && planFunc.bean.mOrderType == 3) {
                useTime += planFunc.bean.flyTimeAfter * 60L;
            }
            query.setUseTime(useTime);
        }

        planFunc.planner.logRoute("订单类型:" + planFunc.bean.mOrderType + "from：" + start + " to:" + end);

        PathPlanner planRouteStrategy = new PathPlanner();
        // 1: multi-route planning, 2: single route re-planning
        int planType = 2;
        // Multi-route planning needs both an order type of 1 to 4 and multiRoute set on the
        // planner; anything else re-plans a single route.
        if (planFunc.planner.isMultiRouteType(planFunc.bean.mOrderType) && planFunc.planner.multiRoute) {
            planType = 1;
            planFunc.planner.logRoute("进行选路，多路线规划");
        } else {
            planFunc.planner.logRoute("使用原星辰路线规划重新规划");
        }

        // The callback holds this object and the subscriber, which is how it reaches both the
        // planner's degraded flag and the Rx result.
        planRouteStrategy.planningPath(planType, planFunc.fragment.activity, ApiConfig.routeKey, query, new RouteResultCallback(this, subscriber));
    }
}
