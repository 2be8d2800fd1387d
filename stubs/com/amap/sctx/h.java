// Stand-in for the AMap same-route-display (SCTX) SDK's passenger route manager, under the obfuscated name
// the code imports. The real one fetches the driver's planned route from the map vendor's servers; this
// one asks the app for the driver's position every refresh interval, moves the car marker there, draws a
// straight line to the pick-up point (states 1, 2) or the destination (state 3), and reports what is
// left at 500 m a minute, as (state, progress, metres left, metres left, seconds left), the way the app
// reads the callback.
package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the passenger map from a main-thread tick that reschedules itself. setOrderState resets
 * the largest distance and the passed trace when the state changes, cancels any pending tick and
 * runs one at once. Each tick then posts the next one after the interval, which is at least 1 s,
 * until destroy sets its flag. Each refresh moves the car marker, which starts hidden, and shows
 * it; once there is a target, it redraws one route line, extends the passed trace only in state 3
 * when that trace is enabled, and may zoom to the car and target. Progress is 1 minus the distance
 * left over the largest distance seen in the state: 2000 m, then 500 m, gives 0.75 and 60 s left.
 */
public class h {
    static boolean debug;
    private static final float METRES_PER_SECOND = 500f / 60f;

    public static void i(boolean enabled, boolean logFileEnabled) {
        debug = enabled;
    }

    public interface a_2 {
        LatLng getDriverPosition();
    }

    public interface b_2 {
        void onError(int errorCode, String errorDesc);

        void onDriverPositionChange(LatLng position);

        void onRouteStatusChange(int state, float progress, long remaining, float remainingDistance, long remainingSeconds);
    }

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker carMarker;
    private final Marker startMarker;
    private final Marker endMarker;
    private final PolylineOptions routeStyle;
    private final BitmapDescriptor passedTexture;
    private final List<LatLng> passedTrace = new ArrayList<>();
    private Polyline route;
    private Polyline passed;
    private a_2 positionCallback;
    private b_2 routeCallback;
    private int state;
    private long interval = 5000;
    private float startDistance;
    private boolean autoZoom = true;
    private boolean drawPassedTrace;
    private int marginLeft, marginRight, marginTop, marginBottom;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            refresh();
            handler.postDelayed(this, interval);
        }
    };

    public h(Context context, AMap map, BitmapDescriptor carIcon, BitmapDescriptor startIcon, BitmapDescriptor endIcon,
             PolylineOptions routeStyle, BitmapDescriptor passedTexture) {
        this.map = map;
        this.routeStyle = routeStyle;
        this.passedTexture = passedTexture;
        carMarker = map.addMarker(new MarkerOptions().icon(carIcon).anchor(0.5f, 0.5f).visible(false));
        startMarker = map.addMarker(new MarkerOptions().icon(startIcon));
        endMarker = map.addMarker(new MarkerOptions().icon(endIcon));
    }

    public void setOrderProperty(LatLng start, LatLng end, String startName, String endName) {
        startMarker.setPosition(start);
        startMarker.getOptions().title(startName);
        endMarker.setPosition(end);
        endMarker.getOptions().title(endName);
    }

    public void setDriverPositionCallback(a_2 callback) {
        positionCallback = callback;
    }

    public void setPassengerRouteCallback(b_2 callback) {
        routeCallback = callback;
    }

    public void setRefreshTrackInterval(long millis) {
        interval = Math.max(1000, millis);
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
        autoZoom = enable;
    }

    /** The straight line here is never planned again, so there is no route update to zoom on. */
    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
    }

    public void setDrawPassedTrace(boolean draw) {
        drawPassedTrace = draw;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    /** 1 driver on the way to the pick-up point, 2 driver waiting there, 3 on the way to the destination. */
    public void setOrderState(int state) {
        if (this.state != state) {
            startDistance = 0;
            passedTrace.clear();
        }
        this.state = state;
        handler.removeCallbacks(tick);
        tick.run();
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getStartPointMarker() {
        return startMarker;
    }

    public Marker getEndPointMarker() {
        return endMarker;
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        for (Marker marker : new Marker[]{carMarker, state == 3 ? endMarker : startMarker}) {
            if (marker.getPosition() != null && (marker != carMarker || marker.isVisible())) {
                builder.include(marker.getPosition());
                count++;
            }
        }
        if (count > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), marginLeft, marginRight, marginTop, marginBottom));
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(tick);
        carMarker.remove();
        startMarker.remove();
        endMarker.remove();
        if (route != null) {
            route.remove();
        }
        if (passed != null) {
            passed.remove();
        }
    }

    private void refresh() {
        LatLng position;
        try {
            position = positionCallback == null ? null : positionCallback.getDriverPosition();
        } catch (RuntimeException e) {
            // the app has no position yet (its callback may not answer null): the same as none
            position = null;
        }
        if (position == null) {
            if (routeCallback != null) {
                routeCallback.onError(2003, "no driver position");
            }
            return;
        }
        carMarker.setPosition(position);
        carMarker.setVisible(true);
        if (routeCallback != null) {
            routeCallback.onDriverPositionChange(position);
        }
        LatLng target = (state == 3 ? endMarker : startMarker).getPosition();
        if (target == null) {
            return;
        }
        if (drawPassedTrace && state == 3) {
            passedTrace.add(position);
            if (passed == null) {
                passed = map.addPolyline(new PolylineOptions().setCustomTexture(passedTexture).width(routeStyle.getWidth()));
            }
            passed.setPoints(passedTrace);
        }
        float left = state == 2 ? 0 : AMapUtils.calculateLineDistance(position, target);
        startDistance = Math.max(startDistance, left);
        if (route == null) {
            route = map.addPolyline(routeStyle);
        }
        List<LatLng> line = new ArrayList<>();
        line.add(position);
        line.add(target);
        route.setPoints(line);
        route.setVisible(state != 2);
        if (autoZoom) {
            zoomToSpan();
        }
        if (routeCallback != null) {
            float progress = startDistance == 0 ? 1 : 1 - left / startDistance;
            routeCallback.onRouteStatusChange(state, progress, (long) left, left, (long) (left / METRES_PER_SECOND));
        }
    }
}
