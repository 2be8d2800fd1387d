package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Where a search ended: the point the map snapped to (null when none), and the place.
 */
public class AdsorbResult {

    private final APoint point;
    private final CaocaoLatLng latLng;

    public AdsorbResult(APoint point, CaocaoLatLng latLng) {
        this.point = point;
        this.latLng = latLng;
    }

    public APoint getPoint() {
        return point;
    }

    public CaocaoLatLng getLatLng() {
        return latLng;
    }
}
