package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;

/**
 * The driver's route display on AMap; the passenger app drives nothing with it.
 */
public class ADriverRouteManager implements CaocaoDriverRouteManager {

    public ADriverRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options) {
    }
}
