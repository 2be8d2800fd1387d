/*
 * Serializable navigation end point made of two doubles and a POI string, shaped like
 * MarkerLocation but with its own field names.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NaviLocation implements Serializable {
    /**
     * Both doubles default to 0.0 when absent, which looks the same as a real zero.
     */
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
