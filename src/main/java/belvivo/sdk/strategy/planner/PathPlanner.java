/*
 * Requests one drive between the query's points and turns the JSON reply into a list of PathResult
 * for the callback. The main reply becomes the first entry, both recommended and selected. For
 * plan type 1, each element of its alternatives array follows in order, unselected. toPathResult
 * does the conversion for every entry and uses BaseRoute.minutes, so times round up just as in
 * BaseRoute.
 */
package belvivo.sdk.strategy.planner;

import android.content.Context;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.strategy.base.route.BaseRoute;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans the routes of a ride with the map server's route service: its route, recommended, and for
 * plan type 1 (a choice of routes) its alternatives after it.
 */
public class PathPlanner {

    public void planningPath(final int planType, Context context, String key, final CaocaoStrategyQuery query,
                             final PathPlanCallback callback) {
        CaocaoSearchManager.requestRoute(new CaocaoLatLng(query.getStart().getLat(), query.getStart().getLng()),
                new CaocaoLatLng(query.getEnd().getLat(), query.getEnd().getLng()), new MapHttp.Callback() {
                    @Override
                    public void onResult(Object data, int code) {
                        // A reply that is not a JSON object fails the whole plan; this method
                        // calls only onFail or onSuccess.
                        if (!(data instanceof JSONObject)) {
                            callback.onFail(planType);
                            return;
                        }
                        JSONObject route = (JSONObject) data;
                        List<PathResult> routes = new ArrayList<>();
                        routes.add(toPathResult(route, query, planType, "推荐", true));
                        // plan type 1 offers the service's other routes too, to be chosen on the map
                        JSONArray others = planType == 1 ? route.getJSONArray("alternatives") : null;
                        // A missing alternatives array, or any other plan type, leaves a single
                        // route. Alternative i is labelled 方案 plus i+2, so the first one is 方案2.
                        for (int i = 0; others != null && i < others.size(); i++) {
                            routes.add(toPathResult(others.getJSONObject(i), query, planType, "方案" + (i + 2), false));
                        }
                        callback.onSuccess(planType, routes);
                    }
                });
    }

    private static PathResult toPathResult(JSONObject route, CaocaoStrategyQuery query, int planType, String label, boolean recommended) {
        PathResult result = new PathResult();
        String points = route.getString("points");
        result.setStart(query.getStart());
        result.setEnd(query.getEnd());
        result.setPath(points);
        // The traffic text is the point count followed by "-1": "a,b;c,d;e,f" gives "3-1".
        result.setTraffic(points.split(";").length + "-1");
        result.setEstimateKm(route.getFloatValue("distance") / 1000f);
        result.setEstimateTime(BaseRoute.minutes(route.getLongValue("duration")));
        result.setTolls(route.getFloatValue("tolls"));
        result.setTotalTrafficLights(route.getIntValue("trafficLights"));
        // The route id is the hash of the points text, so equal paths get equal ids, and the path
        // id copies it.
        result.setRouteID(String.valueOf(points.hashCode()));
        result.setPathId(result.getRouteID());
        result.setLabel(label);
        result.setRecommendFlag(recommended);
        result.setSelected(recommended);
        result.setType(planType);
        return result;
    }
}
