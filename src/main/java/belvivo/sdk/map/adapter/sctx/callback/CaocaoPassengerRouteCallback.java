package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * What the passenger's route display sees: errors, the car's moves, and what is left of the way (order
 * state, progress, metres left, metres left, seconds left).
 */
public interface CaocaoPassengerRouteCallback {

    void onError(int errorCode, String errorDesc);

    void onDriverPositionChange(CaocaoLatLng position);

    void onRouteStatusChange(int state, float progress, long remaining, float remainingDistance, long remainingSeconds);
}
