// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory: camera moves to a point, a zoom, or a
// box fitted inside the view less its margins.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(target, now.zoom, now.tilt, now.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(target, zoom, now.tilt, now.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(now.target, zoom, now.tilt, now.bearing);
            }
        };
    }

    /**
     * The highest zoom at which the box fits between the margins, with the box's middle at the middle of
     * the space the margins leave.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                Projection projection = map.getProjection();
                double west = Projection.worldX(bounds.southwest.longitude, 0);
                double east = Projection.worldX(bounds.northeast.longitude, 0);
                double north = Projection.worldY(bounds.northeast.latitude, 0);
                double south = Projection.worldY(bounds.southwest.latitude, 0);
                double spaceX = Math.max(1, projection.getWidth() - left - right);
                double spaceY = Math.max(1, projection.getHeight() - top - bottom);
                double zoom = Math.min(Math.log(spaceX / Math.max(east - west, 1e-9)),
                        Math.log(spaceY / Math.max(south - north, 1e-9))) / Math.log(2);
                float z = (float) Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom));
                double scale = Math.pow(2, z);
                double centreX = (west + east) / 2 * scale - (left + spaceX / 2 - projection.getCentreX());
                double centreY = (north + south) / 2 * scale - (top + spaceY / 2 - projection.getCentreY());
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(Projection.fromWorld(centreX, centreY, z), z, now.tilt, now.bearing);
            }
        };
    }
}
