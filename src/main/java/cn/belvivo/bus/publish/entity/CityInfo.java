/*
 * Holds a city's code, name and centre, filled through the setters and read through the getters.
 * Nothing here checks the values.
 */
package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

/**
 * A city from the city picker (its "CityModel" result): code, name and centre.
 */
@Keep
public class CityInfo {
    private String cityCode;
    private String cityName;
    /**
     * Latitude and longitude read 0 until they are set.
     */
    private double latitude;
    private double longitude;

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
