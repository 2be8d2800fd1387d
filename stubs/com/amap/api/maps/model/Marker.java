// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker: a drawn marker kept as plain state in its
// AMap; changes go to its options.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

/**
 * Forwards each setter to its MarkerOptions, keeps a user object and the info window view from the
 * map's adapter, and removes itself from its AMap's marker list.
 */
public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle(angle);
    }

    public void setClickable(boolean clickable) {
        options.setClickable(clickable);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Asks the map's info window adapter for the window view and keeps it. */
    public void showInfoWindow() {
        infoWindow = map.getInfoWindowAdapter() == null ? null : map.getInfoWindowAdapter().getInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    public void remove() {
        map.getMarkers().remove(this);
    }

    public void destroy() {
        remove();
    }
}
