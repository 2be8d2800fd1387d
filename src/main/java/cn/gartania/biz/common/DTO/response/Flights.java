/*
 * Wraps a list of flight records. Each FlightsBean holds one flight's number and company,
 * departure and arrival strings, airport names, two long time values, a city and district with
 * their codes, and a lat and lng pair. The outer Flights class does not implement Serializable
 * while FlightsBean does, so single beans or a serializable list of them can go through Java
 * serialization but a Flights instance cannot.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class Flights {
    /**
     * Typed as the List interface rather than ArrayList, so any List implementation can be set; it
     * is null until set and is returned by reference.
     */
    private List<FlightsBean> flights;

    public List<FlightsBean> getFlights() {
        return this.flights;
    }

    public void setFlights(List<FlightsBean> flights) {
        this.flights = flights;
    }

    /**
     * Static nested, so it can be built on its own as new Flights.FlightsBean() without a Flights
     * instance.
     */
    public static class FlightsBean implements Serializable {
        private String cityCode;
        private String district;
        private String districtCode;
        /**
         * flightArr and flightArrAirport are separate strings, as are flightDep and
         * flightDepAirport; setting one leaves the other unchanged.
         */
        private String flightArr;
        private String flightArrAirport;
        private String flightArrAirportFullName;
        /**
         * flightArrtimeDate and flightDeptimeDate are longs whose unit and epoch this class does
         * not define; an unset value reads as 0.
         */
        private long flightArrtimeDate;
        private String flightCompany;
        private String flightDep;
        private String flightDepAirport;
        private long flightDeptimeDate;
        private String flightNo;
        /**
         * lat and lng are primitive doubles that default to 0.0, so an unset position looks like
         * 0.0, 0.0.
         */
        private double lat;
        private double lng;

        public String getCityCode() {
          return this.cityCode;
        }

        public String getDistrict() {
          return this.district;
        }

        public String getDistrictCode() {
          return this.districtCode;
        }

        public String getFlightArr() {
          return this.flightArr;
        }

        public String getFlightArrAirport() {
          return this.flightArrAirport;
        }

        public String getFlightArrAirportFullName() {
          return this.flightArrAirportFullName;
        }

        public long getFlightArrtimeDate() {
          return this.flightArrtimeDate;
        }

        public String getFlightCompany() {
          return this.flightCompany;
        }

        public String getFlightDep() {
          return this.flightDep;
        }

        public String getFlightDepAirport() {
          return this.flightDepAirport;
        }

        public long getFlightDeptimeDate() {
          return this.flightDeptimeDate;
        }

        public String getFlightNo() {
          return this.flightNo;
        }

        public double getLat() {
          return this.lat;
        }

        public double getLng() {
          return this.lng;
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

        public void setFlightArrAirportFullName(String flightArrAirportFullName) {
          this.flightArrAirportFullName = flightArrAirportFullName;
        }

        public void setFlightArrtimeDate(long flightArrtimeDate) {
          this.flightArrtimeDate = flightArrtimeDate;
        }

        public void setFlightCompany(String flightCompany) {
          this.flightCompany = flightCompany;
        }

        public void setFlightDep(String flightDep) {
          this.flightDep = flightDep;
        }

        public void setFlightDepAirport(String flightDepAirport) {
          this.flightDepAirport = flightDepAirport;
        }

        public void setFlightDeptimeDate(long flightDeptimeDate) {
          this.flightDeptimeDate = flightDeptimeDate;
        }

        public void setFlightNo(String flightNo) {
          this.flightNo = flightNo;
        }

        public void setLat(double lat) {
          this.lat = lat;
        }

        public void setLng(double lng) {
          this.lng = lng;
        }
    }
}
