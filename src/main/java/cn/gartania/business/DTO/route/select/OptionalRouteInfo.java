/*
 * Serializable description of the routes offered for one order. It holds the order number, the
 * chosen route type as an int, a snapshot of remaining distance and time, and a list of
 * OptionalRoute candidates. OptionalRoute carries each candidate's length, time, cost, fee,
 * identifiers and raw path text. StepInfo groups a length, a time and a list of LinkInfo road
 * segments. Every member is a plain field with a getter and setter and no checks, so unset objects
 * and lists stay null and unset numbers stay 0.
 */
package cn.gartania.business.DTO.route.select;

import java.io.Serializable;
import java.util.List;

public class OptionalRouteInfo implements Serializable {

    //选择路线类型
    private int chooseRouteType;
    /**
     * Null until set. An EtaInfoSnapshot itself holds only two ints, which start at 0.
     */
    private EtaInfoSnapshot etaInfoSnapshot;
    /**
     * The getter returns this same list reference, so adding or removing routes through it changes
     * this object. Null means no list was set, which is not the same as an empty list.
     */
    private List<OptionalRoute> optionalRoutes;
    private String orderNo;

    public int getChooseRouteType() {
        return chooseRouteType;
    }

    public EtaInfoSnapshot getEtaInfoSnapshot() {
        return etaInfoSnapshot;
    }

    public List<OptionalRoute> getOptionalRoutes() {
        return optionalRoutes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setChooseRouteType(int chooseRouteType) {
        this.chooseRouteType = chooseRouteType;
    }

    public void setEtaInfoSnapshot(EtaInfoSnapshot etaInfoSnapshot) {
        this.etaInfoSnapshot = etaInfoSnapshot;
    }

    public void setOptionalRoutes(List<OptionalRoute> optionalRoutes) {
        this.optionalRoutes = optionalRoutes;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * One candidate route. Length and distance are ints while time, duration and cost are longs,
     * so copying between them widens or narrows the value. recommendFlag starts as false, so a
     * route counts as recommended only after setRecommendFlag(true).
     */
    public static class OptionalRoute implements Serializable {
        /**
         * allLength and allTime describe the whole route. goneDistance and goneDuration are
         * separate fields, and nothing here checks that the gone values stay at or below the
         * totals.
         */
        private int allLength;
        private long allTime;
        private int calculateRouteType;
        private String classifyTag;
        /**
         * estimateCost is a long and routeTotalFee is an int. The two are stored independently and
         * are never compared or summed in this class.
         */
        private long estimateCost;
        private String estimateId;
        private int goneDistance;
        private long goneDuration;
        private String pathCode;
        private String pathId;
        /**
         * paths and steps are kept as raw Strings. This class never parses them, so any structure
         * inside them is left to whoever reads the value.
         */
        private String paths;
        private int routeTotalFee;
        private String sceneDesc;
        private String steps;
        private boolean recommendFlag;

        public int getAllLength() {
            return allLength;
        }

        public long getAllTime() {
            return allTime;
        }

        public int getCalculateRouteType() {
            return calculateRouteType;
        }

        public String getClassifyTag() {
            return classifyTag;
        }

        public long getEstimateCost() {
            return estimateCost;
        }

        public String getEstimateId() {
            return estimateId;
        }

        public int getGoneDistance() {
            return goneDistance;
        }

        public long getGoneDuration() {
            return goneDuration;
        }

        public String getPathCode() {
            return pathCode;
        }

        public String getPathId() {
            return pathId;
        }

        public String getPaths() {
            return paths;
        }

        public int getRouteTotalFee() {
            return routeTotalFee;
        }

        public String getSceneDesc() {
            return sceneDesc;
        }

        public String getSteps() {
            return steps;
        }

        /**
         * The getter uses the boolean form isRecommendFlag rather than getRecommendFlag.
         */
        public boolean isRecommendFlag() {
            return recommendFlag;
        }

        public void setAllLength(int allLength) {
            this.allLength = allLength;
        }

        public void setAllTime(long allTime) {
            this.allTime = allTime;
        }

        public void setCalculateRouteType(int calculateRouteType) {
            this.calculateRouteType = calculateRouteType;
        }

        public void setClassifyTag(String classifyTag) {
            this.classifyTag = classifyTag;
        }

        public void setEstimateCost(long estimateCost) {
            this.estimateCost = estimateCost;
        }

        public void setEstimateId(String estimateId) {
            this.estimateId = estimateId;
        }

        public void setGoneDistance(int goneDistance) {
            this.goneDistance = goneDistance;
        }

        public void setGoneDuration(long goneDuration) {
            this.goneDuration = goneDuration;
        }

        public void setPathCode(String pathCode) {
            this.pathCode = pathCode;
        }

        public void setPathId(String pathId) {
            this.pathId = pathId;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public void setRecommendFlag(boolean recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public void setRouteTotalFee(int routeTotalFee) {
            this.routeTotalFee = routeTotalFee;
        }

        public void setSceneDesc(String sceneDesc) {
            this.sceneDesc = sceneDesc;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }
    }

    /**
     * Holds two ints, remaining distance and remaining time. A snapshot that was created but never
     * filled reads 0 for both, which cannot be told apart from a real zero.
     */
    public static class EtaInfoSnapshot implements Serializable {
        private int remainDistance;
        private int remainTime;

        public int getRemainDistance() {
            return remainDistance;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainDistance(int remainDistance) {
            this.remainDistance = remainDistance;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }

    /**
     * Implements no interface, unlike the Serializable classes above. It groups an int length and
     * time with a list of LinkInfo segments.
     */
    public static class StepInfo {
        private int length;
        /**
         * Null until setLinks is called. The getter returns the stored list itself, not a copy.
         */
        private List<LinkInfo> links;
        private int time;

        public int getLength() {
            return length;
        }

        public List<LinkInfo> getLinks() {
            return links;
        }

        public int getTime() {
            return time;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setLinks(List<LinkInfo> links) {
            this.links = links;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * One road segment: its coordinates as a String, a road name, an int length and time, and an
     * int traffic status whose values are not defined here.
     */
    public static class LinkInfo {
        private String coords;
        private int length;
        private String roadName;
        private int time;
        private int trafficStatus;

        public String getCoords() {
            return coords;
        }

        public int getLength() {
            return length;
        }

        public String getRoadName() {
            return roadName;
        }

        public int getTime() {
            return time;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setCoords(String coords) {
            this.coords = coords;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }
    }
}
