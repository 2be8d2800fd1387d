/*
 * Plain mutable bean for one route: cost, distance, toll, light and end-point values plus tag text
 * and an encoded points string. Unlike PathResult it is not Serializable and holds only strings
 * and primitives. Each accessor reads or overwrites one field with no checks or conversion.
 */
package belvivo.sdk.strategy.model;

public class RoutePath {
    private String classifyTag;
    private String comment;
    /**
     * costTime and costTimeMin are stored independently, and setting one does not update the
     * other, so a caller that fills one must fill both to keep them in agreement.
     */
    private long costTime;
    private int costTimeMin;
    /**
     * The same holds for distance (long) and distanceKM (float): no conversion happens between
     * them in this class.
     */
    private long distance;
    private float distanceKM;
    private String encryptCode;
    private String endPoiTypeCode;
    private int light;
    /**
     * The mark and navi coordinate pairs are plain doubles with no range check, so out-of-range
     * latitudes or longitudes are stored as given.
     */
    private double markEndLat;
    private double markEndLng;
    private double naviEndLat;
    private double naviEndLng;
    private String naviEndPoi;
    /**
     * Kept as one opaque string that this class neither parses nor validates; it is null until
     * setPoints runs.
     */
    private String points;
    private boolean recommendFlag;
    /**
     * Defaults to 0, and recommendFlag to false, so an unset recommendation looks the same as an
     * explicit 0 or false.
     */
    private int recommendType;
    private String routeID;
    /**
     * tag and classifyTag are separate fields, and neither is derived from the other.
     */
    private String tag;
    /**
     * tollLength is a long and tolls an int, and both read as 0 when unset.
     */
    private long tollLength;
    private int tolls;
    private String traffic;

    public String getClassifyTag() {
        return classifyTag;
    }

    public String getComment() {
        return comment;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getCostTimeMin() {
        return costTimeMin;
    }

    public long getDistance() {
        return distance;
    }

    public float getDistanceKM() {
        return distanceKM;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getEndPoiTypeCode() {
        return endPoiTypeCode;
    }

    public int getLight() {
        return light;
    }

    public double getMarkEndLat() {
        return markEndLat;
    }

    public double getMarkEndLng() {
        return markEndLng;
    }

    public double getNaviEndLat() {
        return naviEndLat;
    }

    public double getNaviEndLng() {
        return naviEndLng;
    }

    public String getNaviEndPoi() {
        return naviEndPoi;
    }

    public String getPoints() {
        return points;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getRouteID() {
        return routeID;
    }

    public String getTag() {
        return tag;
    }

    public long getTollLength() {
        return tollLength;
    }

    public int getTolls() {
        return tolls;
    }

    public String getTraffic() {
        return traffic;
    }

    public boolean isRecommendFlag() {
        return recommendFlag;
    }

    public void setClassifyTag(String classifyTag) {
        this.classifyTag = classifyTag;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setCostTimeMin(int costTimeMin) {
        this.costTimeMin = costTimeMin;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDistanceKM(float distanceKM) {
        this.distanceKM = distanceKM;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEndPoiTypeCode(String endPoiTypeCode) {
        this.endPoiTypeCode = endPoiTypeCode;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setMarkEndLat(double markEndLat) {
        this.markEndLat = markEndLat;
    }

    public void setMarkEndLng(double markEndLng) {
        this.markEndLng = markEndLng;
    }

    public void setNaviEndLat(double naviEndLat) {
        this.naviEndLat = naviEndLat;
    }

    public void setNaviEndLng(double naviEndLng) {
        this.naviEndLng = naviEndLng;
    }

    public void setNaviEndPoi(String naviEndPoi) {
        this.naviEndPoi = naviEndPoi;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRecommendFlag(boolean recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTollLength(long tollLength) {
        this.tollLength = tollLength;
    }

    public void setTolls(int tolls) {
        this.tolls = tolls;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
}
