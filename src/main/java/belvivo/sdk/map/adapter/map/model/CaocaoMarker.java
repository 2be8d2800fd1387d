/*
 * Wraps an AMap Marker and converts positions with AAMapUtils. wrap stores the wrapper in the AMap
 * marker's object slot, so wrapping the same marker again returns the same instance, with its
 * extras and object intact. Because that slot holds the wrapper, caller data goes in this class's
 * own object field and extras map.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * A marker on the map. The same wrapper is handed back for the same marker, so callers can compare
 * markers and keep extras on them.
 */
public class CaocaoMarker extends CaocaoBasePointOverlay {

    private final Marker real;
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * The caller's object. It is stored here because the AMap marker's object slot holds this
     * wrapper.
     */
    private Object object;

    /**
     * Private, so wrappers come only from wrap.
     */
    private CaocaoMarker(Marker real) {
        this.real = real;
    }

    /**
     * The wrapper of a marker, made on first use and kept in the marker's own object slot.
     */
    public static CaocaoMarker wrap(Marker marker) {
        if (marker == null) {
            return null;
        }
        // Anything else in the slot, including null, is replaced by a new wrapper. Once a wrapper
        // is stored, later calls reuse it.
        if (!(marker.getObject() instanceof CaocaoMarker)) {
            marker.setObject(new CaocaoMarker(marker));
        }
        return (CaocaoMarker) marker.getObject();
    }

    public Marker getReal() {
        return real;
    }

    @Override
    public CaocaoLatLng getPosition() {
        // The AMap position is converted back to a CaocaoLatLng by AAMapUtils.
        return AAMapUtils.toCaocao(real.getPosition());
    }

    public void setPosition(CaocaoLatLng position) {
        real.setPosition(AAMapUtils.toLatLng(position));
    }

    @Override
    public boolean isVisible() {
        return real.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        real.setVisible(visible);
    }

    public void setIcon(CaocaoBitmapDescriptor icon) {
        // A null descriptor passes null to the AMap marker.
        real.setIcon(icon == null ? null : icon.getReal());
    }

    public void setAnchor(float u, float v) {
        real.setAnchor(u, v);
    }

    public void setZIndex(float zIndex) {
        real.setZIndex(zIndex);
    }

    public void setRotateAngle(float angle) {
        real.setRotateAngle(angle);
    }

    public void setClickable(boolean clickable) {
        real.setClickable(clickable);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void putExtra(String key, Object value) {
        // Extras belong to this wrapper. Because wrap hands back the same wrapper, values put here
        // can be read from any later wrap of the marker.
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void showInfoWindow() {
        real.showInfoWindow();
    }

    public void remove() {
        real.remove();
    }

    public void destroy() {
        real.destroy();
    }
}
