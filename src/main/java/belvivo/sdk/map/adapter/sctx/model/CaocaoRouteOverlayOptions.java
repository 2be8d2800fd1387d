/*
 * Builder for a route display's look, obtained from CaocaoSCTXManager.createRouteOverlayOptions
 * and passed to the create methods there; every setter returns CaocaoRouteOverlayOptions, so calls
 * can chain.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;

/**
 * How the route display looks: the car and point images, the line and its traffic textures, and the
 * car's info window.
 */
public interface CaocaoRouteOverlayOptions {

    CaocaoRouteOverlayOptions carIcon(CaocaoBitmapDescriptor icon);

    CaocaoRouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor icon);

    CaocaoRouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor icon);

    CaocaoRouteOverlayOptions routeLineWidth(int width);

    /**
     * Line textures: one default, one for the stretch already driven, and one for each traffic
     * state from smooth to very jammed, plus one for unknown.
     */
    CaocaoRouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor texture);

    CaocaoRouteOverlayOptions ignoreCarAnimationDistance(int metres);

    CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter adapter);
}
