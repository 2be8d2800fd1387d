/*
 * An immutable, serializable start or end point of a route, with an optional place id.
 */
package belvivo.sdk.strategy.base.route;

import java.io.Serializable;

/**
 * A route's start or end: a point, and the place there when known.
 */
public class CaocaoPoiLatLng implements Serializable {

    private final double lat;
    private final double lng;
    private final String poiId;

    public CaocaoPoiLatLng(double lat, double lng) {
        // Without a place id the id stays null, and toString then leaves it out.
        this(lat, lng, null);
    }

    public CaocaoPoiLatLng(double lat, double lng, String poiId) {
        this.lat = lat;
        this.lng = lng;
        this.poiId = poiId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoiId() {
        return poiId;
    }

    @Override
    public String toString() {
        // For example "(31.2,121.5)" without an id, or "(31.2,121.5 B001)" with one.
        return "(" + lat + "," + lng + (poiId == null ? "" : " " + poiId) + ")";
    }
}
