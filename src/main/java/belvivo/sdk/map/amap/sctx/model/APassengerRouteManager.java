/*
 * Builds AMap's passenger route display from the adapter's map and options, then passes each
 * order, callback, margin and zoom setting on to that one wrapped object. On the way it turns
 * adapter points, icons and callbacks into their AMap forms. Markers come back wrapped as
 * CaocaoMarker. The wrapped object is made once in the constructor, and destroy is passed on to
 * it.
 */
package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.amap.sctx.callback.ADriverPositionCallback;
import belvivo.sdk.map.amap.sctx.callback.APassengerRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.sctx.h;

/**
 * The passenger's route display on AMap (AMap's SCTX passenger manager).
 */
public class APassengerRouteManager implements CaocaoPassengerRouteManager {

    private final h real;

    public APassengerRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions caocaoOptions) {
        // The options must be ARouteOverlayOptions, the kind this package builds; any other
        // implementation fails here with a ClassCastException. Likewise, the map must wrap an
        // AMap.
        ARouteOverlayOptions options = (ARouteOverlayOptions) caocaoOptions;
        // Only the default texture reaches the route line, and the width is 20 if the options
        // never set one.
        PolylineOptions routeStyle = new PolylineOptions().width(options.routeLineWidth).setCustomTexture(real(options.defaultRoute));
        AMap aMap = (AMap) map.getReal();
        // Icons left unset go in as null, because real() maps a null descriptor to null instead of
        // calling getReal on it.
        real = new h(context, aMap, real(options.carIcon), real(options.startPointIcon), real(options.endPointIcon),
                routeStyle, real(options.passedTrace));
        // The adapter is set on the map only after the display is built, and only when one was
        // given, so the map keeps any earlier adapter when none is.
        if (options.infoWindowAdapter != null) {
            map.setInfoWindowAdapter(options.infoWindowAdapter);
        }
    }

    private static BitmapDescriptor real(CaocaoBitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getReal();
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty property, CaocaoLatLng start, CaocaoLatLng end, String startName, String endName) {
        // The order property itself is not passed on; only the two points, turned into AMap
        // LatLngs (null stays null), and the two names are.
        real.setOrderProperty(AAMapUtils.toLatLng(start), AAMapUtils.toLatLng(end), startName, endName);
    }

    @Override
    public void setOrderState(int state) {
        real.setOrderState(state);
    }

    @Override
    public void setDriverPositionCallback(CaocaoDriverPositionCallback callback) {
        // Each call wraps the adapter callback in a fresh AMap-side wrapper and hands over the
        // wrapper's inner object.
        real.setDriverPositionCallback(new ADriverPositionCallback(callback).getReal());
    }

    @Override
    public void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback callback) {
        real.setPassengerRouteCallback(new APassengerRouteCallback(callback).getReal());
    }

    @Override
    public void setRefreshTrackInterval(int millis) {
        real.setRefreshTrackInterval(millis);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        real.setNavigationLineMargin(left, right, top, bottom);
    }

    /**
     * These two are not passed on to the route display.
     */
    @Override
    public void setWalkRouteLineEnable(boolean enable) {
    }

    @Override
    public void setDownmodeTryLimit(int limit) {
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean enable) {
        real.setAutoZoomToSpanEnable(enable);
    }

    @Override
    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
        real.setForceZoomToSpanWhenRouteUpdate(force);
    }

    @Override
    public void setDrawPassedTrace(boolean draw) {
        real.setDrawPassedTrace(draw);
    }

    /**
     * The trace is drawn from the moment state 3 begins.
     */
    @Override
    public void setServiceStartTime(long time) {
    }

    @Override
    public void zoomToSpan() {
        real.zoomToSpan();
    }

    @Override
    public CaocaoMarker getCarMarker() {
        return CaocaoMarker.wrap(real.getCarMarker());
    }

    @Override
    public CaocaoMarker getStartPointMarker() {
        return CaocaoMarker.wrap(real.getStartPointMarker());
    }

    @Override
    public CaocaoMarker getEndPointMarker() {
        return CaocaoMarker.wrap(real.getEndPointMarker());
    }

    @Override
    public void destroy() {
        real.destroy();
    }
}
