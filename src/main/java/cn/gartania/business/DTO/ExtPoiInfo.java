/*
 * Serializable group of a marker end location, a navigation end location and a start-location
 * extension, each stored and returned as is.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtPoiInfo implements Serializable {

    /**
     * 【终点对站】
     */
    private MarkerLocation markerEndLocation;

    /**
     * 【终点导航】
     */
    private NaviLocation naviEndLocation;

    /**
     * Independent of BizExtInfo's own startLocationExt field; no code here links or copies between
     * the two.
     */
    private StartLocationExt startLocationExt;

    public MarkerLocation getMarkerEndLocation() {
        return markerEndLocation;
    }

    public NaviLocation getNaviEndLocation() {
        return naviEndLocation;
    }

    public StartLocationExt getStartLocationExt() {
        return startLocationExt;
    }

    public void setMarkerEndLocation(MarkerLocation markerEndLocation) {
        this.markerEndLocation = markerEndLocation;
    }

    public void setNaviEndLocation(NaviLocation naviEndLocation) {
        this.naviEndLocation = naviEndLocation;
    }

    public void setStartLocationExt(StartLocationExt startLocationExt) {
        this.startLocationExt = startLocationExt;
    }
}
