/*
 * Mutable Serializable container for point data: a rule id, an area index and two separate lists
 * of recommended points, each point described by the nested Point class, which can hold a
 * CoverImage. The three classes only store and hand back values; setters keep the references they
 * receive and getters return them, so lists and arrays are shared with whoever passed or fetched
 * them. Because Point and CoverImage are static nested classes, they can be created without an
 * outer instance. @Keep on the outer class keeps it and its members from being removed by code
 * shrinking.
 */
package cn.gartania.business.DTO.fly;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class FlightPointInfo implements Serializable {

    /**
     * ruleId defaults to 0, and the string and both lists default to null until set.
     */
    private long ruleId;
    private String areaIndex;
    /**
     * poiRecommendList and poiRecommends share an element type but are separate fields; setting
     * one never fills or changes the other.
     */
    private List<Point> poiRecommendList;

    private List<Point> poiRecommends;



    public String getAreaIndex() {
        return areaIndex;
    }

    /**
     * Returns the stored list itself, possibly null; adding to it changes this object's contents.
     */
    public List<Point> getPoiRecommendList() {
        return poiRecommendList;
    }

    public List<Point> getPoiRecommends() {
        return poiRecommends;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    /**
     * Keeps the caller's list rather than a copy; for this object to serialize, that list's
     * implementation must be serializable too.
     */
    public void setPoiRecommendList(List<Point> poiRecommendList) {
        this.poiRecommendList = poiRecommendList;
    }

    public void setPoiRecommends(List<Point> poiRecommends) {
        this.poiRecommends = poiRecommends;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * One recommended point with address, location codes, display texts and images; its fields are
     * independent and set only through setters, with no validation.
     */
    public static class Point implements Serializable {
        private String adCode;
        private String address;
        private String adsorbCardColor;
        private String adsorbCardContent;
        /**
         * The int fields here (adsorbent, distance, pointType, routeFlag, sortIndex, spotType)
         * default to 0, so an unset value looks the same as an explicit 0.
         */
        private int adsorbent;
        private String city;
        private String cityCode;
        private String commonlyUsedType;
        private String coordinate;
        /**
         * May stay null; a caller reading getCoverImage().getUrl() needs a null check first.
         */
        private CoverImage coverImage;
        private int distance;
        private String district;
        private String firstRouteImage;
        /**
         * A String array is serializable, so this field does not block serialization of the point.
         */
        private String[] images;


        private String location;
        private String name;
        private String order;
        private String poiCode;
        private int pointType;
        private int routeFlag;//是否路过该点
        private String showText;
        private int sortIndex;
        private String source;
        private String spotIcon;
        private int spotType;
        private String typeCode;


        private boolean showOnLeft;//UI显示，不展示在地图上，左侧为true;
        /**
         * The accessors drop the is prefix: isAdsorptionPoint() and setAdsorptionPoint(boolean)
         * name the property adsorptionPoint.
         */
        private boolean isAdsorptionPoint;//是否是吸附点
        private String uId;

        public String getAdCode() {
            return adCode;
        }

        public String getAddress() {
            return address;
        }

        public String getAdsorbCardColor() {
            return adsorbCardColor;
        }

        public String getAdsorbCardContent() {
            return adsorbCardContent;
        }

        public int getAdsorbent() {
            return adsorbent;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCommonlyUsedType() {
            return commonlyUsedType;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public CoverImage getCoverImage() {
            return coverImage;
        }

        public int getDistance() {
            return distance;
        }

        public String getDistrict() {
            return district;
        }

        public String getFirstRouteImage() {
            return firstRouteImage;
        }

        /**
         * Returns the stored array itself; writing into it changes this point.
         */
        public String[] getImages() {
            return images;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public int getPointType() {
            return pointType;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public String getShowText() {
            return showText;
        }

        /**
         * sortIndex is only stored; no sorting happens in this class.
         */
        public int getSortIndex() {
            return sortIndex;
        }

        public String getSource() {
            return source;
        }

        public String getSpotIcon() {
            return spotIcon;
        }

        public int getSpotType() {
            return spotType;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getuId() {
            return uId;
        }

        public boolean isAdsorptionPoint() {
            return isAdsorptionPoint;
        }

        /**
         * Defaults to false when never set.
         */
        public boolean isShowOnLeft() {
            return showOnLeft;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdsorbCardColor(String adsorbCardColor) {
            this.adsorbCardColor = adsorbCardColor;
        }

        public void setAdsorbCardContent(String adsorbCardContent) {
            this.adsorbCardContent = adsorbCardContent;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        /**
         * Assigns the field isAdsorptionPoint without a this. qualifier, since the parameter name
         * lacks the is prefix and does not shadow it.
         */
        public void setAdsorptionPoint(boolean adsorptionPoint) {
            isAdsorptionPoint = adsorptionPoint;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCommonlyUsedType(String commonlyUsedType) {
            this.commonlyUsedType = commonlyUsedType;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCoverImage(CoverImage coverImage) {
            this.coverImage = coverImage;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setFirstRouteImage(String firstRouteImage) {
            this.firstRouteImage = firstRouteImage;
        }

        /**
         * Stores the array reference passed in, so later changes the caller makes to that array
         * show up here.
         */
        public void setImages(String[] images) {
            this.images = images;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public void setRouteFlag(int routeFlag) {
            this.routeFlag = routeFlag;
        }

        public void setShowOnLeft(boolean showOnLeft) {
            this.showOnLeft = showOnLeft;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSpotIcon(String spotIcon) {
            this.spotIcon = spotIcon;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }
    }

    /**
     * Holds a single url string that is null until setUrl is called; being static and nested, it
     * exists independently of any Point.
     */
    public static class CoverImage implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
