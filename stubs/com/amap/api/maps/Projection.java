// Stand-in for the AMap SDK's com.amap.api.maps.Projection: Web Mercator between map points and view
// pixels (256 px world at zoom 0), for the camera of its AMap and the size of its view.
package com.amap.api.maps;

import android.content.res.Resources;
import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double worldX(double lng, double zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double lat, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double size = 256 * Math.pow(2, zoom);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    int getWidth() {
        int width = map.getMapView() == null ? 0 : map.getMapView().getWidth();
        return width > 0 ? width : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    int getHeight() {
        int height = map.getMapView() == null ? 0 : map.getMapView().getHeight();
        return height > 0 ? height : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    int getCentreX() {
        return map.getPointToCenterX() >= 0 ? map.getPointToCenterX() : getWidth() / 2;
    }

    int getCentreY() {
        return map.getPointToCenterY() >= 0 ? map.getPointToCenterY() : getHeight() / 2;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        // The camera's bearing and tilt play no part here, unlike the SDK, whose projection
        // follows a rotated or tilted map; a point is only its flat Mercator offset from the
        // centre point.
        double x = worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(x + getCentreX()), (int) Math.round(y + getCentreY()));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        // As in toScreenLocation, bearing and tilt are left out.
        return fromWorld(worldX(camera.target.longitude, camera.zoom) + point.x - getCentreX(),
                worldY(camera.target.latitude, camera.zoom) + point.y - getCentreY(), camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = fromScreenLocation(new Point(getWidth(), getHeight()));
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, topLeft.longitude),
                new LatLng(topLeft.latitude, bottomRight.longitude)));
    }
}
