package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Where the drop-off place ended: the chosen point (null when none), the place, and the fence's answer.
 */
public class EndPointResult {

    private final AEndPoint endPoint;
    private final CaocaoLatLng latLng;
    private final RpEndInfo rpEndInfo;

    public EndPointResult(AEndPoint endPoint, CaocaoLatLng latLng, RpEndInfo rpEndInfo) {
        this.endPoint = endPoint;
        this.latLng = latLng;
        this.rpEndInfo = rpEndInfo;
    }

    public AEndPoint getEndPoint() {
        return endPoint;
    }

    public CaocaoLatLng getLatLng() {
        return latLng;
    }

    public RpEndInfo getRpEndInfo() {
        return rpEndInfo;
    }

    /**
     * Stopping at the place is forbidden.
     */
    public boolean isInForbiddenArea() {
        return rpEndInfo != null && rpEndInfo.isLimitArea();
    }

    public boolean hasRecommendPoint() {
        return endPoint != null;
    }
}
