package cn.gartania.business.module.event;

import java.io.Serializable;

/**
 * Posted when the pick-up point of an ongoing order has been moved; carries the new point.
 */
public class ChangeStartSuccess implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
