/*
 * Holds one address entry as a plain bean: place identity strings, city and district names with
 * their codes, four Lg/Lt double pairs, a type label, place category fields and a customer number.
 * Every field is private, with a getter and setter that only read or assign it, so whoever fills
 * the object sets values one field at a time, with no validation, defaulting or cross-field
 * checks. @Keep stops code shrinking from removing or renaming the class and its members, and
 * Serializable lets an instance be written whole through Java serialization.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 首页常用地址
 */
@Keep
public class HisAddresses implements Serializable {

    /**
     * Identifier of the place entry; it stays null if never set, and nothing here checks it
     * against the city, district or address fields.
     */
    private String poiId;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;
    private String address;
    private String building;

    /**
     * Main Lg/Lt pair. Like the three pairs below, an unset value stays 0.0, so the fields alone
     * cannot tell a zero pair from one that was never filled.
     */
    private double lg;
    private double lt;

    /**
     * Center pair, kept apart from the main pair; the setters accept any double with no range
     * check.
     */
    private double centerLg;
    private double centerLt;

    /**
     * The entrance pair and the exit pair below are independent fields, and setting one never
     * updates the other.
     */
    private double entrLg;
    private double entrLt;

    private double exitLg;
    private double exitLt;

    private String type; //地点类型，回家、公司、常用地址、最近

    private String poiTypeCode;     //  poi分类编码。
    private String poiTypeDesc;     //  poi分类描述
    private String poiBizArea;      //  poi所在商圈名称

    /**
     * Stored as a primitive long, so it reads 0 rather than null when absent.
     */
    private long customerNo;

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
