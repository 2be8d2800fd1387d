/*
 * Chainable builder around one CircleOptions instance made with the object. Each setter forwards
 * its value to that instance and returns this, so calls can be chained. getReal returns the same
 * accumulated instance each time.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.CircleOptions;

/**
 * What a new circle shows: centre, radius in metres, and colours.
 */
public class CaocaoCircleOptions {

    private final CircleOptions real = new CircleOptions();

    public CircleOptions getReal() {
        return real;
    }

    public CaocaoCircleOptions center(CaocaoLatLng center) {
        // The centre is converted to an AMap LatLng by AAMapUtils before it is stored.
        real.center(AAMapUtils.toLatLng(center));
        return this;
    }

    public CaocaoCircleOptions radius(double radius) {
        real.radius(radius);
        return this;
    }

    public CaocaoCircleOptions fillColor(int color) {
        real.fillColor(color);
        return this;
    }

    public CaocaoCircleOptions strokeColor(int color) {
        real.strokeColor(color);
        return this;
    }

    public CaocaoCircleOptions strokeWidth(float width) {
        real.strokeWidth(width);
        return this;
    }
}
