/*
 * Records the chosen icons, textures, line width and info window adapter in package-visible
 * fields. Each setter returns this, so calls can be chained. APassengerRouteManager, in the same
 * package, reads the fields directly and only once, when it is constructed, so every setting must
 * be made before the manager is built.
 */
package belvivo.sdk.map.amap.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

/**
 * The looks of AMap's route display. Of the traffic textures only the default texture is kept.
 */
public class ARouteOverlayOptions implements CaocaoRouteOverlayOptions {

    /**
     * Fields left unset stay null and reach the route display as null icons or textures.
     */
    CaocaoBitmapDescriptor carIcon;
    CaocaoBitmapDescriptor startPointIcon;
    CaocaoBitmapDescriptor endPointIcon;
    CaocaoBitmapDescriptor defaultRoute;
    CaocaoBitmapDescriptor passedTrace;
    /**
     * Used when routeLineWidth is never called.
     */
    int routeLineWidth = 20;
    CaocaoInfoWindowAdapter infoWindowAdapter;

    @Override
    public ARouteOverlayOptions carIcon(CaocaoBitmapDescriptor icon) {
        carIcon = icon;
        return this;
    }

    @Override
    public ARouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor icon) {
        startPointIcon = icon;
        return this;
    }

    @Override
    public ARouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor icon) {
        endPointIcon = icon;
        return this;
    }

    @Override
    public ARouteOverlayOptions routeLineWidth(int width) {
        // Stored unchecked; the manager passes it to PolylineOptions.width as given.
        routeLineWidth = width;
        return this;
    }

    @Override
    public ARouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor texture) {
        defaultRoute = texture;
        return this;
    }

    @Override
    public ARouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor texture) {
        passedTrace = texture;
        return this;
    }

    @Override
    public ARouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor texture) {
        return this;
    }

    @Override
    public ARouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor texture) {
        return this;
    }

    @Override
    public ARouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor texture) {
        return this;
    }

    @Override
    public ARouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor texture) {
        return this;
    }

    @Override
    public ARouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor texture) {
        return this;
    }

    /**
     * Not passed on to the route display.
     */
    @Override
    public ARouteOverlayOptions ignoreCarAnimationDistance(int metres) {
        return this;
    }

    @Override
    public ARouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter adapter) {
        // The manager's constructor applies it to the map, and only if it is not null.
        infoWindowAdapter = adapter;
        return this;
    }
}
