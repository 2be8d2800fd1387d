/*
 * Holds the navigation end point in the same shape as MarkerLocation but with its own fields, so
 * the two points can differ; unset coordinates read as 0.0 and the POI text as null.
 */
package cn.gartania.biz.common.DTO.response.marker;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NaviLocation implements Serializable {
    private double naviEndLat;
    private double naviEndLng;
    private String naviEndPoi;

    public double getNaviEndLat() {
        return naviEndLat;
    }

    public double getNaviEndLng() {
        return naviEndLng;
    }

    public String getNaviEndPoi() {
        return naviEndPoi;
    }

    public void setNaviEndLat(double naviEndLat) {
        this.naviEndLat = naviEndLat;
    }

    public void setNaviEndLng(double naviEndLng) {
        this.naviEndLng = naviEndLng;
    }

    public void setNaviEndPoi(String naviEndPoi) {
        this.naviEndPoi = naviEndPoi;
    }
}
