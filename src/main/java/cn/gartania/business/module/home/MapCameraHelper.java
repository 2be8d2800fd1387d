/*
 * Animates a map fragment's camera and remembers the last latitude and longitude sent through
 * animateTo or animateToWithZoom, so a repeated request for the same point is skipped. The point
 * and location variants and resetTarget zero the remembered point, so the next coordinate call to
 * an earlier point animates again.
 */
package cn.gartania.business.module.home;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.commom.DTO.map.LocationInfo;

public class MapCameraHelper {
    private double lat;
    private double lng;

    public void animateTo(CaocaoMapFragment map, double lat, double lng){
        if (this.lat == lat && this.lng == lng) {
            return;
        }

        this.lat = lat;
        this.lng = lng;
        map.animateTo(lat,lng);
    }

    public void animateToWithZoom(CaocaoMapFragment map, double lat, double lng,float zoom){
        // Only the position is compared, so the same point with a new zoom is skipped.
        if (this.lat == lat && this.lng == lng) {
            return;
        }
        this.lat = lat;
        this.lng = lng;
        map.animateTo(lat, lng, zoom);
    }

    public void animateToPoint(CaocaoMapFragment map, CaocaoLatLng latLng){
        // Resets the stored target so the next animateTo runs.
        lat = 0;
        lng = 0;
        map.animateTo(latLng);
    }

    public void animateToLocation(CaocaoMapFragment map, LocationInfo locationInfo){
        lat = 0;
        lng = 0;
        map.animateTo(locationInfo.lat,locationInfo.lng,17.06f);
    }

    public void resetTarget() {
        lat = 0;
        lng = 0;
    }
}
