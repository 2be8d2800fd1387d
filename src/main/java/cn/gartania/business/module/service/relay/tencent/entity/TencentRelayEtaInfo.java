/*
 * Carries one progress snapshot of a trip under way. It gives where the vehicle is on the planned
 * route as step, link and point indexes, its coordinates and speed, and what remains in distance,
 * time and traffic lights. The path id ties the snapshot to one planned route. Every field is a
 * primitive, so an unset field reads as zero rather than null and looks the same as a real zero.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

/**
 * @description：服务信息同步通知
 */
@Keep
public class TencentRelayEtaInfo {
    private int curLinkIndex; // 当前正在行驶link索引
    private int curPointIndex; // 当前正在行驶link坐标索引
    private int curStepIndex; // 当前正在行驶道路索引
    /**
     * Keep to the three listed codes. Zero means not computed, so a fresh or unset object never
     * reads as off route.
     */
    private int isMatchNaviPath; // 是否匹配规划路径简化查询，0：未进行计算，1：偏离，2：不偏离
    private double lat; // 当前位置纬度
    private double lng; // 当前位置经度
    /**
     * This is a long, unlike the int counters around it, so copying it into an int would truncate
     * the id.
     */
    private long pathId; // 算路ID，用于重新规划路径
    private int remainDistance; // 剩余行驶距离 米
    private int remainLightCount; // 从当前到行程结束的红绿灯数量
    private int remainTime; // 剩余行驶时间 秒
    private int speed; // 驾驶参数，速度（km/h）
    /**
     * Unlike the other fields, no range or unit for this value is stated in this class.
     */
    private int routeStatus;

    public int getRouteStatus() {
        return routeStatus;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public int getCurLinkIndex() {
        return curLinkIndex;
    }

    public int getCurPointIndex() {
        return curPointIndex;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getIsMatchNaviPath() {
        return isMatchNaviPath;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getPathId() {
        return pathId;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainLightCount() {
        return remainLightCount;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setCurLinkIndex(int curLinkIndex) {
        this.curLinkIndex = curLinkIndex;
    }

    public void setCurPointIndex(int curPointIndex) {
        this.curPointIndex = curPointIndex;
    }

    public void setCurStepIndex(int curStepIndex) {
        this.curStepIndex = curStepIndex;
    }

    public void setIsMatchNaviPath(int isMatchNaviPath) {
        this.isMatchNaviPath = isMatchNaviPath;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public void setRemainLightCount(int remainLightCount) {
        this.remainLightCount = remainLightCount;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
