/*
 * Serializable city list response: the hot cities, the open cities, and the time of the refresh.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.CityModel;
import java.io.Serializable;
import java.util.ArrayList;

public class CityList implements Serializable {
    /**
     * Both lists are stored and returned as the same ArrayList objects, not copies, so a caller's
     * edits change this object; either list is null until set.
     */
    private ArrayList<CityModel> hotCityDTOList;
    private ArrayList<CityModel> openCityDTOList;
    /**
     * A long that is 0 until set; this class does not fix its unit.
     */
    private long refreshTimestamp;

    public ArrayList<CityModel> getHotCityDTOList() {
        return hotCityDTOList;
    }

    public void setHotCityDTOList(ArrayList<CityModel> hotCityDTOList) {
        this.hotCityDTOList = hotCityDTOList;
    }

    public ArrayList<CityModel> getOpenCityDTOList() {
        return openCityDTOList;
    }

    public void setOpenCityDTOList(ArrayList<CityModel> openCityDTOList) {
        this.openCityDTOList = openCityDTOList;
    }

    public long getRefreshTimestamp() {
        return refreshTimestamp;
    }

    public void setRefreshTimestamp(long refreshTimestamp) {
        this.refreshTimestamp = refreshTimestamp;
    }
}
