/*
 * Describes one route as a start side and an end side. Each side has its own place text, district,
 * city and district codes, identifier and two double coordinates. The route also holds an owner
 * number, a situation id and name, and one more string. Every member is a plain getter or setter
 * over one field, so nothing is computed and the start values are never checked against the end
 * values.
 */
package cn.gartania.main.dto;

public class CommonRoutes {

    /**
     * Primitive long, so an unset value reads as 0 rather than null and cannot be told apart from
     * a real zero.
     */
    private long customerNo;
    private String endCityCode;
    private String endDistrict;
    private String endDistrictCode;
    /**
     * The double coordinates default to 0.0, so an unfilled point reads as 0.0, 0.0 rather than as
     * missing.
     */
    private double endLg;
    private String endLocation;
    private double endLt;
    private String endPoiId;
    /**
     * Stored exactly as received, and nothing here computes it from the location fields. It
     * therefore does not change when a location setter is called later.
     */
    private String locationMd5;
    /**
     * Declared long here and in OrdersBean, but TcpSituationChange stores situationId as int, so a
     * value above Integer.MAX_VALUE has no equal there.
     */
    private long situationId;
    private String situationName;
    /**
     * Start-side fields mirror the end-side fields name for name, and each getter and setter pair
     * follows the same pattern on both sides.
     */
    private String startCityCode;
    private String startDistrict;
    private String startDistrictCode;
    private double startLg;
    private String startLocation;
    private double startLt;
    private String startPoiId;

    public long getCustomerNo() {
        return this.customerNo;
    }

    public String getEndCityCode() {
        return this.endCityCode;
    }

    public String getEndDistrict() {
        return this.endDistrict;
    }

    public String getEndDistrictCode() {
        return this.endDistrictCode;
    }

    public double getEndLg() {
        return this.endLg;
    }

    public String getEndLocation() {
        return this.endLocation;
    }

    public double getEndLt() {
        return this.endLt;
    }

    public String getEndPoiId() {
        return this.endPoiId;
    }

    public String getLocationMd5() {
        return this.locationMd5;
    }

    public long getSituationId() {
        return this.situationId;
    }

    public String getSituationName() {
        return this.situationName;
    }

    public String getStartCityCode() {
        return this.startCityCode;
    }

    public String getStartDistrict() {
        return this.startDistrict;
    }

    public String getStartDistrictCode() {
        return this.startDistrictCode;
    }

    public double getStartLg() {
        return this.startLg;
    }

    public String getStartLocation() {
        return this.startLocation;
    }

    public double getStartLt() {
        return this.startLt;
    }

    public String getStartPoiId() {
        return this.startPoiId;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setEndPoiId(String endPoiId) {
        this.endPoiId = endPoiId;
    }

    public void setLocationMd5(String locationMd5) {
        this.locationMd5 = locationMd5;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public void setSituationName(String situationName) {
        this.situationName = situationName;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setStartPoiId(String startPoiId) {
        this.startPoiId = startPoiId;
    }
}
