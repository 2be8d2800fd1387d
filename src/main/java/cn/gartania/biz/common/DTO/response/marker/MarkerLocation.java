/*
 * Holds a marker end point as latitude, longitude and POI text. The coordinates are primitive
 * doubles that default to 0.0, so an unset point reads as 0,0 and cannot be told apart from a real
 * one.
 */
package cn.gartania.biz.common.DTO.response.marker;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MarkerLocation implements Serializable {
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
