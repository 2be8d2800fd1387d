/*
 * Holds one resolved location: coordinates, altitude, bearing, fix accuracy, satellite count,
 * administrative names and codes, and point-of-interest details. An instance can be built empty
 * and filled through setters, built from a point and an accuracy with the three-argument
 * constructor, or produced by copy from a CaocaoAddressInfo. Four fields (accuracy, cityCode, lat,
 * lng) are public and also have accessors, so direct writes and setter writes reach the same
 * storage. The other fields are private and reached only through their accessors.
 */
package cn.gartania.commom.DTO.map;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import java.io.Serializable;

/**
 * Plain location holder, filled either field by field or through copy. Primitive fields read 0
 * when never set, so a lat and lng of 0 can also mean unset. The located point of a page (its
 * coordinates, fix accuracy and city code) is read and written through the public fields.
 */
public class LocationInfo implements Serializable {

    /**
     * Public and also exposed through getAccuracy and setAccuracy, so any of the three paths
     * changes the one stored value.
     */
    public float accuracy;
    private String adCode;
    private String adName;
    private String address;
    private double altitude;
    private String aoiName;
    /**
     * Filled from the source's direction value in copy, not from a field named bearing.
     */
    private float bearing;
    public String cityCode;
    private String cityName;
    private String countryName;
    /**
     * Reads 0.0 until set, as does lng, so code that reads the public fields directly gets that
     * default with no sign that nothing was assigned.
     */
    public double lat;
    public double lng;
    private String poiName;
    private String provinceName;
    private int satellites;
    private String title;
    private String poiId;
    private int locationType;

    public LocationInfo() {
    }

    /**
     * Sets only the point and the accuracy; every String field stays null and every other numeric
     * field stays 0.
     */
    public LocationInfo(double lat, double lng, float accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
    }

    /**
     * Returns null for a null source, so callers must check the result before use. Otherwise it
     * builds a new instance and copies each of the eighteen fields through its setter.
     */
    public static LocationInfo copy(CaocaoAddressInfo addressInfo) {
        if(addressInfo == null) {
            return null;
        }
        LocationInfo caocaoLocation = new LocationInfo();
        caocaoLocation.setAccuracy(addressInfo.getAccuracy());
        caocaoLocation.setAdCode(addressInfo.getAdCode());
        caocaoLocation.setAddress(addressInfo.getAddress());
        caocaoLocation.setAdName(addressInfo.getAdName());
        caocaoLocation.setAltitude(addressInfo.getAltitude());
        caocaoLocation.setAoiName(addressInfo.getAoiName());
        // The only pairing where the source getter's name differs from the field's: direction on
        // the address info becomes bearing here.
        caocaoLocation.setBearing(addressInfo.getDirection());
        caocaoLocation.setCityCode(addressInfo.getCityCode());
        caocaoLocation.setCityName(addressInfo.getCityName());
        caocaoLocation.setCountryName(addressInfo.getCountryName());
        caocaoLocation.setLat(addressInfo.getLat());
        caocaoLocation.setLng(addressInfo.getLng());
        caocaoLocation.setPoiName(addressInfo.getPoiName());
        caocaoLocation.setProvinceName(addressInfo.getProvinceName());
        caocaoLocation.setSatellites(addressInfo.getSatellites());
        caocaoLocation.setTitle(addressInfo.getTitle());
        caocaoLocation.setPoiId(addressInfo.getPoiId());
        caocaoLocation.setLocationType(addressInfo.getLocationType());
        return caocaoLocation;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAddress() {
        return address;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAoiName() {
        return aoiName;
    }

    public float getBearing() {
        return bearing;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getTitle() {
        return title;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Stores the value as given with no range check, so a latitude outside -90..90 is kept; setLng
     * behaves the same way.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
