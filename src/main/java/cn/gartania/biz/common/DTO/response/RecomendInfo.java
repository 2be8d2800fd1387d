/*
 * Pairs a list of HotPoint entries with a count held as a String. The count is not derived from
 * the list, so it can differ from the list's size.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class RecomendInfo {
    private String count;

    private ArrayList<HotPoint> spots;

    public String getCount() {
        return this.count;
    }

    public ArrayList<HotPoint> getSpots() {
        return this.spots;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSpots(ArrayList<HotPoint> spots) {
        this.spots = spots;
    }
}
