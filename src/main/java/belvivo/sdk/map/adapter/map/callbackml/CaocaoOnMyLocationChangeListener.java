package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.model.UXLocation;

/**
 * Each new fix of the user's own location shown on a map.
 */
public interface CaocaoOnMyLocationChangeListener {

    void onMyLocationChange(UXLocation location);
}
