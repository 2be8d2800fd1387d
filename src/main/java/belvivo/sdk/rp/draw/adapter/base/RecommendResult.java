package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * A chosen pick-up place: the point (null when none), the place, and whether it lies in an area where
 * stopping is limited or allowed at the points only.
 */
public class RecommendResult extends AdsorbResult {

    private final boolean inLimitArea;
    private final boolean roadControlled;

    public RecommendResult(APoint point, CaocaoLatLng latLng, boolean inLimitArea, boolean roadControlled) {
        super(point, latLng);
        this.inLimitArea = inLimitArea;
        this.roadControlled = roadControlled;
    }

    public boolean isInLimitArea() {
        return inLimitArea;
    }

    public boolean isRoadControlled() {
        return roadControlled;
    }
}
