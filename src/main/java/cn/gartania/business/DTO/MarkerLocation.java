/*
 * Serializable marker end point made of two doubles and a POI string, with plain accessors.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MarkerLocation implements Serializable {

    /**
     * An unset double reads 0.0, so a missing value cannot be told apart from a real 0.0.
     */
    private double markerEndLat;

    private double markerEndLng;

    private String markerEndPoi;

    public double getMarkerEndLat() {
        return markerEndLat;
    }

    public double getMarkerEndLng() {
        return markerEndLng;
    }

    public String getMarkerEndPoi() {
        return markerEndPoi;
    }

    public void setMarkerEndLat(double markerEndLat) {
        this.markerEndLat = markerEndLat;
    }

    public void setMarkerEndLng(double markerEndLng) {
        this.markerEndLng = markerEndLng;
    }

    public void setMarkerEndPoi(String markerEndPoi) {
        this.markerEndPoi = markerEndPoi;
    }
}
