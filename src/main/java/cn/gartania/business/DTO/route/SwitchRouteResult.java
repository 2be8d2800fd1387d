/*
 * Serializable pair of RouteExt values, an origin route and an actual route, nested inside
 * ExtBizData.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SwitchRouteResult implements Serializable {
    /**
     * The two routes are stored independently, so they may share an object, differ, or be null.
     */
    private RouteExt actualRoute;
    private RouteExt originRoute;

    public RouteExt getActualRoute() {
        return actualRoute;
    }

    public RouteExt getOriginRoute() {
        return originRoute;
    }

    public void setActualRoute(RouteExt actualRoute) {
        this.actualRoute = actualRoute;
    }

    public void setOriginRoute(RouteExt originRoute) {
        this.originRoute = originRoute;
    }
}
