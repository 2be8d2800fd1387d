/*
 * Stand-in for the backend's place services (poi-center, bps addresses, airports and stations, pick-up
 * spots in fences, recommended end points) and for the map vendor's cloud services the map adapter asks
 * for (map/regeo, map/search, map/route, map/route/upload; these answer code 200 as the adapter reads):
 * answers come from the seeded places and fences; a route is the straight line, its time at 30 km/h,
 * with a detour off its middle as the alternative.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Http.Call;
import server.Http.Fail;

final class Places {
    private Places() {
    }

    static void register(Http h, Store s) {
        h.on("poi-center/searchKeywords/2.0", c -> {
            List<JSONObject> found = search(s, c.p("keywords", ""), s.knownCity(c.p("city")) ? c.p("city") : null,
                    c.d("latitude", Double.NaN), c.d("longitude", Double.NaN), 0);
            List<JSONObject> pois = new ArrayList<>();
            for (JSONObject p : Http.page(found, c.i("page", 1), c.i("offset", 18))) pois.add(poi(s, p));
            JSONObject d = new JSONObject(true);
            d.put("count", found.size());
            d.put("pois", pois);
            return d;
        });
        h.on("poi-center/saveSearchPois/1.0", c -> {
            JSONArray pois = JSON.parseArray(c.need("poiList"));
            List<JSONObject> history = s.list(c.user(), "history");
            for (int i = 0; i < pois.size(); i++) {
                JSONObject p = pois.getJSONObject(i);
                history.removeIf(x -> x.getString("poiId") != null && x.getString("poiId").equals(p.getString("poiId")));
                history.add(0, p);
            }
            return "";
        });
        h.on("poi-center/checkPoi/1.0", c -> {
            if ("1".equals(c.p("needDelHistory"))) {
                String id = c.need("poiId");
                s.list(c.user(), "history").removeIf(x -> id.equals(x.getString("poiId")));
            }
            return "";
        });
        // a drop-off rule exists where a seeded fence with its recommended end points holds the place
        h.on("poi-center/queryPoiRuleExist/1.0", c -> {
            double[] at = center(c);
            boolean exists = fenceAt(s, at[0], at[1]) != null;
            JSONObject d = new JSONObject();
            d.put("existFlag", exists);
            d.put("skipGetOff", !exists);
            return d;
        });
        h.on("bps/queryAddressIntegration/1.0", c -> {
            JSONObject u = c.user();
            List<JSONObject> common = new ArrayList<>();
            for (JSONObject a : s.list(u, "commonAddresses")) common.add(a);
            if (common.isEmpty() && s.list(u, "commonAddressesSeeded").isEmpty()) {
                for (JSONObject a : Store.objects(s.seed.getJSONArray("commonAddresses"))) {
                    JSONObject addr = address(s, s.places.get(a.getString("poiId")), u);
                    addr.put("type", a.getString("type"));
                    s.list(u, "commonAddresses").add(addr);
                    common.add(addr);
                }
                s.list(u, "commonAddressesSeeded").add(new JSONObject());
            }
            List<JSONObject> history = new ArrayList<>();
            for (JSONObject p : s.list(u, "history")) history.add(p);
            JSONObject d = new JSONObject(true);
            d.put("commonAddresses", common);
            d.put("hisAddresses", history);
            d.put("notice", new JSONObject());
            return d;
        });
        h.on("bps/saveCommonAddress/1.0", c -> {
            JSONObject u = c.user();
            String type = c.need("type");
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"building", "address", "cityCode", "district", "districtCode", "poiId", "cityName"}) a.put(k, c.p(k, ""));
            a.put("lg", c.d("lg", 0));
            a.put("lt", c.d("lt", 0));
            a.put("centerLg", c.d("lg", 0));
            a.put("centerLt", c.d("lt", 0));
            a.put("city", c.p("cityName", ""));
            a.put("type", type);
            a.put("customerNo", u.getLongValue("id"));
            s.list(u, "commonAddressesSeeded").add(new JSONObject());
            List<JSONObject> common = s.list(u, "commonAddresses");
            common.removeIf(x -> type.equals(x.getString("type")));
            common.add(a);
            return "";
        });
        h.on("hermes-order/airportInfo/3.0", c -> {
            JSONArray terminals = new JSONArray();
            for (JSONObject t : Store.objects(s.seed.getJSONArray("terminals"))) {
                JSONObject o = new JSONObject(true);
                o.put("poiId", t.getString("poiId"));
                o.put("terminalName", t.getString("terminalName"));
                o.put("latitude", t.getDoubleValue("lat"));
                o.put("longitude", t.getDoubleValue("lng"));
                terminals.add(o);
            }
            List<JSONObject> airports = new ArrayList<>();
            for (JSONObject p : s.places.values()) {
                if (!"airport".equals(p.getString("kind"))) continue;
                JSONObject a = new JSONObject(true);
                a.put("cityCode", p.getString("cityCode"));
                a.put("district", p.getString("district"));
                a.put("districtCode", p.getString("districtCode"));
                a.put("flightArr", p.getString("cityName"));
                a.put("flightArrAirport", p.getString("name"));
                a.put("lat", p.getDoubleValue("lat"));
                a.put("lng", p.getDoubleValue("lng"));
                a.put("terminalList", terminals);
                airports.add(a);
            }
            JSONObject d = new JSONObject();
            d.put("airportInfoVOs", airports);
            return d;
        });
        h.on("upms/queryTrainStation/2.0", c -> {
            String city = c.p("cityCode");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : s.places.values()) {
                if (!"train".equals(p.getString("kind")) || city != null && !city.equals(p.getString("cityCode"))) continue;
                JSONObject t = new JSONObject(true);
                t.put("poiId", p.getString("poiId"));
                t.put("name", p.getString("name"));
                t.put("cityCode", p.getString("cityCode"));
                t.put("cityName", p.getString("cityName"));
                t.put("districtCode", p.getString("districtCode"));
                t.put("districtName", p.getString("district"));
                t.put("lt", p.getDoubleValue("lat"));
                t.put("lg", p.getDoubleValue("lng"));
                t.put("doorwayList", new JSONArray());
                out.add(t);
            }
            return out;
        });
        h.on("hermes-order/recommendPointByWord/1.0", c -> {
            List<JSONObject> found = search(s, c.p("keyWord", ""), null, c.d("lat", Double.NaN), c.d("lng", Double.NaN), 0);
            List<JSONObject> pois = new ArrayList<>();
            for (JSONObject p : Http.page(found, 1, 10)) {
                JSONObject o = new JSONObject(true);
                o.put("uId", p.getString("poiId"));
                o.put("name", p.getString("name"));
                o.put("address", p.getString("address"));
                o.put("coordinate", p.getDoubleValue("lng") + "," + p.getDoubleValue("lat"));
                o.put("city", p.getString("cityName"));
                o.put("cityCode", p.getString("cityCode"));
                o.put("adCode", p.getString("districtCode"));
                o.put("district", p.getString("district"));
                o.put("typeCode", p.getString("kind") == null ? "" : p.getString("kind"));
                pois.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("poiRecommends", pois);
            return d;
        });
        h.on("hermes-order/queryPickupSpots/1.0", c -> {
            double[] at = center(c);
            JSONObject fence = fenceAt(s, at[0], at[1]);
            List<JSONObject> spots = new ArrayList<>();
            boolean aroundTrip = "1".equals(c.p("module")) || "1".equals(c.p("scene"));
            if (fence != null) {
                for (JSONObject area : Store.objects(fence.getJSONArray("areas"))) {
                    for (JSONObject sp : Store.objects(area.getJSONArray("spots"))) spots.add(spot(sp, area.getIntValue("areaIndex"), at, c.p("poiId")));
                }
                spots.sort(Comparator.comparingLong(x -> x.getLongValue("distance")));
            } else {
                for (JSONObject p : search(s, "", null, at[0], at[1], 300)) {
                    // around a trip's pick-up the spots to change to are other places, 50 m away or more
                    if (aroundTrip && metres(at[0], at[1], p.getDoubleValue("lat"), p.getDoubleValue("lng")) < 50) continue;
                    JSONObject sp = new JSONObject();
                    sp.put("poiId", p.getString("poiId"));
                    sp.put("label", p.getString("name"));
                    sp.put("lat", p.getDoubleValue("lat"));
                    sp.put("lng", p.getDoubleValue("lng"));
                    if (spots.size() < 10) spots.add(spot(sp, 0, at, c.p("poiId")));
                }
            }
            JSONObject aboard = new JSONObject();
            aboard.put("spots", spots);
            JSONObject d = new JSONObject(true);
            d.put("recommendType", spots.isEmpty() ? 0 : aroundTrip ? 3 : 1);
            d.put("inLimitArea", fence != null);
            d.put("roadControlled", fence != null && fence.getBooleanValue("roadControlled"));
            d.put("fence", fence == null ? null : fenceView(fence, at, c.p("poiId")));
            d.put("spots", spots);
            d.put("lbsRecommendAboard", aboard);
            return d;
        });
        h.on("hermes-order/recommendEndPoint/1.0", c -> {
            double lat = c.d("lat", Double.NaN), lng = c.d("lng", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng)) throw new Fail(400, "缺少参数lat/lng");
            JSONObject fence = fenceAt(s, lat, lng);
            if (fence == null) throw new Fail(404, "不在推荐区域内");
            double[] at = {lat, lng};
            List<JSONObject> ends = new ArrayList<>();
            for (JSONObject area : Store.objects(fence.getJSONArray("areas"))) {
                for (JSONObject sp : Store.objects(area.getJSONArray("spots"))) {
                    JSONObject e = new JSONObject(true);
                    e.put("label", sp.getString("label"));
                    e.put("showText", area.getString("name") + " " + sp.getString("label"));
                    e.put("lat", sp.getDoubleValue("lat"));
                    e.put("lng", sp.getDoubleValue("lng"));
                    e.put("areaIndex", area.getIntValue("areaIndex"));
                    e.put("distance", metres(at[0], at[1], sp.getDoubleValue("lat"), sp.getDoubleValue("lng")));
                    ends.add(e);
                }
            }
            ends.sort(Comparator.comparingLong(x -> x.getLongValue("distance")));
            JSONObject shape = new JSONObject(true);
            shape.put("type", 1);
            shape.put("points", points(fence));
            JSONObject tip = new JSONObject(true);
            tip.put("mainTitle", fence.getString("name"));
            tip.put("subTitle", fence.getString("subTitle"));
            if (fence.getBooleanValue("limitArea")) {
                tip.put("toastTitle", "此处禁止停车");
                tip.put("toastContent", "请选择推荐的下车点");
            }
            JSONObject d = new JSONObject(true);
            d.put("inFence", true);
            d.put("limitArea", fence.getBooleanValue("limitArea"));
            d.put("fence", shape);
            d.put("fenceRecommend", tip);
            d.put("endPoints", ends);
            return d;
        });
        h.on("barrier-fence/getRegionCity/1.0", c -> s.city.getString("cityCode"));

        // ---- the map vendor's cloud services, as the map adapter reads them (code 200 found, 404 none)
        h.on("map/regeo", c -> {
            double lat = c.d("lat", Double.NaN), lng = c.d("lng", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lng)) return mapAnswer(400, null);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : search(s, "", null, lat, lng, 0)) if (out.size() < 10) out.add(place(p, lat, lng));
            return mapAnswer(out.isEmpty() ? 404 : 200, out.isEmpty() ? null : out);
        });
        h.on("map/search", c -> {
            double lat = c.d("lat", Double.NaN), lng = c.d("lng", Double.NaN);
            List<JSONObject> found = search(s, c.p("keywords", ""), c.p("city"), lat, lng, c.d("radius", 0));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : Http.page(found, c.i("page", 1), c.i("pageSize", 20))) out.add(place(p, lat, lng));
            return mapAnswer(out.isEmpty() ? 404 : 200, out.isEmpty() ? null : out);
        });
        h.on("map/route", c -> {
            double lat1 = c.d("fromLat", Double.NaN), lng1 = c.d("fromLng", Double.NaN), lat2 = c.d("toLat", Double.NaN), lng2 = c.d("toLng", Double.NaN);
            if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)) return mapAnswer(400, null);
            long metres = metres(lat1, lng1, lat2, lng2);
            JSONObject d = new JSONObject(true);
            d.put("distance", metres);
            d.put("duration", Math.round(metres / 500.0 * 60));
            d.put("tolls", 0);
            d.put("trafficLights", 0);
            d.put("points", lng1 + "," + lat1 + ";" + lng2 + "," + lat2);
            // the other way: through a point off the middle of the line by a fifth of its length
            double latM = (lat1 + lat2) / 2 + (lng2 - lng1) / 5, lngM = (lng1 + lng2) / 2 - (lat2 - lat1) / 5;
            long via = metres(lat1, lng1, latM, lngM) + metres(latM, lngM, lat2, lng2);
            JSONObject other = new JSONObject(true);
            other.put("distance", via);
            other.put("duration", Math.round(via / 500.0 * 60));
            other.put("tolls", 0);
            other.put("trafficLights", 0);
            other.put("points", lng1 + "," + lat1 + ";" + lngM + "," + latM + ";" + lng2 + "," + lat2);
            JSONArray alternatives = new JSONArray();
            alternatives.add(other);
            d.put("alternatives", alternatives);
            return mapAnswer(200, d);
        });
        h.on("map/route/upload", c -> {
            JSONArray routes = JSON.parseArray(c.p("routes", "[]"));
            for (int i = 0; i < routes.size(); i++) {
                JSONObject r = routes.getJSONObject(i);
                r.put("key", c.p("key"));
                r.put("type", c.p("type"));
                s.list(null, "uploadedRoutes").add(r);
            }
            return mapAnswer(200, routes.size());
        });
    }

    private static Http.Raw mapAnswer(int code, Object data) {
        return new Http.Raw(Http.entity(code, code == 200 ? "ok" : code == 404 ? "not found" : "bad request", data));
    }

    /** The asked centre: form center "lng,lat", else lat and lng. */
    private static double[] center(Call c) {
        String center = c.p("center");
        if (center != null && center.contains(",")) {
            String[] parts = center.split(",");
            try {
                return new double[]{Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())};
            } catch (RuntimeException e) {
                throw new Fail(400, "center格式不正确");
            }
        }
        double lat = c.d("lat", c.d("lt", Double.NaN)), lng = c.d("lng", c.d("lg", Double.NaN));
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new Fail(400, "缺少参数center");
        return new double[]{lat, lng};
    }

    /** The seeded fence whose polygon holds the point (ray casting), or null. */
    static JSONObject fenceAt(Store s, double lat, double lng) {
        for (JSONObject f : Store.objects(s.seed.getJSONArray("fences"))) {
            JSONArray pts = f.getJSONArray("points");
            boolean inside = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                double yi = pts.getJSONArray(i).getDoubleValue(0), xi = pts.getJSONArray(i).getDoubleValue(1);
                double yj = pts.getJSONArray(j).getDoubleValue(0), xj = pts.getJSONArray(j).getDoubleValue(1);
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
            }
            if (inside) return f;
        }
        return null;
    }

    private static JSONArray points(JSONObject fence) {
        JSONArray out = new JSONArray();
        for (Object o : fence.getJSONArray("points")) {
            JSONArray p = (JSONArray) o;
            JSONObject q = new JSONObject(true);
            q.put("lat", p.getDoubleValue(0));
            q.put("lng", p.getDoubleValue(1));
            out.add(q);
        }
        return out;
    }

    private static JSONObject fenceView(JSONObject fence, double[] at, String poiId) {
        JSONArray areas = new JSONArray();
        for (JSONObject area : Store.objects(fence.getJSONArray("areas"))) {
            JSONArray spots = new JSONArray();
            for (JSONObject sp : Store.objects(area.getJSONArray("spots"))) spots.add(spot(sp, area.getIntValue("areaIndex"), at, poiId));
            JSONObject a = new JSONObject(true);
            a.put("areaIndex", area.getIntValue("areaIndex"));
            a.put("name", area.getString("name"));
            a.put("limitArea", area.getBooleanValue("limitArea"));
            a.put("spots", spots);
            areas.add(a);
        }
        JSONObject f = new JSONObject(true);
        f.put("fenceId", fence.getString("fenceId"));
        f.put("name", fence.getString("name"));
        f.put("subTitle", fence.getString("subTitle"));
        f.put("type", 1);
        f.put("points", points(fence));
        f.put("areas", areas);
        return f;
    }

    private static JSONObject spot(JSONObject sp, int areaIndex, double[] at, String poiId) {
        JSONObject o = new JSONObject(true);
        o.put("poiId", sp.getString("poiId"));
        o.put("poiCode", sp.getString("poiId"));
        o.put("label", sp.getString("label"));
        o.put("lat", sp.getDoubleValue("lat"));
        o.put("lng", sp.getDoubleValue("lng"));
        o.put("distance", metres(at[0], at[1], sp.getDoubleValue("lat"), sp.getDoubleValue("lng")));
        o.put("similarity", sp.getString("poiId").equals(poiId) ? 100 : 0);
        o.put("areaIndex", areaIndex);
        o.put("ruleId", 0);
        o.put("images", new JSONArray());
        o.put("coverImageUrl", "");
        o.put("routeGuide", false);
        return o;
    }

    /** A place as the map adapter reads it, with its straight-line distance in metres from lat/lng. */
    private static JSONObject place(JSONObject p, double lat, double lng) {
        JSONObject o = new JSONObject(true);
        o.put("poiId", p.getString("poiId"));
        o.put("title", p.getString("name"));
        o.put("address", p.getString("address"));
        o.put("lat", p.getDoubleValue("lat"));
        o.put("lng", p.getDoubleValue("lng"));
        o.put("cityCode", p.getString("cityCode"));
        o.put("cityName", p.getString("cityName"));
        o.put("adCode", p.getString("districtCode"));
        o.put("adName", p.getString("district"));
        o.put("provinceName", p.getString("province"));
        o.put("typeCode", p.getString("kind") == null ? "" : p.getString("kind"));
        o.put("distance", Double.isNaN(lat) || Double.isNaN(lng) ? 0 : metres(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")));
        return o;
    }

    static long metres(double lat1, double lng1, double lat2, double lng2) {
        return Math.round(distanceKm(lat1, lng1, lat2, lng2) * 1000);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Driving distance and time: the straight line at 30 km/h (500 m a minute), at least one minute. */
    static JSONObject route(double lat1, double lng1, double lat2, double lng2) {
        long metres = metres(lat1, lng1, lat2, lng2);
        JSONObject r = new JSONObject(true);
        r.put("km", metres / 100 / 10.0);
        r.put("meters", metres);
        r.put("minutes", Math.max(1, Math.round(metres / 500.0)));
        r.put("seconds", Math.max(60, Math.round(metres / 500.0 * 60)));
        return r;
    }

    /** Places whose name or address holds the keywords (all when empty), of one city and within a radius when given, nearest first. */
    private static List<JSONObject> search(Store s, String keywords, String cityCode, double lat, double lng, double radiusMetres) {
        List<JSONObject> out = new ArrayList<>();
        String k = keywords == null ? "" : keywords.trim();
        boolean at = !Double.isNaN(lat) && !Double.isNaN(lng);
        for (JSONObject p : s.places.values()) {
            if (!k.isEmpty() && !p.getString("name").contains(k) && !p.getString("address").contains(k) && !k.contains(p.getString("name"))) continue;
            if (cityCode != null && !cityCode.isEmpty() && !cityCode.equals(p.getString("cityCode")) && !cityCode.equals(p.getString("cityName"))) continue;
            if (at && radiusMetres > 0 && metres(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")) > radiusMetres) continue;
            out.add(p);
        }
        if (at) out.sort(Comparator.comparingDouble(p -> distanceKm(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"))));
        return out;
    }

    /** A place in the names the search results use. */
    static JSONObject poi(Store s, JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("poiId", p.getString("poiId"));
        o.put("title", p.getString("name"));
        o.put("name", p.getString("name"));
        o.put("address", p.getString("address"));
        o.put("adCode", p.getString("districtCode"));
        o.put("adName", p.getString("district"));
        o.put("cityCode", p.getString("cityCode"));
        o.put("cityName", p.getString("cityName"));
        o.put("lat", p.getDoubleValue("lat"));
        o.put("lng", p.getDoubleValue("lng"));
        o.put("businessArea", p.getString("district"));
        o.put("poiType", p.getString("kind") == null ? "" : p.getString("kind"));
        o.put("poiTypeCode", "");
        o.put("subPois", new JSONArray());
        return o;
    }

    private static JSONObject address(Store s, JSONObject p, JSONObject user) {
        JSONObject a = new JSONObject(true);
        a.put("poiId", p.getString("poiId"));
        a.put("building", p.getString("name"));
        a.put("address", p.getString("address"));
        a.put("city", p.getString("cityName"));
        a.put("cityCode", p.getString("cityCode"));
        a.put("district", p.getString("district"));
        a.put("districtCode", p.getString("districtCode"));
        a.put("lt", p.getDoubleValue("lat"));
        a.put("lg", p.getDoubleValue("lng"));
        a.put("centerLt", p.getDoubleValue("lat"));
        a.put("centerLg", p.getDoubleValue("lng"));
        a.put("customerNo", user.getLongValue("id"));
        return a;
    }
}
