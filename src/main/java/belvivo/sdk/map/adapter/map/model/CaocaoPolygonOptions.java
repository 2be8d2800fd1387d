/*
 * Collects a new area's outline and colours in one vendor PolygonOptions; each setter writes into
 * it and returns this for chaining.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

/**
 * What a new area shows: its outline and colours.
 */
public class CaocaoPolygonOptions {

    private final PolygonOptions real = new PolygonOptions();

    /**
     * Typed as Object, so the code that adds the area must cast the result to PolygonOptions.
     */
    public Object getReal() {
        return real;
    }

    public CaocaoPolygonOptions addAll(List<CaocaoLatLng> points) {
        // Points are converted with AAMapUtils.toLatLngs before they reach the vendor.
        real.addAll(AAMapUtils.toLatLngs(points));
        return this;
    }

    public CaocaoPolygonOptions fillColor(int color) {
        real.fillColor(color);
        return this;
    }

    public CaocaoPolygonOptions strokeColor(int color) {
        real.strokeColor(color);
        return this;
    }

    public CaocaoPolygonOptions strokeWidth(float width) {
        real.strokeWidth(width);
        return this;
    }
}
