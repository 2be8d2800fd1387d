/*
 * Runs drop-off recommendations against the map. query posts the place to the backend, and
 * onAnswer turns the JSON reply into AEndPoint objects, has the point strategy draw the fence and
 * points, adds one marker per point and lets the strategy's selector choose a point. A generation
 * counter, sequence, is shared by query and by the camera, touch, pause and destroy hooks; any of
 * them bumping it makes a reply still in flight be dropped. Every outcome reaches the
 * EndPointListener as an EndPointResult, with or without a point.
 */
package recommend.endpoint.core;

import android.app.Activity;

import app.endpoint.recommend.ConfirmDialogListener;
import app.endpoint.recommend.control.EndPointController;
import app.endpoint.strategy.DefaultPointStrategy;
import app.endpoint.strategy.PointStrategy;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.DrawFence;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawRequest;
import belvivo.sdk.endrp.draw.adapter.base.EndPointDrawResult;
import belvivo.sdk.endrp.draw.adapter.base.EndPointResult;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.MapHttp;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.util.MapUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommended drop-off points: asks the backend for the fence around the map centre
 * (hermes-order/recommendEndPoint/1.0), has the point strategy draw the fence and offer its points, marks
 * the points on the map, and moves the drop-off place to the point chosen.
 */
public class EndPointManager implements EndPointController {

    private String host;
    private CaocaoMap map;
    private Activity activity;
    private boolean enabled;
    private EndPointListener endPointListener;
    private ConfirmDialogListener dialogListener;
    private EndPointSelectListener selectListener;
    private PointStrategy strategy;
    /**
     * Keyed by object identity, so a tapped marker maps back only to a point this manager drew. It
     * is emptied on every new answer and on destroy.
     */
    private final Map<CaocaoMarker, AEndPoint> markers = new IdentityHashMap<>();
    /**
     * The latest answer, possibly null. selectEndPoint sends it with each result, including
     * results from later marker taps.
     */
    private RpEndInfo info;
    /**
     * Generation counter. For example, a query takes 5, the user drags the map and the counter
     * becomes 6, so the reply for 5 is dropped.
     */
    private int sequence;
    /**
     * Kept so resume can repeat the latest query; it is set only while the manager is enabled.
     */
    private QueryParams lastParams;
    private boolean paused;

    private EndPointManager() {
    }

    public void query(final QueryParams params) {
        // A disabled manager ignores the call and keeps no params, so resume will not repeat it.
        if (!enabled) {
            return;
        }
        lastParams = params;
        paused = false;
        // The captured value is how the callback tells whether its request is still the newest.
        final int asked = ++sequence;
        final CaocaoLatLng location = new CaocaoLatLng(params.lat, params.lng);
        // The listener is called with no null check here and on every answer path, so it must be
        // set on the Builder.
        endPointListener.onStartLoading(location);
        Map<String, String> form = new HashMap<>();
        form.put("lat", String.valueOf(params.lat));
        form.put("lng", String.valueOf(params.lng));
        form.put("cityCode", params.cityCode);
        form.put("poiId", params.poiId);
        form.put("typeCode", params.typeCode);
        form.put("typeDes", params.typeDes);
        MapHttp.post(host, "hermes-order/recommendEndPoint/1.0", form, new MapHttp.Callback() {
            @Override
            public void onResult(Object data, int code) {
                // The sequence check drops stale replies, and the enabled check drops replies that
                // arrive after destroy. A reply that is not a JSONObject becomes a null answer,
                // which is handled as no fence.
                if (asked == sequence && enabled) {
                    onAnswer(location, data instanceof JSONObject ? JSON.toJavaObject((JSONObject) data, RpEndInfo.class) : null);
                }
            }
        });
    }

