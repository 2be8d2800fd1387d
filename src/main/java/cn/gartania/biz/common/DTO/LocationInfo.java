package cn.gartania.biz.common.DTO;

import java.io.Serializable;

/**
 * A located point of a page: coordinates, fix accuracy in metres and the city code.
 */
public class LocationInfo implements Serializable {
    public double lat;
    public double lng;
    public float accuracy;
    public String cityCode;

    public LocationInfo() {
    }

    public LocationInfo(double lat, double lng, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
    }
}
