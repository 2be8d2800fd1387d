/*
 * Serializable holder of a driver's position: latitude, longitude and direction, each a double
 * that stays 0 until set, with no range checks.
 */
package cn.gartania.biz.common.DTO;

import java.io.Serializable;

public class DriverLocation implements Serializable {
    private double lat;
    private double lng;
    private double direction;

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

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }
}
