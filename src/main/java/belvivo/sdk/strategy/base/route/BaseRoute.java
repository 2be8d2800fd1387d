/*
 * Asks the route search for a drive between the query's two points and turns the JSON reply into a
 * CaocaoRouteResult for the listener. The reply's points, distance, duration and tolls fill the
 * result, and PathPlanner reuses minutes so both round time the same way.
 */
package belvivo.sdk.strategy.base.route;

import android.content.Context;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.MapHttp;

import com.alibaba.fastjson.JSONObject;

/**
 * Plans one drive with the map server's route service.
 */
public abstract class BaseRoute implements CaocaoRoute {

    @Override
    public void calculateDriveRoute(Context context, String key, CaocaoStrategyQuery query, final OnCaocaoRouteListener listener) {
        CaocaoSearchManager.requestRoute(new CaocaoLatLng(query.getStart().getLat(), query.getStart().getLng()),
                new CaocaoLatLng(query.getEnd().getLat(), query.getEnd().getLng()), new MapHttp.Callback() {
                    @Override
                    public void onResult(Object data, int code) {
                        // Any reply that is not a JSON object, null included, reaches the listener
                        // as null; the result code is not read.
                        if (!(data instanceof JSONObject)) {
                            listener.onDriveRouteSearched(null);
                            return;
                        }
                        JSONObject route = (JSONObject) data;
                        CaocaoRouteResult result = new CaocaoRouteResult();
                        result.setPathsSteps(CaocaoSearchManager.toSteps(route.getString("points")));
                        // Distance arrives in metres, so 12500 becomes 12.5 km.
                        result.setEstimateKm(route.getFloatValue("distance") / 1000f);
                        result.setEstimateTime(minutes(route.getLongValue("duration")));
                        result.setTolls(route.getFloatValue("tolls"));
                        listener.onDriveRouteSearched(result);
                    }
                });
    }

    /**
     * Whole minutes, rounded up, at least one.
     */
    public static long minutes(long seconds) {
        // Adding 59 before dividing rounds up: 61 s gives 120/60 = 2, 60 s gives 1, and 0 s is
        // raised to 1.
        return Math.max(1, (seconds + 59) / 60);
    }
}
