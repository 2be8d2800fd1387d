package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The road at a pick-up place: the point recommended there, and whether stopping is limited or allowed
 * at the points only.
 */
public class PickupRoadInfo {

    private final RecommendResult result;

    public PickupRoadInfo(RecommendResult result) {
        this.result = result;
    }

    public CaocaoLatLng getLatLng() {
        return result.getLatLng();
    }

    public APoint getRecommendPoint() {
        return result.getPoint();
    }

    public boolean isRoadLimited() {
        return result.isInLimitArea();
    }

    public boolean isRecommendOnly() {
        return result.isRoadControlled();
    }
}
