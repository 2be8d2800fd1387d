/*
 * Immutable camera state set once in the constructor. Only the target has a getter here, and a
 * null target is accepted as given.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Where a map looks: its centre, zoom, tilt and bearing.
 */
public class CaocaoCameraPosition {

    private final CaocaoLatLng target;
    private final float zoom;
    private final float tilt;
    private final float bearing;

    public CaocaoCameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public CaocaoLatLng getTarget() {
        return target;
    }
}
