/*
 * Pairs two end locations, one for a marker and one for navigation, each with its own coordinates
 * and POI text; @Keep stops code shrinking from removing or renaming these classes.
 */
package cn.gartania.biz.common.DTO.response.marker;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtPoiInfo implements Serializable {

    private MarkerLocation markerEndLocation;
    private NaviLocation naviEndLocation;


    public MarkerLocation getMarkerEndLocation() {
        return markerEndLocation;
    }

    public NaviLocation getNaviEndLocation() {
        return naviEndLocation;
    }

    public void setMarkerEndLocation(MarkerLocation markerEndLocation) {
        this.markerEndLocation = markerEndLocation;
    }

    public void setNaviEndLocation(NaviLocation naviEndLocation) {
        this.naviEndLocation = naviEndLocation;
    }
}
