/*
 * Sends a pick-up query as a form post and hands the answer to the listener. The listener gets the
 * centre at once, then the parsed info and the points sorted by distance, and for type 1 answers
 * with a map set, the drawn markers. A counter shared by query and cancel tags each request, and a
 * reply whose tag is no longer current is dropped. Setters return this for chaining, and the
 * listener must be set before query is called.
 */
package belvivo.sdk.rp.query;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.rp.RpResultListener;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.DrawData;
import belvivo.sdk.rp.draw.adapter.base.PointAdapter;
import belvivo.sdk.rp.layer.convert.SpotPointConverter;
import belvivo.sdk.rp.layer.marker.PointMarkerDrawer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the backend for the pick-up points recommended around a place (hermes-order/queryPickupSpots/1.0).
 * Only the newest query is answered. With a map, recommended pick-up points (type 1) are also drawn.
 */
public class RpClient {

    private String host;
    private String appKey;
    private Integer bizType;
    private CaocaoMap map;
    private Context context;
    private int scene;
    private RpResultListener listener;
    /**
     * Tag of the newest request; query and cancel each raise it, so any earlier reply stops
     * matching.
     */
    private int sequence;

    public RpClient host(String host) {
        this.host = host;
        return this;
    }

    public RpClient appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public RpClient bizType(int bizType) {
        this.bizType = bizType;
        return this;
    }

    public RpClient map(CaocaoMap map) {
        this.map = map;
        return this;
    }

    public RpClient context(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The page asking: 0 the home page, 1 a ride in service.
     */
    public RpClient scene(int scene) {
        this.scene = scene;
        return this;
    }

    public RpClient listener(RpResultListener listener) {
        this.listener = listener;
        return this;
    }

    public RpClient build() {
        return this;
    }

    /**
     * Drops the answer of any query still running.
     */
    public void cancel() {
        sequence++;
    }

    public void query(RpQuery query) {
        // Query A takes tag 1 and query B takes tag 2; when A's reply arrives, 1 ≠ 2, so it is
        // ignored.
        final int asked = ++sequence;
        final CaocaoLatLng centre = new CaocaoLatLng(query.lat, query.lng);
        // Reported before the request is sent, so the listener learns the centre even if no answer
        // comes.
        listener.onLocate(centre);
        Map<String, String> form = new HashMap<>();
        // The centre is sent as "longitude,latitude", the reverse of the query's field order.
        form.put("center", query.lng + "," + query.lat);
        form.put("cityCode", query.cityCode);
        form.put("poiId", query.poiId);
        // A scene set on this query wins over the client's default.
        form.put("scene", String.valueOf(query.scene != null ? query.scene : scene));
        form.put("appKey", appKey);
        form.put("bizType", bizType == null ? null : String.valueOf(bizType));
        MapHttp.post(host, "hermes-order/queryPickupSpots/1.0", form, new MapHttp.Callback() {
            @Override
            public void onResult(Object data, int code) {
                // Checked before parsing, so a stale or cancelled reply reaches no listener
                // method.
                if (asked != sequence) {
                    return;
                }
                // Any reply that is not a JSON object is reported as a result with null info and
                // null points.
                if (!(data instanceof JSONObject)) {
                    listener.onResult(centre, null, null);
                    return;
                }
                RpInfo info = JSON.toJavaObject((JSONObject) data, RpInfo.class);
                // Type 3 answers take their spots from the boarding block when it is present;
                // otherwise the top-level spots are used.
                List<RpInfo.Spot> spots = info.getRecommendType() == 3 && info.getLbsRecommendAboard() != null
                        ? info.getLbsRecommendAboard().getSpots() : info.getSpots();
                List<APoint> points = PointAdapter.toPoints(info, spots, new SpotPointConverter(), centre);
                listener.onResult(centre, info, points);
                // Drawing follows onResult, and happens only for type 1 answers with a map set and
                // at least one point; the markers keep the points' order.
                if (map != null && info.getRecommendType() == 1 && !points.isEmpty()) {
                    List<CaocaoMarker> markers = new ArrayList<>();
                    for (APoint point : points) {
                        markers.add(new PointMarkerDrawer().drawPoint(context, map, point, null, null, null, null, null, null));
                    }
                    listener.onDraw(new DrawData(points, markers));
                }
            }
        });
    }
}
