/*
 * Serializable city entry: code, name and coordinates, a status and a type as plain ints, and the
 * letter field, which getLetter returns for the FirstLetter interface it implements.
 */
package cn.gartania.biz.common.DTO;

import cn.gartania.commom.DTO.FirstLetter;
import java.io.Serializable;

public class LocationCity implements FirstLetter, Serializable {
    private String cityCode;
    private String cityName;
    private double lat;
    private double lng;
    /**
     * status and type are raw ints whose codes this class does not interpret; both are 0 until
     * set.
     */
    private int status;
    /**
     * Null until set; nothing here derives it from cityName, so the caller must fill it.
     */
    private String letter;
    private int type;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
