/*
 * Adapts the base manager for the second start-point page through its two hooks. Each answer goes
 * to the road listener, and each chosen place goes to the point listener and is then turned into
 * road info or an empty report. Aliases map this page's method names onto the base methods.
 * Instances come only from its Builder, which sets the fields directly.
 */
package belvivo.sdk.rp;

import android.app.Activity;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PickupRoadInfo;
import belvivo.sdk.rp.draw.adapter.base.RecommendResult;

import java.util.List;

/**
 * The recommended-point manager as the second start-point page drives it: it reports the road at the
 * pick-up place and the point it is at.
 */
public class RpManager extends RecommendPointManager {

    private RpRoadListener roadListener;
    private RpPointListener pointListener;

    /**
     * Private, so instances come only from Builder.
     */
    private RpManager() {
    }

    @Override
    protected void onResultShown(CaocaoLatLng latLng, RpInfo rpInfo, List<APoint> points) {
        if (roadListener != null) {
            roadListener.onRpResult(latLng, rpInfo, points);
        }
    }

    @Override
    protected void onSelected(RecommendResult result) {
        if (pointListener != null) {
            pointListener.onRpPointChanged(result.getPoint());
        }
        if (roadListener == null) {
            return;
        }
        // Road info is sent when a point was chosen or the place is in a limit area. Otherwise the
        // located place is reported empty, e.g. with no point and no limit area.
        if (result.getPoint() != null || result.isInLimitArea()) {
            roadListener.onRoadInfo(new PickupRoadInfo(result));
        } else {
            roadListener.onRoadInfoEmpty(result.getLatLng());
        }
    }

    public void onCameraChange() {
        onCameraMoving();
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * The place to recommend pick-up points around.
     */
    public static class Query extends QueryParams {
    }

    public static class Builder {

        private final RpManager manager = new RpManager();

        /**
         * The kind of ride asked about.
         */
        public Builder bizType(int bizType) {
            manager.client.bizType(bizType);
            return this;
        }

        public Builder map(CaocaoMap map) {
            manager.map = map;
            return this;
        }

        public Builder activity(Activity activity) {
            manager.activity = activity;
            // Unlike the base builder, this always sets the context to the activity.
            manager.context = activity;
            return this;
        }

        public Builder enable(boolean enable) {
            // Writes the field directly rather than calling setEnabled, so nothing is cleared
            // here.
            manager.enabled = enable;
            return this;
        }

        public Builder roadListener(RpRoadListener listener) {
            manager.roadListener = listener;
            return this;
        }

        public Builder pointListener(RpPointListener listener) {
            manager.pointListener = listener;
            return this;
        }

        public RpManager build() {
            return manager;
        }
    }
}
