/*
 * Wraps one vendor polygon already on the map; contains answers false for a null point without
 * asking the vendor, and remove takes the area off the map.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Polygon;

/**
 * An area on the map.
 */
public class CaocaoPolygon {

    private final Polygon real;

    public CaocaoPolygon(Polygon real) {
        this.real = real;
    }

    public Polygon getReal() {
        return real;
    }

    public boolean contains(CaocaoLatLng point) {
        return point != null && real.contains(AAMapUtils.toLatLng(point));
    }

    public void remove() {
        real.remove();
    }
}
