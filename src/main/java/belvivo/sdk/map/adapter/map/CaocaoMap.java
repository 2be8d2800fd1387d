/*
 * Wraps the AMap of a MapView behind Caocao types. Drawing and camera calls unwrap the Caocao
 * options or updates and pass them on, and AMap's callbacks are turned back into Caocao listener
 * calls. The touch and camera listeners are installed once in the constructor and share two flags:
 * touching records whether a finger is down, and moving marks a camera move from its first change
 * to its finish. Together they make each move produce a single onCameraMoveStarted with a reason.
 * Polylines are wrapped through a cache, so one AMap polyline maps to one wrapper until clear
 * empties the cache.
 */
package belvivo.sdk.map.adapter.map;

import android.view.MotionEvent;
import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.cmap.map.CCMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A map, drawn by AMap. Everything the app draws and every camera move goes through here.
 */
public class CaocaoMap {

    /**
     * onCameraMoveStarted reasons: a finger moved the map, or the code did.
     */
    public static final int REASON_GESTURE = 1;
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView mapView;
    private final AMap aMap;
    /**
     * Keyed by object identity, so a click returns the wrapper that addPolyline returned as long
     * as AMap passes the same Polyline instance; entries leave only through clear.
     */
    private final Map<Polyline, CaocaoPolyline> polylines = new IdentityHashMap<>();
    private CaocaoOnCameraChangeListener cameraChangeListener;
    private CaocaoOnMapTouchListener touchListener;
    /**
     * True from the first camera change of a move until onCameraChangeFinish.
     */
    private boolean moving;
    /**
     * True while the last touch event was a down or a move, false after an up, a cancel or any
     * other action.
     */
    private boolean touching;

    public CaocaoMap(MapView mapView) {
        this.mapView = mapView;
        this.aMap = mapView.getMap();
        CCMap.setContext(mapView.getContext());
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Recorded before the app's touch listener runs, and also when no listener is set.
                touching = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
                if (touchListener != null) {
                    touchListener.onTouch(event);
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // With no listener the moving flag is left unchanged; setting a listener resets
                // it.
                if (cameraChangeListener == null) {
                    return;
                }
                // Only the first change of a move reports a start: a move that begins while a
                // finger is down is REASON_GESTURE, any other is REASON_DEVELOPER_ANIMATION.
                if (!moving) {
                    moving = true;
                    cameraChangeListener.onCameraMoveStarted(touching ? REASON_GESTURE : REASON_DEVELOPER_ANIMATION);
                }
                // Every change, the first one included, then reports onCameraMove and
                // onCameraChange with the converted position.
                cameraChangeListener.onCameraMove();
                cameraChangeListener.onCameraChange(toCaocao(position));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (cameraChangeListener == null) {
                    return;
                }
                // Cleared before the listener runs, so the next change starts a new move.
                moving = false;
                cameraChangeListener.onCameraChangeFinish(toCaocao(position));
                cameraChangeListener.onCameraIdle();
            }
        });
    }

    /**
     * The AMap underneath.
     */
    public Object getReal() {
        return aMap;
    }

    public View getMapView() {
        return mapView;
    }

    public CaocaoMarker addMarker(CaocaoMarkerOptions options) {
        // Markers are wrapped through CaocaoMarker.wrap, not through this class's polyline cache.
        return CaocaoMarker.wrap(aMap.addMarker(options.getReal()));
    }

    public CaocaoPolyline addPolyline(CaocaoPolylineOptions options) {
        return wrap(aMap.addPolyline(options.getReal()));
    }

    public CaocaoPolygon addPolygon(CaocaoPolygonOptions options) {
        return new CaocaoPolygon(aMap.addPolygon((PolygonOptions) options.getReal()));
    }

    public CaocaoCircle addCircle(CaocaoCircleOptions options) {
        return new CaocaoCircle(aMap.addCircle(options.getReal()));
    }

    /**
     * Removes everything drawn.
     */
    public void clear() {
        aMap.clear();
        // Also drops the polyline wrappers, because the AMap polylines they wrap are gone.
        polylines.clear();
    }

    public CaocaoCameraPosition getCameraPosition() {
        return toCaocao(aMap.getCameraPosition());
    }

    public void moveCamera(CaocaoCameraUpdate update) {
        aMap.moveCamera(update.getReal());
    }

    public void animateCamera(CaocaoCameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CaocaoCameraUpdate update, final CaocaoCameraUpdateCallback callback) {
        // Animated moves always take 250 ms; with no callback, null is passed to AMap instead of a
        // wrapper.
        aMap.animateCamera(update.getReal(), 250, callback == null ? null : new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public CaocaoProjection getProjection() {
        return new CaocaoProjection(aMap.getProjection());
    }

    public CaocaoUiSettings getUiSettings() {
        return new CaocaoUiSettings(aMap.getUiSettings());
    }

    /**
     * The view pixel the camera target sits on.
     */
    public void setPointToCenter(int x, int y) {
        aMap.setPointToCenter(x, y);
    }

    public void setOnCameraChangeListener(CaocaoOnCameraChangeListener listener) {
        cameraChangeListener = listener;
        // Reset so that a new listener gets onCameraMoveStarted on the next change, even if the
        // old one was mid-move.
        moving = false;
    }

    public void setOnMapTouchListener(CaocaoOnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(final CaocaoOnMarkerClickListener listener) {
        // A null listener passes null to AMap instead of a wrapper.
        aMap.setOnMarkerClickListener(listener == null ? null : new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return listener.onMarkerClick(CaocaoMarker.wrap(marker));
            }
        });
    }

    public void setOnPolylineClickListener(final CaocaoOnPolylineClickListener listener) {
        aMap.setOnPolylineClickListener(listener == null ? null : new AMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Goes through the cache, so the app receives the same wrapper it got from
                // addPolyline.
                listener.onPolylineClick(wrap(polyline));
            }
        });
    }

    public void setInfoWindowAdapter(final CaocaoInfoWindowAdapter adapter) {
        aMap.setInfoWindowAdapter(adapter == null ? null : new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return adapter.getInfoWindow(CaocaoMarker.wrap(marker));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return adapter.getInfoContents(CaocaoMarker.wrap(marker));
            }
        });
    }

    private CaocaoPolyline wrap(Polyline polyline) {
        CaocaoPolyline wrapper = polylines.get(polyline);
        if (wrapper == null) {
            wrapper = new CaocaoPolyline(polyline);
            polylines.put(polyline, wrapper);
        }
        return wrapper;
    }

    private static CaocaoCameraPosition toCaocao(CameraPosition position) {
        // The target is converted by AAMapUtils; zoom, tilt and bearing are copied unchanged.
        return new CaocaoCameraPosition(AAMapUtils.toCaocao(position.target), position.zoom, position.tilt, position.bearing);
    }
}
