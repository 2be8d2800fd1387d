/*
 * Pairs an int type with a latitude and a longitude as doubles. The setters store values
 * unchecked, so out-of-range coordinates pass straight through and unset fields read 0.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class OrderLocation implements Serializable {
    private int type;
    private double latitude;
    private double longitude;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
