/*
 * A plain mutable holder of the recommend answer, with nested holders: Fence with its outline of
 * Points, FenceRecommend with display texts, and a list of EndPoints. None of the classes validate
 * anything. Each field is written and read only through its accessor pair, so an unset field keeps
 * the Java default: false, 0, 0.0 or null. EndPointDrawRequest carries the whole object as its
 * recommendData.
 */
package belvivo.sdk.endrp.data;

import java.util.List;

/**
 * The drop-off points recommended in the fence around a place (hermes-order/recommendEndPoint/1.0):
 * the fence, whether stopping inside it is forbidden, its points and the texts that explain it.
 */
public class RpEndInfo {

    private boolean inFence;
    /**
     * EndPointResult.isInForbiddenArea reads this, and it treats a null RpEndInfo as not
     * forbidden.
     */
    private boolean limitArea;
    private Fence fence;
    private FenceRecommend fenceRecommend;
    /**
     * Null until set, so code that iterates it needs a null check.
     */
    private List<EndPoint> endPoints;

    public boolean isInFence() {
        return inFence;
    }

    public void setInFence(boolean inFence) {
        this.inFence = inFence;
    }

    public boolean isLimitArea() {
        return limitArea;
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public Fence getFence() {
        return fence;
    }

    public void setFence(Fence fence) {
        this.fence = fence;
    }

    public FenceRecommend getFenceRecommend() {
        return fenceRecommend;
    }

    public void setFenceRecommend(FenceRecommend fenceRecommend) {
        this.fenceRecommend = fenceRecommend;
    }

    public List<EndPoint> getEndPoints() {
        return endPoints;
    }

    public void setEndPoints(List<EndPoint> endPoints) {
        this.endPoints = endPoints;
    }

    /**
     * The fence: 1 one point to choose, else several; and its outline.
     */
    public static class Fence {

        /**
         * The default 0, left when this is never set, falls in the several-points case.
         */
        private int type;
        /**
         * Corners in list order. DrawFence takes its outline as CaocaoLatLng values instead.
         */
        private List<Point> points;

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
    }

    /**
     * A corner of the fence.
     */
    public static class Point {

        /**
         * Plain doubles with no range check. An unset corner reads 0.0, 0.0.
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
     * The texts of the point picker, and of the warning when stopping is forbidden.
     */
    public static class FenceRecommend {

        /**
         * ConfirmEndDialog's constructor and setTitles take a mainTitle and a subTitle of the same
         * names as plain strings.
         */
        private String mainTitle;
        private String subTitle;
        private String toastTitle;
        private String toastContent;

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getToastTitle() {
            return toastTitle;
        }

        public void setToastTitle(String toastTitle) {
            this.toastTitle = toastTitle;
        }

        public String getToastContent() {
            return toastContent;
        }

        public void setToastContent(String toastContent) {
            this.toastContent = toastContent;
        }
    }

    /**
     * A recommended drop-off point.
     */
    public static class EndPoint {

        /**
         * label and showText have counterparts in AEndPoint and in ConfirmEndItem.
         */
        private String label;
        private String showText;
        /**
         * Named lat and lng here, while AEndPoint names them latitude and longitude.
         */
        private double lat;
        private double lng;
        /**
         * Kept as a string, as AEndPoint's areaIndex is.
         */
        private String areaIndex;
        /**
         * Stored as an int, and 0 when never set.
         */
        private int distance;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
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

        public String getAreaIndex() {
            return areaIndex;
        }

        public void setAreaIndex(String areaIndex) {
            this.areaIndex = areaIndex;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
