/*
 * A plain holder for one recommended-point answer, with nested types for its points, fence areas,
 * fence outline and guide points; each field has only a getter and a setter. RecommendPointManager
 * reads it: the recommend type decides whether points are kept, the two flags travel into each
 * RecommendResult, and the fence's areas and spots build the picker, whose positions are matched
 * back to drawn points by poi id.
 */
package belvivo.sdk.rp.data;

import java.util.List;

/**
 * The pick-up points recommended around a place (hermes-order/queryPickupSpots/1.0): what kind of
 * recommendation (1 pick-up points, 3 boarding guide, 0 none), the points, and the fence the place lies
 * in, with its areas.
 */
public class RpInfo {

    /**
     * RecommendPointManager keeps the answer's points only when this is 1; any other value leaves
     * nothing drawn or snapped.
     */
    private int recommendType;
    /**
     * Copied into each RecommendResult. RpManager reports road info when this is true, even with
     * no point chosen.
     */
    private boolean inLimitArea;
    /**
     * When true and the selector finds nothing, the first point is snapped anyway; it is also
     * copied into each RecommendResult.
     */
    private boolean roadControlled;
    /**
     * Null when the place lies in no fence; the picker is then closed.
     */
    private Fence fence;
    private List<Spot> spots;
    /**
     * Holds the boarding guide's points; it is separate from spots.
     */
    private LbsRecommend lbsRecommendAboard;

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isInLimitArea() {
        return inLimitArea;
    }

    public void setInLimitArea(boolean inLimitArea) {
        this.inLimitArea = inLimitArea;
    }

    public boolean isRoadControlled() {
        return roadControlled;
    }

    public void setRoadControlled(boolean roadControlled) {
        this.roadControlled = roadControlled;
    }

    public Fence getFence() {
        return fence;
    }

    public void setFence(Fence fence) {
        this.fence = fence;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public void setSpots(List<Spot> spots) {
        this.spots = spots;
    }

    public LbsRecommend getLbsRecommendAboard() {
        return lbsRecommendAboard;
    }

    public void setLbsRecommendAboard(LbsRecommend lbsRecommendAboard) {
        this.lbsRecommendAboard = lbsRecommendAboard;
    }

    /**
     * A recommended point.
     */
    public static class Spot {

        /**
         * Links a spot to a drawn point. A spot with a null id never matches, and its picker entry
         * selects nothing.
         */
        private String poiId;
        private String poiCode;
        /**
         * Shown as the spot's entry in the fence picker.
         */
        private String label;
        /**
         * Latitude and longitude of the point as received; both default to 0 when absent.
         */
        private double lat;
        private double lng;
        private int distance;
        private int similarity;
        /**
         * Kept as text, like Area's own index field.
         */
        private String areaIndex;
        private long ruleId;
        /**
         * May be null when absent; the getter returns the stored array itself.
         */
        private String[] images;
        private String coverImageUrl;
        private boolean routeGuide;

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getSimilarity() {
            return similarity;
        }

        public void setSimilarity(int similarity) {
            this.similarity = similarity;
        }

        public String getAreaIndex() {
            return areaIndex;
        }

        public void setAreaIndex(String areaIndex) {
            this.areaIndex = areaIndex;
        }

        public long getRuleId() {
            return ruleId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public boolean isRouteGuide() {
            return routeGuide;
        }

        public void setRouteGuide(boolean routeGuide) {
            this.routeGuide = routeGuide;
        }
    }

    /**
     * A part of a fence and its points.
     */
    public static class Area {

        /**
         * Kept as text.
         */
        private String areaIndex;
        /**
         * Shown as the area's label in the picker.
         */
        private String name;
        /**
         * The order of this list fixes the spot indexes the picker reports back.
         */
        private List<Spot> spots;

        public String getAreaIndex() {
            return areaIndex;
        }

        public void setAreaIndex(String areaIndex) {
            this.areaIndex = areaIndex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Spot> getSpots() {
            return spots;
        }

        public void setSpots(List<Spot> spots) {
            this.spots = spots;
        }
    }

    /**
     * The area a place lies in (a station, an airport): its outline and its parts.
     */
    public static class Fence {

        /**
         * Compared with the open picker's fence id to decide between updating that picker and
         * building a new one.
         */
        private String fenceId;
        /**
         * The name and subtitle become the picker's title and subtitle, and those of each area
         * item.
         */
        private String name;
        private String subTitle;
        private int type;
        /**
         * The corners of the fence outline, as listed.
         */
        private List<Point> points;
        /**
         * An empty or null list counts as no fence for the picker.
         */
        private List<Area> areas;

        public String getFenceId() {
            return fenceId;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public void setAreas(List<Area> areas) {
            this.areas = areas;
        }
    }

    /**
     * A corner of a fence.
     */
    public static class Point {

        /**
         * Latitude and longitude of one corner, as received.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * The points of a boarding guide.
     */
    public static class LbsRecommend {

        /**
         * May be null when the answer has no boarding guide.
         */
        private List<Spot> spots;

        public List<Spot> getSpots() {
            return spots;
        }

        public void setSpots(List<Spot> spots) {
            this.spots = spots;
        }
    }
}
