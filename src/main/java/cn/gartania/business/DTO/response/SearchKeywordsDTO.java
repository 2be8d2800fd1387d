/*
 * Holds one search result: identifying Strings, a city and area description, an int tag, three
 * coordinate pairs (the place itself, its entrance and its exit) and a list of SubPoi entries. All
 * fields are set and read through unchecked accessors, and none is computed from another, so
 * choosing between the main, entrance and exit points is left to the caller. SubPoi repeats a
 * smaller set of the same fields: its own poiId, address and one coordinate pair, plus subtype and
 * useRatio.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One place of poi-center/searchKeywords/2.0, with its entrance, exit and sub places.
 */
@Keep
public class SearchKeywordsDTO implements Serializable {
    /**
     * poiId, adCode and cityCode are Strings, so these codes are compared as text and any leading
     * zeros are kept.
     */
    private String poiId;
    private String title;
    private String address;
    private String adCode;
    private String adName;
    private String cityCode;
    private String cityName;
    private String businessArea;
    private String poiType;
    private String poiTypeCode;
    /**
     * tag is an int and reads 0 when absent.
     */
    private int tag;
    private double lat;
    private double lng;
    /**
     * The entrance and exit coordinates are primitive doubles, so a result without them reads 0.0,
     * 0.0 for each pair. That is also a valid coordinate, and nothing in this class marks such a
     * pair as missing.
     */
    private double entrLat;
    private double entrLng;
    private double exitLat;
    private double exitLng;
    /**
     * Null until set. An empty list and null are distinct states, and readers may have to handle
     * both.
     */
    private List<SubPoi> subPois;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    public double getEntrLat() {
        return entrLat;
    }

    public void setEntrLat(double entrLat) {
        this.entrLat = entrLat;
    }

    public double getEntrLng() {
        return entrLng;
    }

    public void setEntrLng(double entrLng) {
        this.entrLng = entrLng;
    }

    public double getExitLat() {
        return exitLat;
    }

    public void setExitLat(double exitLat) {
        this.exitLat = exitLat;
    }

    public double getExitLng() {
        return exitLng;
    }

    public void setExitLng(double exitLng) {
        this.exitLng = exitLng;
    }

    public List<SubPoi> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoi> subPois) {
        this.subPois = subPois;
    }

    /**
     * A sub place (gate, terminal) of a search result.
     */
    @Keep
    public static class SubPoi implements Serializable {
        /**
         * A SubPoi's poiId is separate from its parent's, and no field links the two; the parent
         * is reachable only through the list that holds the SubPoi.
         */
        private String poiId;
        private String address;
        private String subPoiTitle;
        private String subtype;
        /**
         * useRatio is an int, so it holds whole numbers only and reads 0 when unset.
         */
        private int useRatio;
        /**
         * lat and lng read 0.0 until set, just like the parent's coordinates.
         */
        private double lat;
        private double lng;

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSubPoiTitle() {
            return subPoiTitle;
        }

        public void setSubPoiTitle(String subPoiTitle) {
            this.subPoiTitle = subPoiTitle;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public int getUseRatio() {
            return useRatio;
        }

        public void setUseRatio(int useRatio) {
            this.useRatio = useRatio;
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
    }
}
