/*
 * Describes a route between two places with fifteen fields: seven for the start, seven matching
 * ones for the end, and a lineType int. Each place has an address name, a city code and name, two
 * double coordinates (Lt and Lg), a point id and an int radius, all stored as given with no
 * checks. The class is Serializable, so an instance can be written whole with Java serialization.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class FixedLineAddress implements Serializable {
    private String endAddressName;
    private String endCityCode;
    private String endCityName;
    /**
     * Coordinates are primitive doubles that read 0.0 when never set, so a missing point cannot be
     * told apart from one at 0.0, 0.0.
     */
    private double endLg;
    private double endLt;
    private String endPoiId;
    /**
     * Radius is an int whose unit this class does not fix, and 0 is also what an unset field reads
     * as.
     */
    private int endRadius;
    /**
     * lineType accepts any int; setLineType does not check it against LINE_ONE or LINE_TWO.
     */
    private int lineType;
    private String startAddressName;
    private String startCityCode;
    private String startCityName;
    private double startLg;
    private double startLt;
    private String startPoiId;
    private int startRadius;

    /**
     * Int constants 1 and 2, compared with == against getLineType().
     */
    public static final int LINE_ONE = 1;
    public static final int LINE_TWO = 2;

    public String getEndAddressName() {
        return this.endAddressName;
    }

    public String getEndCityCode() {
        return this.endCityCode;
    }

    public String getEndCityName() {
        return this.endCityName;
    }

    public double getEndLg() {
        return this.endLg;
    }

    public double getEndLt() {
        return this.endLt;
    }

    public String getEndPoiId() {
        return this.endPoiId;
    }

    public int getEndRadius() {
        return this.endRadius;
    }

    public int getLineType() {
        return this.lineType;
    }

    public String getStartAddressName() {
        return this.startAddressName;
    }

    public String getStartCityCode() {
        return this.startCityCode;
    }

    public String getStartCityName() {
        return this.startCityName;
    }

    public double getStartLg() {
        return this.startLg;
    }

    public double getStartLt() {
        return this.startLt;
    }

    public String getStartPoiId() {
        return this.startPoiId;
    }

    public int getStartRadius() {
        return this.startRadius;
    }

    public void setEndAddressName(String endAddressName) {
        this.endAddressName = endAddressName;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setEndPoiId(String endPoiId) {
        this.endPoiId = endPoiId;
    }

    public void setEndRadius(int endRadius) {
        this.endRadius = endRadius;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setStartAddressName(String startAddressName) {
        this.startAddressName = startAddressName;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setStartPoiId(String startPoiId) {
        this.startPoiId = startPoiId;
    }

    public void setStartRadius(int startRadius) {
        this.startRadius = startRadius;
    }
}
