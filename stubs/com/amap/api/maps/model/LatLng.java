// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.LatLng (the SDK needs a native renderer
// that cannot load on the JVM): a plain coordinate, called members only.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
