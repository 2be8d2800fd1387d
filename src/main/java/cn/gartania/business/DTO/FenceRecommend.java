/*
 * Wraps one list of Point entries, and each Point holds nine String fields that name and locate a
 * place. Everything is text, including the coordinate, so a caller that needs numbers must split
 * and parse the coordinate string itself and cope with a null or malformed value. The nested class
 * is static and Serializable, so the list can be serialized along with its wrapper.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Places recommended for a search word inside a station or airport fence
 * (hermes-order/recommendPointByWord/1.0).
 */
@Keep
public class FenceRecommend implements Serializable {
    /**
     * Null until set. The getter returns the list itself, so edits made through it change this
     * object.
     */
    private List<Point> poiRecommends;

    public List<Point> getPoiRecommends() {
        return poiRecommends;
    }

    public void setPoiRecommends(List<Point> poiRecommends) {
        this.poiRecommends = poiRecommends;
    }

    /**
     * A recommended place; coordinate is "lng,lat".
     */
    @Keep
    public static class Point implements Serializable {
        private String uId;
        private String name;
        private String address;
        private String coordinate;
        private String city;
        private String cityCode;
        private String adCode;
        private String district;
        private String typeCode;

        /**
         * The accessors are named getuId and setuId to match the field uId, and JavaBeans
         * decapitalization gives them the property name uId. A getter named getUId would give UId
         * instead, so renaming changes the name seen by introspection.
         */
        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
