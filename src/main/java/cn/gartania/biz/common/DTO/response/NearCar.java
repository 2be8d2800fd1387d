/*
 * Bundles a list of NearDriversBean entries with two strings and an int time, each kept as given
 * through plain accessors.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class NearCar {
    private String defaultIcon;
    private String fileDomain;
    /**
     * Typed as ArrayList rather than List, so setNearByDriverVOs only accepts that class, and the
     * getter returns this same instance.
     */
    private ArrayList<NearDriversBean> nearByDriverVOs;
    private int time;

    public String getDefaultIcon() {
        return this.defaultIcon;
    }

    public String getFileDomain() {
        return this.fileDomain;
    }

    public ArrayList<NearDriversBean> getNearByDriverVOs() {
        return this.nearByDriverVOs;
    }

    public int getTime() {
        return this.time;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }

    public void setNearByDriverVOs(ArrayList<NearDriversBean> nearByDriverVOs) {
        this.nearByDriverVOs = nearByDriverVOs;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
