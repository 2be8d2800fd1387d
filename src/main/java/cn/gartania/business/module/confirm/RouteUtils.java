package cn.gartania.business.module.confirm;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.model.PathResult;

import java.util.List;

/**
 * Helpers for the routes planned on the confirm page.
 */
public class RouteUtils {

    /**
     * The route the planner recommends, else the first one; null when there is none.
     */
    public static PathResult getMainRoute(List<PathResult> routes) {
        if (routes == null || routes.isEmpty()) {
            return null;
        }
        for (PathResult route : routes) {
            if (route.isRecommendFlag()) {
                return route;
            }
        }
        return routes.get(0);
    }

    /**
     * The points in the planner's path text: "lng,lat" pairs joined by ";", longitude first, as
     * RouteLineOverlay.parsePathPoints reads them.
     */
    public static String toPathString(List<CaocaoLatLng> points) {
        StringBuilder path = new StringBuilder();
        if (points == null) {
            return "";
        }
        for (CaocaoLatLng point : points) {
            if (path.length() > 0) {
                path.append(';');
            }
            path.append(point.getLng()).append(',').append(point.getLat());
        }
        return path.toString();
    }
}
