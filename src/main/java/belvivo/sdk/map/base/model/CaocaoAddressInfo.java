/*
 * Carries one address as a flat bean: each field has a plain getter and setter, nothing is checked
 * or derived, and unset fields keep Java defaults, so numbers read 0 and strings null. The
 * position is stored as two doubles rather than a CaocaoLatLng. The class is Serializable, so a
 * whole address can go into an Android Bundle or Intent extra. Only toString reads several fields
 * at once.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;

/**
 * An address: a located fix, a reverse-geocoded point or a searched place, as the map adapter returns it.
 */
public class CaocaoAddressInfo implements Serializable {

    /**
     * Every field is a primitive or a String, so default Java serialization writes the whole
     * object without custom code.
     */
    private float accuracy;
    private String adCode;
    private String adName;
    private String address;
    private double altitude;
    private String aoiName;
    private String cityCode;
    private String cityName;
    private String countryName;
    private float direction;
    /**
     * Paired with lng below; both read 0.0 when never set, and the class cannot tell that apart
     * from a real position at 0,0.
     */
    private double lat;
    private double lng;
    private int locationType;
    private String poiId;
    private String poiName;
    private String provinceName;
    private int satellites;
    private String title;

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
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

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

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

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Shows only title, address, cityCode and the position; for a new object this gives
        // CaocaoAddressInfo{null, null, null, 0.0,0.0}, with no space between lat and lng.
        return "CaocaoAddressInfo{" + title + ", " + address + ", " + cityCode + ", " + lat + "," + lng + "}";
    }
}
