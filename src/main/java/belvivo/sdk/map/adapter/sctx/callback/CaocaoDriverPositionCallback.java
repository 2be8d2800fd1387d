package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Where the driver is now, as the app last heard; asked each time the route is refreshed.
 */
public interface CaocaoDriverPositionCallback {

    CaocaoLatLng getDriverPosition();
}
