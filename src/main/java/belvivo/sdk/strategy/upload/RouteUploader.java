/*
 * Posts the path id and path code of each given route as a form to map/route/upload, through a
 * single shared instance.
 */
package belvivo.sdk.strategy.upload;

import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the routes a ride was ordered on to the route service, which keeps them for the trip.
 */
public class RouteUploader {

    private static final RouteUploader INSTANCE = new RouteUploader();

    public static RouteUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String key, int type, List<CaocaoRouteResult> routes) {
        JSONArray list = new JSONArray();
        for (CaocaoRouteResult route : routes) {
            // Null entries are skipped. An empty or all-null list still posts, with routes set to
            // "[]".
            if (route == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("pathId", route.getPathId());
            item.put("pathCode", route.getPathCode());
            list.add(item);
        }
        Map<String, String> form = new HashMap<>();
        form.put("key", key);
        form.put("type", String.valueOf(type));
        form.put("routes", list.toJSONString());
        // The method returns nothing and passes no callback, so the caller learns nothing of how
        // the post went.
        MapHttp.post(null, "map/route/upload", form, null);
    }
}
