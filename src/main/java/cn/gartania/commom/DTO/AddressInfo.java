/*
 * Holds one place: name and address text, latitude and longitude, city and area codes, POI ids and
 * type fields, three optional CaocaoLatLng points and a list of nested sub-places of the same
 * type. It has no logic. Each field has a plain getter and setter, so callers share any list or
 * point object they pass in or read back.
 */
package cn.gartania.commom.DTO;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every field, including the subs list with each nested AddressInfo.
 * Serializing fails with NotSerializableException if a non-null CaocaoLatLng field holds a class
 * that is not Serializable.
 */
public class AddressInfo implements Serializable {
    private String name;
    private String address;
    /**
     * Primitive doubles default to 0.0, so an unset position reads as 0,0 and cannot be told apart
     * from a real zero.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String poiId;
    private String parentPoiId;
    /**
     * Like tag and useRatio, this is a primitive int and reads 0 when never set.
     */
    private int type;
    private String typeCode;
    private String typeDes;
    private String poiType;
    private CaocaoLatLng center;
    private CaocaoLatLng enter;
    private CaocaoLatLng exit;
    /**
     * Null until set. An entry may hold its own subs, so the structure can nest to any depth.
     */
    private ArrayList<AddressInfo> subs;
    private String subName;
    private String businessArea;
    /**
     * Reads 0 when never set.
     */
    private long latestSelectTime;
    private int tag;
    private int useRatio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getParentPoiId() {
        return parentPoiId;
    }

    public void setParentPoiId(String parentPoiId) {
        this.parentPoiId = parentPoiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
    }

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public CaocaoLatLng getExit() {
        return exit;
    }

    public void setExit(CaocaoLatLng exit) {
        this.exit = exit;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<AddressInfo> getSubs() {
        return subs;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setSubs(ArrayList<AddressInfo> subs) {
        this.subs = subs;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public long getLatestSelectTime() {
        return latestSelectTime;
    }

    public void setLatestSelectTime(long latestSelectTime) {
        this.latestSelectTime = latestSelectTime;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getUseRatio() {
        return useRatio;
    }

    public void setUseRatio(int useRatio) {
        this.useRatio = useRatio;
    }
}
