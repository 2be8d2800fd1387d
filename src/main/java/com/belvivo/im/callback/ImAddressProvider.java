package com.belvivo.im.callback;

/**
 * Gives the chat the user's current place (city and coordinates), or null when none is known.
 */
public interface ImAddressProvider {
    Address getAddress();

    class Address {
        private String cityCode;
        private double lat;
        private double lng;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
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
