/*
 * Serializable bundle of order data that UpdateStartAddressActivity casts from its "query" intent
 * extra. It carries order and driver identifiers, city, the current start point and name, car
 * details, two range values and a list of limit areas, each a point with a range. Members are
 * plain getters and setters with no validation.
 */
package cn.gartania.business.module.updatestart;

import java.io.Serializable;
import java.util.List;

/**
 * 修改起点所需的订单参数
 */
public class UpdateStartQuery implements Serializable {
    private String orderNo;
    private String driverNo;
    private String cityCode;
    private String cityName;
    /**
     * Together with startLng, the current start point of the order.
     */
    private double startLat;
    private double startLng;
    private double range;
    private String carNumber;
    private String carInfo;
    private String startAddressName;
    private double pickUpRange;
    /**
     * May be null if never set. Because the whole object passes through an intent as Serializable,
     * the list implementation must also be serializable.
     */
    private List<LimitArea> limitAreaList;

    public String getCarInfo() {
        return carInfo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public List<LimitArea> getLimitAreaList() {
        return limitAreaList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPickUpRange() {
        return pickUpRange;
    }

    public double getRange() {
        return range;
    }

    public String getStartAddressName() {
        return startAddressName;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setLimitAreaList(List<LimitArea> limitAreaList) {
        this.limitAreaList = limitAreaList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPickUpRange(double pickUpRange) {
        this.pickUpRange = pickUpRange;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public void setStartAddressName(String startAddressName) {
        this.startAddressName = startAddressName;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    /**
     * Nested and Serializable so each area travels inside the parent query.
     */
    public static class LimitArea implements Serializable{
        private double lat;
        private double lng;
        private double range;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getRange() {
            return range;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setRange(double range) {
            this.range = range;
        }
    }
}
