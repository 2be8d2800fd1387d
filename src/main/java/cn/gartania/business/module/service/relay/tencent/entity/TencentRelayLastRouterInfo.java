/*
 * Pairs a path id with the ordered list of route points toward the end point, as plain storage
 * with no checks. pointList stays null until set.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @description：到终点的路线点
 */
@Keep
public class TencentRelayLastRouterInfo {
    private long pathId;
    private List<TencentRelayPointItem> pointList;

    public long getPathId() {
        return pathId;
    }

    public List<TencentRelayPointItem> getPointList() {
        return pointList;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPointList(List<TencentRelayPointItem> pointList) {
        this.pointList = pointList;
    }
}
