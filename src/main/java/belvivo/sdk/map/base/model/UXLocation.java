/*
 * Holds one fix as three values set once in the constructor and never changed; nothing is checked,
 * so any numbers are kept.
 */
package belvivo.sdk.map.base.model;

/**
 * One fix of the device's own location.
 */
public class UXLocation {

    private final double lat;
    private final double lng;
    private final float accuracy;

    public UXLocation(double lat, double lng, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
