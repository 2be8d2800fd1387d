/*
 * Describes a route split into steps. The outer object carries route totals, tolls and the whole
 * list of waypoint strings. Each RelayRouterStepItem carries one step's distance, duration, toll
 * text and waypoints. Each RelayStepItemTmcs inside a step covers a stretch of uniform traffic
 * with its polyline and status code. A reader walks the steps, then each step's tmcs list. Nothing
 * is checked or derived, and all fields are plain storage.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @description：路线信息
 */
@Keep
public class TencentRelayCurrentRouterInfoSteps {
    private List<RelayRouterStepItem> steps;
    /**
     * Whole-route tolls is an int while the per-step tolls is a String, so the two cannot be added
     * without parsing the step text first.
     */
    private int tolls;
    private int totalDistance; // 总距离
    private int totalDuration; // 总时长
    private List<String> totalWayPoints; // 途径点

    @Keep
    public static class RelayRouterStepItem {
        /**
         * Step distance is a float and duration a double, unlike the int totals on the outer
         * class, so comparing summed steps with totalDistance or totalDuration needs rounding or a
         * cast.
         */
        private float distance; // 路段距离，单位:米
        private double duration; // 路段耗时，单位:秒
        private List<RelayStepItemTmcs> tmcs;
        private String tolls; // 到下一步所收费用
        private List<String> wayPoints;

        public float getDistance() {
            return distance;
        }

        public double getDuration() {
            return duration;
        }

        public List<RelayStepItemTmcs> getTmcs() {
            return tmcs;
        }

        public String getTolls() {
            return tolls;
        }

        public List<String> getWayPoints() {
            return wayPoints;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setTmcs(List<RelayStepItemTmcs> tmcs) {
            this.tmcs = tmcs;
        }

        public void setTolls(String tolls) {
            this.tolls = tolls;
        }

        public void setWayPoints(List<String> wayPoints) {
            this.wayPoints = wayPoints;
        }
    }

    @Keep
    public static class RelayStepItemTmcs {
        private int distance; // 路况一致段距离
        private String polyline;
        /**
         * The status is kept as a String even though the listed states are digits, so compare it
         * as text, for example "3", or parse it first.
         */
        private String status; // 路况状态：0-无路况，1-畅通，2-缓慢，3-拥堵

        public int getDistance() {
            return distance;
        }

        public String getPolyline() {
            return polyline;
        }

        public String getStatus() {
            return status;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setPolyline(String polyline) {
            this.polyline = polyline;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public List<RelayRouterStepItem> getSteps() {
        return steps;
    }

    public int getTolls() {
        return tolls;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public List<String> getTotalWayPoints() {
        return totalWayPoints;
    }

    public void setSteps(List<RelayRouterStepItem> steps) {
        this.steps = steps;
    }

    public void setTolls(int tolls) {
        this.tolls = tolls;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalWayPoints(List<String> totalWayPoints) {
        this.totalWayPoints = totalWayPoints;
    }
}
