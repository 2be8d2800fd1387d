/*
 * Wraps an AMap LatLngBounds. The nested Builder collects points through AMap's own builder and
 * wraps the box it builds. Points are converted by AAMapUtils both when added and when tested.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLngBounds;

/**
 * The smallest box around a set of points.
 */
public class CaocaoLatLngBounds {

    private final LatLngBounds real;

    public CaocaoLatLngBounds(LatLngBounds real) {
        this.real = real;
    }

    public LatLngBounds getReal() {
        return real;
    }

    public boolean contains(CaocaoLatLng point) {
        // A null point returns false without reaching the bounds.
        return point != null && real.contains(AAMapUtils.toLatLng(point));
    }

    public static class Builder {

        private final LatLngBounds.Builder builder = LatLngBounds.builder();

        public Builder include(CaocaoLatLng point) {
            // Each point is converted, and the box grows to include it.
            builder.include(AAMapUtils.toLatLng(point));
            return this;
        }

        public CaocaoLatLngBounds build() {
            return new CaocaoLatLngBounds(builder.build());
        }
    }
}
