/*
 * Wraps an AMap Circle and converts CaocaoLatLng points with AAMapUtils before asking it.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Circle;

/**
 * A circle on the map.
 */
public class CaocaoCircle {

    private final Circle real;

    public CaocaoCircle(Circle real) {
        this.real = real;
    }

    public Circle getReal() {
        return real;
    }

    public boolean contains(CaocaoLatLng point) {
        // A null point returns false without reaching the AMap circle.
        return point != null && real.contains(AAMapUtils.toLatLng(point));
    }

    public void remove() {
        real.remove();
    }
}