    private void onAnswer(CaocaoLatLng location, RpEndInfo answer) {
        info = answer;
        // Old markers go before either branch, so no point from an earlier answer can still be
        // tapped.
        clearMarkers();
        // With no answer or no fence, the drawing is cleared, and the listener gets an empty point
        // list and a result with no point at the asked location.
        if (answer == null || answer.getFence() == null) {
            strategy.clear();
            endPointListener.onEndPointsLoaded(location, answer, Collections.<AEndPoint>emptyList());
            endPointListener.onEndPointResult(new EndPointResult(null, location, answer));
            return;
        }
        List<AEndPoint> points = new ArrayList<>();
        // A missing point list counts as empty, and each point is set to snap to the fence.
        for (RpEndInfo.EndPoint item : answer.getEndPoints() == null ? Collections.<RpEndInfo.EndPoint>emptyList() : answer.getEndPoints()) {
            AEndPoint point = new AEndPoint();
            point.setLabel(item.getLabel());
            point.setShowText(item.getShowText());
            point.setLatitude(item.getLat());
            point.setLongitude(item.getLng());
            point.setAreaIndex(item.getAreaIndex());
            point.setFenceAdsorbent(true);
            points.add(point);
        }
        // The points are reported before drawing, so the listener has them even when the selector
        // then chooses none.
        endPointListener.onEndPointsLoaded(location, answer, points);
        List<CaocaoLatLng> outline = new ArrayList<>();
        for (RpEndInfo.Point corner : answer.getFence().getPoints()) {
            outline.add(new CaocaoLatLng(corner.getLat(), corner.getLng()));
        }
        EndPointDrawResult drawn = strategy.drawEndPoints(new EndPointDrawRequest(
                new DrawFence(answer.getFence().getType(), outline), points, answer.isLimitArea(), answer, location));
        for (AEndPoint point : points) {
            markers.put(map.addMarker(CCMap.getInstance().createMarkerOption()
                    .position(new CaocaoLatLng(point.getLatitude(), point.getLongitude()))
                    .icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_rp_point))
                    .anchor(0.5f, 0.5f)), point);
        }
        // The selector chooses from the draw result's sorted points, not the raw list. It is also
        // given the map, so its choice can depend on where the camera is.
        AEndPoint chosen = strategy.getPointSelector().select(drawn.getSortedPoints(), map);
        if (chosen == null) {
            endPointListener.onEndPointResult(new EndPointResult(null, location, answer));
        } else {
            selectEndPoint(chosen);
        }
    }

    @Override
    public ConfirmDialogListener getConfirmDialogListener() {
        return dialogListener;
    }

    /**
     * The drop-off place moves to the point, and the app hears of it.
     */
    @Override
    public void selectEndPoint(AEndPoint point) {
        CaocaoLatLng at = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        // The camera moves only when it is not already on the point, as judged by
        // MapUtils.isSameLatLng.
        if (!MapUtils.isSameLatLng(at, map.getCameraPosition().getTarget())) {
            map.animateCamera(new ACameraUpdateFactory().newLatLng(at));
        }
        if (selectListener != null) {
            selectListener.onEndPointSelected(point);
        }
        endPointListener.onEndPointResult(new EndPointResult(point, at, info));
    }

    /**
     * A tapped point marker chooses that point; other markers are ignored.
     */
    public void onMarkerClick(CaocaoMarker marker) {
        AEndPoint point = markers.get(marker);
        if (point != null) {
            selectEndPoint(point);
            // After a tap the strategy refreshes its shown selection, which selectEndPoint alone
            // does not do.
            strategy.refreshSelection();
        }
    }

    /**
     * The map is being moved: the answer of a query still running is no longer wanted.
     */
    public void onCameraMoving() {
        // Bumping the counter makes the pending reply fail its check; no new query is started.
        sequence++;
    }

    public void onMapTouchDown() {
        // A touch starts a new generation, as a camera move does.
        sequence++;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        strategy.setPadding(left, top, right, bottom);
    }

    /**
     * The page is left for now: the picker closes and no answer is awaited until resume.
     */
    public void pause() {
        sequence++;
        // paused stays true until the next query. resume repeats lastParams only while it holds,
        // so a second resume asks nothing.
        paused = true;
        strategy.hideDialog();
    }

    /**
     * The page is back: unless a query was made since pause, the last one is asked again.
     */
    public void resume() {
        if (paused && lastParams != null) {
            query(lastParams);
        }
    }

    public void destroy() {
        sequence++;
        // After this, query returns at once, and any reply in flight fails the enabled check.
        enabled = false;
        strategy.clear();
        clearMarkers();
    }

    private void clearMarkers() {
        // Markers leave the map before the lookup is emptied; otherwise they would stay drawn with
        // no way to reach them.
        for (CaocaoMarker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * The place to recommend drop-off points around, and what is known of the place there.
     */
    public static class QueryParams {
        /**
         * An unset lat or lng is sent as "0.0", and unset strings go into the form as null.
         */
        double lat;
        double lng;
        String cityCode;
        String poiId;
        String typeCode;
        String typeDes;

        public QueryParams lat(double lat) {
            this.lat = lat;
            return this;
        }

        public QueryParams lng(double lng) {
            this.lng = lng;
            return this;
        }

        public QueryParams cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public QueryParams poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public QueryParams typeCode(String typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        public QueryParams typeDes(String typeDes) {
            this.typeDes = typeDes;
            return this;
        }
    }

    /**
     * Each setter writes straight into the one manager. enabled defaults to false, so without
     * enable(true) every query is ignored.
     */
    public static class Builder {

        private final EndPointManager manager = new EndPointManager();

        /**
         * The backend asked; the app's own when not set.
         */
        public Builder host(String host) {
            manager.host = host;
            return this;
        }

        public Builder map(CaocaoMap map) {
            manager.map = map;
            return this;
        }

        public Builder activity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder enable(boolean enable) {
            manager.enabled = enable;
            return this;
        }

        public Builder endPointListener(EndPointListener listener) {
            manager.endPointListener = listener;
            return this;
        }

        public Builder dialogListener(ConfirmDialogListener listener) {
            manager.dialogListener = listener;
            return this;
        }

        public Builder selectListener(EndPointSelectListener listener) {
            manager.selectListener = listener;
            return this;
        }

        public EndPointManager build() {
            // The strategy takes activity and map as they are now, so both must be set before
            // build; setting them later changes only the manager's own fields.
            manager.strategy = new DefaultPointStrategy(manager.activity, manager.map, manager);
            return manager;
        }
    }
}
