/*
 * Sends place searches and route requests to the map server through MapHttp.get and turns its
 * fastjson answers into listener results. searchPOI and calculateDriveRoute build string
 * parameters, then report CODE_NETWORK when MapHttp says UNREACHABLE and CODE_OK otherwise. The
 * static helpers are shared: requestRoute and toSteps serve any route caller, and parsePlaces is
 * package-private for CaocaoGeographyManager. Parsing places also feeds each one's region codes to
 * RegionCodeManager.
 */
package belvivo.sdk.map.adapter.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;
import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.map.main.CaoCaoMapManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Place search and drive planning, asked of the map server.
 */
public class CaocaoSearchManager {

    /**
     * Listener codes: a result (maybe empty), or the server could not be reached.
     */
    public static final int CODE_OK = 1000;
    /**
     * CODE_NETWORK is given only when MapHttp reports UNREACHABLE; all other MapHttp codes come
     * out as CODE_OK.
     */
    public static final int CODE_NETWORK = 1804;

    /**
     * Places matching the query, one page; inside the bound when one is given, nearest first when the
     * bound or the query has a point.
     */
    public void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, final CaocaoSearchListener listener) {
        Map<String, String> params = new HashMap<>();
        // A null search key is sent as an empty string, so keywords is always present.
        params.put("keywords", query.getSearchKey() == null ? "" : query.getSearchKey());
        // city is sent only when the query limits results to it.
        if (query.isCityLimit()) {
            params.put("city", query.getSearchCity());
        }
        CaocaoLatLng centre = query.getLocation();
        // A bound's centre replaces the query's own location and adds a radius; for example, a
        // location of (30, 120) with a bound centred at (31, 121) and radius 500 sends lat 31, lng
        // 121 and radius 500.
        if (bound != null) {
            centre = new CaocaoLatLng(bound.getCenterLat(), bound.getCenterLng());
            params.put("radius", String.valueOf(bound.getRadiusInMeters()));
        }
        if (centre != null) {
            params.put("lat", String.valueOf(centre.getLat()));
            params.put("lng", String.valueOf(centre.getLng()));
        }
        // Page numbers below 1 are sent as 1, so 0 becomes "1"; the page size is sent as given.
        params.put("page", String.valueOf(Math.max(1, query.getPageNum())));
        params.put("pageSize", String.valueOf(query.getPageSize()));
        MapHttp.get(null, "map/search", params, new MapHttp.Callback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == MapHttp.UNREACHABLE) {
                    // A null list means the server was not reached; otherwise the list may be
                    // empty.
                    listener.onPoiSearched(null, CODE_NETWORK);
                    return;
                }
                listener.onPoiSearched(parsePlaces(data), CODE_OK);
            }
        });
    }

    /**
     * The drive from start to end; mode is the vendor's driving strategy, which is not sent with the
     * request.
     */
    public void calculateDriveRoute(Context context, CaocaoDriveRouteQuery query, int mode, final CaocaoRouteListener listener) {
        requestRoute(query.getStart(), query.getEnd(), new MapHttp.Callback() {
            @Override
            public void onResult(Object data, int code) {
                // Any answer that is not a JSON object gives a null path, with CODE_NETWORK only
                // when unreachable.
                if (!(data instanceof JSONObject)) {
                    listener.onDriveRouteSearched(null, code == MapHttp.UNREACHABLE ? CODE_NETWORK : CODE_OK);
                    return;
                }
                JSONObject route = (JSONObject) data;
                CaocaoDriveRoutePath path = new CaocaoDriveRoutePath();
                // Absent fields read as 0 through fastjson's getXxxValue methods.
                path.setDistance(route.getFloatValue("distance"));
                path.setDuration(route.getLongValue("duration"));
                path.setTotalTrafficlights(route.getIntValue("trafficLights"));
                path.setSteps(toSteps(route.getString("points")));
                // The one path found is also the only element of its own drivePaths, so
                // getDrivePaths().get(0) is the same object as the result.
                List<CaocaoDrivePath> paths = new ArrayList<>();
                paths.add(path);
                path.setDrivePaths(paths);
                listener.onDriveRouteSearched(path, CODE_OK);
            }
        });
    }

    /**
     * Asks the map server for the drive between two points; the data is {distance, duration, tolls,
     * trafficLights, points "lng,lat;lng,lat"}.
     */
    public static void requestRoute(CaocaoLatLng from, CaocaoLatLng to, MapHttp.Callback callback) {
        Map<String, String> params = new HashMap<>();
        // from and to must be non-null; each coordinate goes as String.valueOf text, so 31.23 is
        // sent as "31.23".
        params.put("fromLat", String.valueOf(from.getLat()));
        params.put("fromLng", String.valueOf(from.getLng()));
        params.put("toLat", String.valueOf(to.getLat()));
        params.put("toLng", String.valueOf(to.getLng()));
        MapHttp.get(null, "map/route", params, callback);
    }

    /**
     * A route's points as one step, all of it smooth traffic.
     */
    public static List<CaocaoDriveStep> toSteps(String points) {
        List<CaocaoLatLng> line = new ArrayList<>();
        // A null string gives an empty line. Each pair is lng,lat and is swapped into
        // CaocaoLatLng(lat, lng), so "121.47,31.23;121.48,31.24" yields (31.23, 121.47) and then
        // (31.24, 121.48).
        for (String pair : points == null ? new String[0] : points.split(";")) {
            String[] lngLat = pair.split(",");
            // Pairs without exactly two parts, such as an empty string, are skipped; a non-numeric
            // part throws NumberFormatException.
            if (lngLat.length == 2) {
                line.add(new CaocaoLatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
            }
        }
        // The step and its single traffic stretch share the same point list and carry one fixed
        // status label for the whole route; both returned lists are immutable.
        return Collections.singletonList(new CaocaoDriveStep(line, Collections.singletonList(new CaocaoTMC("畅通", line))));
    }

    /**
     * The places of a map server answer, less the filtered names.
     */
    static List<CaocaoSearchAddressInfo> parsePlaces(Object data) {
        List<CaocaoSearchAddressInfo> places = new ArrayList<>();
        // Anything but a JSON array, including null, yields an empty list; each array item must be
        // a JSON object, or the cast throws ClassCastException.
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                CaocaoSearchAddressInfo place = parsePlace((JSONObject) item);
                // Places whose title CaoCaoMapManager.isFiltered accepts are dropped after they
                // are parsed.
                if (!CaoCaoMapManager.isFiltered(place.getTitle())) {
                    places.add(place);
                }
            }
        }
        return places;
    }

    private static CaocaoSearchAddressInfo parsePlace(JSONObject json) {
        CaocaoSearchAddressInfo place = new CaocaoSearchAddressInfo();
        place.setPoiId(json.getString("poiId"));
        place.setTitle(json.getString("title"));
        place.setPoiName(json.getString("title"));
        place.setAddress(json.getString("address"));
        place.setLat(json.getDoubleValue("lat"));
        place.setLng(json.getDoubleValue("lng"));
        place.setCityCode(json.getString("cityCode"));
        place.setCityName(json.getString("cityName"));
        place.setAdCode(json.getString("adCode"));
        place.setAdName(json.getString("adName"));
        place.setProvinceName(json.getString("provinceName"));
        place.setTypeCode(json.getString("typeCode"));
        if (json.get("subPois") != null) {
            // Sub-places go through the same parsing and filtering, recursively; when subPois is
            // absent, the field keeps its default.
            place.setSubPois(parsePlaces(json.get("subPois")));
        }
        // Every parsed place teaches RegionCodeManager its codes, including places that are then
        // filtered out, and sub-places do so before their parent.
        RegionCodeManager.getInstance().learn(place.getAdCode(), place.getCityCode(), place.getCityName());
        return place;
    }
}
