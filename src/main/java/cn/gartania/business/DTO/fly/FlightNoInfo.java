/*
 * Mutable Serializable record of one flight's details, held as plain fields with a getter and
 * setter each and no logic: airline, departure and arrival airports and times, location codes,
 * coordinates, a status and tips, plus a nested FlightPointInfo for point data. Setters store what
 * they are given without checks, and getters return the stored values or references directly.
 * @Keep keeps the class and its members from being removed by code shrinking.
 */
package cn.gartania.business.DTO.fly;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FlightNoInfo implements Serializable {

    /**
     * Both date fields are primitive long, so an unset value reads as 0 rather than null; this
     * class does not fix their unit.
     */
    private long flightArrtimeDate;
    private long flightDeptimeDate;

    private String cityCode;
    private String deptCode;
    private String destPoiId;
    private String district;
    private String districtCode;
    private String flightArr;
    private String flightArrAirport;
    private String flightArrAirportFullName;
    private String flightCompany;
    private String flightDep;
    private String flightDepAirport;
    private String flightNo;
    /**
     * Unlike the two long dates, this is a boxed Long and may be null; assigning
     * getFlightPlanTakeOffTime() to a long unboxes it and throws NullPointerException when it is
     * null.
     */
    private Long flightPlanTakeOffTime;
    /**
     * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
     * 0.0.
     */
    private double lat;
    private double lng;
    /**
     * Serializing this object also serializes this FlightPointInfo, which is itself Serializable.
     */
    private FlightPointInfo pointDTO;
    /**
     * Defaults to 0 when never set.
     */
    private int status;
    private String tips;
    private String tCode;


    public String getCityCode() {
        return cityCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestPoiId() {
        return destPoiId;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getFlightArr() {
        return flightArr;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public String getFlightArrAirportFullName() {
        return flightArrAirportFullName;
    }

    public long getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public String getFlightDep() {
        return flightDep;
    }

    public String getFlightDepAirport() {
        return flightDepAirport;
    }

    public long getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public Long getFlightPlanTakeOffTime() {
        return flightPlanTakeOffTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns the stored FlightPointInfo itself, so changes made through it show in this object.
     */
    public FlightPointInfo getPointDTO() {
        return pointDTO;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String gettCode() {
        return tCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestPoiId(String destPoiId) {
        this.destPoiId = destPoiId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        this.flightArrAirport = flightArrAirport;
    }

    public void setFlightArrAirportFullName(String flightArrAirportFullName) {
        this.flightArrAirportFullName = flightArrAirportFullName;
    }

    public void setFlightArrtimeDate(long flightArrtimeDate) {
        this.flightArrtimeDate = flightArrtimeDate;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        this.flightDepAirport = flightDepAirport;
    }

    public void setFlightDeptimeDate(long flightDeptimeDate) {
        this.flightDeptimeDate = flightDeptimeDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightPlanTakeOffTime(Long flightPlanTakeOffTime) {
        this.flightPlanTakeOffTime = flightPlanTakeOffTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Stores the given reference, which may be null; getPointDTO then returns null as well.
     */
    public void setPointDTO(FlightPointInfo pointDTO) {
        this.pointDTO = pointDTO;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }
}
