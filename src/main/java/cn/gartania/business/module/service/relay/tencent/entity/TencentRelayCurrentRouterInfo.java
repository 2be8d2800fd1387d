/*
 * Holds one route as an ordered list of route points together with whole-route distance and
 * duration totals. It is a plain bean with no logic, so every value is exactly what a caller or
 * deserializer last set.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @description：去终点的路线
 */
@Keep
public class TencentRelayCurrentRouterInfo {
    /**
     * Null until set. The getter returns the stored list itself, so callers share one instance.
     */
    private List<TencentRelayPointItem> pointList;
    private int totalDistance; // 总距离
    private int totalDuration; // 总时长

    public List<TencentRelayPointItem> getPointList() {
        return pointList;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setPointList(List<TencentRelayPointItem> pointList) {
        this.pointList = pointList;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
