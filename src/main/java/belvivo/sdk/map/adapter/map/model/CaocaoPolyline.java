/*
 * Wraps one vendor polyline already on the map, converting points between CaocaoLatLng and the
 * vendor type in both directions; every other call passes straight through.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * A line on the map.
 */
public class CaocaoPolyline {

    private final Polyline real;

    public CaocaoPolyline(Polyline real) {
        this.real = real;
    }

    public Polyline getReal() {
        return real;
    }

    public List<CaocaoLatLng> getPoints() {
        // Reads the vendor's points and converts them with AAMapUtils.toCaocaos on each call.
        return AAMapUtils.toCaocaos(real.getPoints());
    }

    public void setPoints(List<CaocaoLatLng> points) {
        // Replaces the line's whole point list rather than appending to it.
        real.setPoints(AAMapUtils.toLatLngs(points));
    }

    public boolean isVisible() {
        return real.isVisible();
    }

    public void setVisible(boolean visible) {
        real.setVisible(visible);
    }

    public void setZIndex(float zIndex) {
        real.setZIndex(zIndex);
    }

    public void remove() {
        real.remove();
    }
}
