// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap, whose renderer is native and cannot load on
// the JVM. It draws nothing: markers, polylines, polygons, circles and the camera are kept as plain state
// (tests read them back), and camera changes, touches and taps reach the listeners as the SDK's would.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 15f, 0f, 0f);
    private int pointToCenterX = -1;
    private int pointToCenterY = -1;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    MapView getMapView() {
        return mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    /** What is on the map now, in the order it was added. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Polygon> getPolygons() {
        return polygons;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once and tells the camera listener. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(this), true);
    }

    /** The camera takes its new place when the main thread next runs, then the callback hears of it. */
    public void animateCamera(final CameraUpdate update, long duration, final CancelableCallback callback) {
        // The duration is ignored here, unlike the SDK, which moves the camera gradually over that
        // many milliseconds; this stub jumps to the end in one step, calls onFinish, and never
        // calls onCancel, which the SDK calls when another camera move cuts the animation short.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCamera(update.apply(AMap.this), true);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private void setCamera(CameraPosition position, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The view point that the camera target sits on; the view's middle until set. */
    public void setPointToCenter(int x, int y) {
        pointToCenterX = x;
        pointToCenterY = y;
    }

    int getPointToCenterX() {
        return pointToCenterX;
    }

    int getPointToCenterY() {
        return pointToCenterY;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    /** Heard once, when the view is first on screen (at once if it already was). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    /**
     * A drag pans the camera with the finger and finishes the camera change when the finger lifts; a tap
     * goes to the marker or line under it.
     */
    void onTouch(MotionEvent event, float lastX, float lastY, boolean tap) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && uiSettings.isScrollGesturesEnabled()) {
            Projection projection = getProjection();
            Point centre = projection.toScreenLocation(camera.target);
            centre.offset((int) (lastX - event.getX()), (int) (lastY - event.getY()));
            setCamera(new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing), false);
        } else if (event.getAction() == MotionEvent.ACTION_UP && tap) {
            onTap((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private void onTap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            if (!options.isVisible() || !options.isClickable() || options.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(options.getPosition());
            int w = options.getIcon() == null ? 48 : options.getIcon().getBitmap().getWidth();
            int h = options.getIcon() == null ? 48 : options.getIcon().getBitmap().getHeight();
            int left = p.x - (int) (w * options.getAnchorU());
            int top = p.y - (int) (h * options.getAnchorV());
            if (x >= left && x <= left + w && y >= top && y <= top + h
                    && (hit == null || options.getZIndex() >= hit.getOptions().getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
            }
            return;
        }
        for (Polyline polyline : polylines) {
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size() && polyline.isVisible(); i++) {
                Point a = projection.toScreenLocation(points.get(i - 1));
                Point b = projection.toScreenLocation(points.get(i));
                if (distanceToSegment(x, y, a, b) <= Math.max(polyline.getOptions().getWidth(), 24)) {
                    if (polylineClickListener != null) {
                        polylineClickListener.onPolylineClick(polyline);
                    }
                    return;
                }
            }
        }
    }

    private static double distanceToSegment(int x, int y, Point a, Point b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double t = dx == 0 && dy == 0 ? 0 : ((x - a.x) * dx + (y - a.y) * dy) / (dx * dx + dy * dy);
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }
}
