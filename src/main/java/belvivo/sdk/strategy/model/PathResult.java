/*
 * Mutable bean describing one route candidate: start and end points, an optional list of points
 * along the route, distance, time and toll estimates, text fields, an encoded path string, flags
 * and two extra end-coordinate pairs. It holds no logic. Each getter returns the field as stored
 * and each setter overwrites it, so nothing keeps related fields, such as end and the mark or navi
 * coordinates, in agreement. Being Serializable, an instance serializes only if the list and point
 * objects put into it are serializable too.
 */
package belvivo.sdk.strategy.model;

import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;

import java.io.Serializable;
import java.util.List;

public class PathResult implements Serializable {
    /**
     * The getter hands back this same list reference, so changes a caller makes to it change this
     * object. It stays null until setCenterList is called.
     */
    private List<CaocaoPoiLatLng> centerList;
    private String comment;
    private String encryptCode;
    private CaocaoPoiLatLng end;
    private String endPoiTypeCode;
    /**
     * Primitive fields start at 0 or false, so an estimate that was never set reads as 0 and
     * cannot be told apart from a real zero.
     */
    private float estimateKm;
    private long estimateTime;
    /**
     * Exposed as the bean property "selected" through isSelected and setSelected, not as
     * isIsSelected.
     */
    private boolean isSelected;
    private String label;
    /**
     * The mark pair is stored apart from end and from the navi pair, and no method here derives
     * one from another.
     */
    private double markEndLat;
    private double markEndLng;
    private double naviEndLat;
    private double naviEndLng;
    private String naviEndPoi;
    private String path;
    private String pathId;
    private boolean recommendFlag;
    private int recommendType;
    private String routeID;
    private CaocaoPoiLatLng start;
    /**
     * A float here, unlike the int tolls field of RoutePath.
     */
    private float tolls;
    private int totalTrafficLights;
    private String traffic;
    private int type;

    public List<CaocaoPoiLatLng> getCenterList() {
        return centerList;
    }

    public String getComment() {
        return comment;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public CaocaoPoiLatLng getEnd() {
        return end;
    }

    public String getEndPoiTypeCode() {
        return endPoiTypeCode;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public String getLabel() {
        return label;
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

    public String getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getRouteID() {
        return routeID;
    }

    public CaocaoPoiLatLng getStart() {
        return start;
    }

    public float getTolls() {
        return tolls;
    }

    public int getTotalTrafficLights() {
        return totalTrafficLights;
    }

    public String getTraffic() {
        return traffic;
    }

    public int getType() {
        return type;
    }

    public boolean isRecommendFlag() {
        return recommendFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null.
     */
    public void setCenterList(List<CaocaoPoiLatLng> centerList) {
        this.centerList = centerList;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEnd(CaocaoPoiLatLng end) {
        this.end = end;
    }

    public void setEndPoiTypeCode(String endPoiTypeCode) {
        this.endPoiTypeCode = endPoiTypeCode;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setStart(CaocaoPoiLatLng start) {
        this.start = start;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public void setTotalTrafficLights(int totalTrafficLights) {
        this.totalTrafficLights = totalTrafficLights;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setType(int type) {
        this.type = type;
    }
}
