/*
 * Supplies a LocationInfo on request; ServiceCallbackConfig builds one from the app's address
 * provider. LocationInfo is immutable, with all three values fixed in its constructor.
 */
package com.belvivo.im.callback;

/**
 * The user's place that the service bot receives with a question.
 */
public interface LocationCallback {
    LocationInfo getLocation();

    class LocationInfo {
        private final double lat;
        private final double lng;
        private final String cityCode;

        public LocationInfo(double lat, double lng, String cityCode) {
            this.lat = lat;
            this.lng = lng;
            this.cityCode = cityCode;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
