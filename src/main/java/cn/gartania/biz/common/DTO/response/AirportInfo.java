/*
 * Holds a list of airport entries, each with city and district codes, coordinates and a list of
 * terminal entries that carry their own coordinates, an id and a name. Callers fill the beans
 * through setters and later read them through getters. Only two methods hold logic: airports order
 * by city code, and a missing arrival string reads as empty. Instances share nothing beyond the
 * references the setters store.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AirportInfo{
    /**
     * Stays null until setAirportInfoVOs is called; the getter returns the stored reference, so
     * changes made to the returned list show up in this object.
     */
    private List<AirportsBean> airportInfoVOs;

    public List<AirportsBean> getAirportInfoVOs() {
        return airportInfoVOs;
    }

    public void setAirportInfoVOs(List<AirportsBean> airportInfoVOs) {
        this.airportInfoVOs = airportInfoVOs;
    }

    /**
     * Ordering uses cityCode alone, so sorting a list of these puts airports with the same city
     * code next to each other, following String.compareTo order.
     */
    public static class AirportsBean implements Comparable<AirportsBean>{
        private String cityCode;
        private String district;
        private String districtCode;
        private String flightArr;
        private String flightArrAirport;
        private double lat;
        private double lng;
        private ArrayList<TerminalBean> terminalList;


        @Override
        public int compareTo(@NonNull AirportsBean o) {
            // Throws NullPointerException if this bean's cityCode is null, or if o.cityCode is
            // null while this one is not; two beans with equal codes compare as 0 even when every
            // other field differs.
            return cityCode.compareTo(o.cityCode);
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getFlightArr() {
            // Unlike the other getters, a missing value becomes an empty string, so callers can
            // test its length or append to it without a null check.
            if (flightArr == null){
                return "";
            }
            return flightArr;
        }

        public String getFlightArrAirport() {
            return flightArrAirport;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public ArrayList<TerminalBean> getTerminalList() {
            return terminalList;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public void setFlightArr(String flightArr) {
            this.flightArr = flightArr;
        }

        public void setFlightArrAirport(String flightArrAirport) {
            this.flightArrAirport = flightArrAirport;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setTerminalList(ArrayList<TerminalBean> terminalList) {
            this.terminalList = terminalList;
        }

        /**
         * Static nested class, so each instance can be created and serialized without an enclosing
         * AirportsBean.
         */
        public static class TerminalBean implements Serializable {
            private double latitude;
            private double longitude;
            private String poiId;
            private String terminalName;
            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getPoiId() {
                return poiId;
            }

            public String getTerminalName() {
                return terminalName;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }

            public void setTerminalName(String terminalName) {
                this.terminalName = terminalName;
            }
        }
    }

}
