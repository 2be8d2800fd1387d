/*
 * Factory for the same-route displays. createRouteOverlayOptions yields the options that
 * createPassengerRouteManager and createDriverRouteManager then take along with the Context and
 * CaocaoMap, so the options are made first. Debug output is switched separately for the passenger
 * and driver sides, each with its own flag for logging to a file.
 */
package belvivo.sdk.map.adapter.sctx;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

/**
 * Same-route display: the passenger sees the driver's car move along its route on the map.
 */
public interface CaocaoSCTXManager {

    void setPassengerDebugEnabled(boolean enabled, boolean logFileEnable);

    CaocaoPassengerRouteManager createPassengerRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options);

    void setDriverDebugEnabled(boolean enabled, boolean logFileEnable);

    CaocaoDriverRouteManager createDriverRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options);

    CaocaoRouteOverlayOptions createRouteOverlayOptions();
}
