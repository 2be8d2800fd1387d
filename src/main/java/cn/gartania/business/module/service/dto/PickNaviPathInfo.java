/*
 * Holds a navigation path result: an overall time, the path end point, an unknownLastPoint with
 * its unknownLength, a list of Path2 routes made of PathStep segments, and a list of LightItem
 * entries. It is a plain data holder with getters and setters and no logic of its own. @Keep stops
 * code shrinking from removing or renaming the outer class and its members.
 */
package cn.gartania.business.module.service.dto;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

@Keep
public class PickNaviPathInfo {
    /**
     * This class fixes no unit for time or the lengths; every value is stored exactly as set.
     */
    private int time;
    private CaocaoLatLng pathEndPoint;
    private CaocaoLatLng unknownLastPoint;
    private int unknownLength;
    private List<Path2> paths;
    private List<LightItem> lightList;


    /**
     * A route as an ordered list of steps plus a length of its own; nothing here ties that length
     * to the sum of the step lengths.
     */
    public static class Path2 {
        private List<PathStep> steps;
        private int length;

        public List<PathStep> getSteps() {
            return steps;
        }

        public int getLength() {
            return length;
        }

        public void setSteps(List<PathStep> steps) {
            this.steps = steps;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }


    /**
     * Declares no fields, so a lightList entry carries no data; only the number of entries can be
     * read.
     */
    public static class LightItem {

    }

    /**
     * One step of a path. name holds its points as "lat,lng;lat,lng", which the presenter reads into
     * points.
     */
    public static class PathStep {
        private String name;
        private List<CaocaoLatLng> points;
        private int length;
        private int duration;
        /**
         * Stored as given; nothing in this class links it to lightList.
         */
        private int trafficLights;

        public String getName() {
            return name;
        }

        public List<CaocaoLatLng> getPoints() {
            return points;
        }

        public int getLength() {
            return length;
        }

        public int getDuration() {
            return duration;
        }

        public int getTrafficLights() {
            return trafficLights;
        }

        public void setPoints(List<CaocaoLatLng> points) {
            this.points = points;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setTrafficLights(int trafficLights) {
            this.trafficLights = trafficLights;
        }
    }

    public List<LightItem> getLightList() {
        return lightList;
    }

    public CaocaoLatLng getPathEndPoint() {
        return pathEndPoint;
    }

    public List<Path2> getPaths() {
        return paths;
    }

    public int getTime() {
        return time;
    }

    public CaocaoLatLng getUnknownLastPoint() {
        return unknownLastPoint;
    }

    public int getUnknownLength() {
        return unknownLength;
    }

    public void setLightList(List<LightItem> lightList) {
        this.lightList = lightList;
    }

    public void setPathEndPoint(CaocaoLatLng pathEndPoint) {
        this.pathEndPoint = pathEndPoint;
    }

    public void setPaths(List<Path2> paths) {
        this.paths = paths;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUnknownLastPoint(CaocaoLatLng unknownLastPoint) {
        this.unknownLastPoint = unknownLastPoint;
    }

    public void setUnknownLength(int unknownLength) {
        this.unknownLength = unknownLength;
    }
}
