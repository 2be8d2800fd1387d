/*
 * Groups an int type with two lists, addressList of AddressListBean entries and routeList of
 * FixedLineAddress entries. Each accessor reads or replaces one field with no checks, so either
 * list stays null until it is set. The same list reference is shared with whoever set it or got
 * it.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class FixedAddress implements Serializable {
    private int type;
    private List<AddressListBean> addressList;
    private List<FixedLineAddress> routeList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    public List<FixedLineAddress> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<FixedLineAddress> routeList) {
        this.routeList = routeList;
    }

    /**
     * Each address entry holds a name, a city code, a poiId, two doubles lt and lg, and an int
     * radius, all stored exactly as given.
     */
    public static class AddressListBean implements Serializable {
        private String addressName;
        private String cityCode;
        private String poiId;
        /**
         * lt, lg and radius are primitives, so an unset entry reads 0.0 or 0 rather than null, and
         * a missing value cannot be told apart from a real zero.
         */
        private double lt;
        private double lg;
        private int radius;

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public double getLt() {
            return lt;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public double getLg() {
            return lg;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
