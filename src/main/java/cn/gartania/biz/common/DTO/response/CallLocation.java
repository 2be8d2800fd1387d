/*
 * Serializable location record: a loc string, latitude and longitude, the city's code and name, a
 * district and a poiId, each stored as given.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class CallLocation implements Serializable {
    /**
     * Kept apart from the numeric coordinates below; nothing here keeps the two in step.
     */
    private String loc;
    /**
     * Coordinates are doubles that default to 0, so an unset value and a point at 0,0 look the
     * same.
     */
    private double latitude;
    private double longitude;
    /**
     * cityCode and cityName are set separately; nothing here checks that they name the same city.
     */
    private String cityCode;
    private String cityName;
    private String district;
    private String poiId;

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
