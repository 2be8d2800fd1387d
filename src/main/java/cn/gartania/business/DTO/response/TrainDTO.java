/*
 * Holds a named place with city and district codes and names, two doubles lg and lt, a poiId, and
 * a list of DoorwayListBean entries that repeat the lg, lt, name and poiId shape. Access goes only
 * through plain getters and setters with no checks. Both the class and its nested type implement
 * Serializable, which Java serialization needs for every object in the graph, so the doorway
 * entries are written along with their parent.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainDTO  implements Serializable {

    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * Primitive doubles read 0.0 until set, so a value that was never supplied cannot be told
     * apart from a real 0.0.
     */
    private double lg;
    private double lt;
    private String name;
    private String poiId;
    /**
     * The getter hands back this same list object, not a copy, so a caller's changes to it show up
     * in this instance; it is null until setDoorwayList runs.
     */
    private ArrayList<DoorwayListBean> doorwayList;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public ArrayList<DoorwayListBean> getDoorwayList() {
        return doorwayList;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDoorwayList(ArrayList<DoorwayListBean> doorwayList) {
        this.doorwayList = doorwayList;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    /**
     * Static, so entries can be created without an enclosing TrainDTO; it must stay Serializable,
     * or serializing a TrainDTO with a non-empty doorwayList fails with NotSerializableException.
     */
    public static class DoorwayListBean implements Serializable {

        private double lg;
        private double lt;
        private String name;
        private String poiId;

        public double getLg() {
            return lg;
        }

        public double getLt() {
            return lt;
        }

        public String getName() {
            return name;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
    }
}
