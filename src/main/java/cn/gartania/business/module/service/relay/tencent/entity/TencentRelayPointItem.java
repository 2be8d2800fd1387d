/*
 * Represents one route point with coordinates, the step, link and line indexes that place it in
 * the route, and a traffic status code. Lists of these points make up the route classes in this
 * package.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

/**
 * @description：路线点
 */
@Keep
public class TencentRelayPointItem {
    private double lat;
    private int lineIndex;
    private int linkIndex;
    private double lng;
    private int stepIndex;
    private int trafficStatus; // 路况状态：0-无路况，1-畅通，2-缓慢，3-拥堵

    public double getLat() {
        return lat;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public double getLng() {
        return lng;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    /**
     * The parameter is named status, but it writes the trafficStatus field that getTrafficStatus
     * reads back.
     */
    public void setTrafficStatus(int status) {
        this.trafficStatus = status;
    }
}
