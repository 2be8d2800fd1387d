/*
 * Holds one address record: text fields for address, building, city, district and
 * point-of-interest details, a customer number, and four coordinate pairs (center, entr, exit and
 * an unprefixed lg/lt). Every field has a matching getter and setter with no checks or conversion,
 * so values come back exactly as set. The class is Serializable and kept by @Keep, and all its
 * fields are primitives or Strings, so default serialization covers the whole object.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonHisAddresses implements Serializable {
    private String address;
    private String building;
    /**
     * Each Lg/Lt pair defaults to 0.0 until set, so an unset pair reads as the point 0,0 rather
     * than as missing.
     */
    private double centerLg;
    private double centerLt;
    private String city;
    /**
     * The code strings are held apart from the city and district name strings, and nothing keeps a
     * code and its name in step.
     */
    private String cityCode;
    /**
     * A long that reads 0 when never provided.
     */
    private long customerNo;
    private String district;
    private String districtCode;
    private double entrLg;
    private double entrLt;
    private double exitLg;
    private double exitLt;
    private double lg;
    private double lt;
    /**
     * These POI strings are stored unchanged and may be null, since no getter substitutes a
     * default.
     */
    private String poiBizArea;
    private String poiId;
    private String poiTypeCode;
    private String poiTypeDesc;
    /**
     * A free-form String; no accessor limits which values it may hold.
     */
    private String type;

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public double getCenterLg() {
        return centerLg;
    }

    public double getCenterLt() {
        return centerLt;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public double getEntrLg() {
        return entrLg;
    }

    public double getEntrLt() {
        return entrLt;
    }

    public double getExitLg() {
        return exitLg;
    }

    public double getExitLt() {
        return exitLt;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getPoiBizArea() {
        return poiBizArea;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public String getPoiTypeDesc() {
        return poiTypeDesc;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCenterLg(double centerLg) {
        this.centerLg = centerLg;
    }

    public void setCenterLt(double centerLt) {
        this.centerLt = centerLt;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setEntrLg(double entrLg) {
        this.entrLg = entrLg;
    }

    public void setEntrLt(double entrLt) {
        this.entrLt = entrLt;
    }

    public void setExitLg(double exitLg) {
        this.exitLg = exitLg;
    }

    public void setExitLt(double exitLt) {
        this.exitLt = exitLt;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setPoiBizArea(String poiBizArea) {
        this.poiBizArea = poiBizArea;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    public void setPoiTypeDesc(String poiTypeDesc) {
        this.poiTypeDesc = poiTypeDesc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
