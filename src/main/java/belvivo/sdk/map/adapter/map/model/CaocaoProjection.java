/*
 * Converts between map points and screen pixels through the vendor Projection it wraps, and
 * reports the on-screen area as a CaocaoLatLngBounds.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Point;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.Projection;

/**
 * Between map points and view pixels, for the map's camera now.
 */
public class CaocaoProjection {

    private final Projection real;

    public CaocaoProjection(Projection real) {
        this.real = real;
    }

    public Point toScreenLocation(CaocaoLatLng point) {
        return real.toScreenLocation(AAMapUtils.toLatLng(point));
    }

    public VisibleRegion getVisibleRegion() {
        // Only the bounding box of the vendor's visible region is kept, and a new VisibleRegion is
        // built on each call.
        return new VisibleRegion(new CaocaoLatLngBounds(real.getVisibleRegion().latLngBounds));
    }

    /**
     * The part of the map on screen.
     */
    public static class VisibleRegion {

        private final CaocaoLatLngBounds latLngBounds;

        /**
         * Package-private, so only code in this package creates one.
         */
        VisibleRegion(CaocaoLatLngBounds latLngBounds) {
            this.latLngBounds = latLngBounds;
        }

        public CaocaoLatLngBounds getLatLngBounds() {
            return latLngBounds;
        }
    }
}
