/*
 * Adapts AMap passenger-route events to this SDK's CaocaoPassengerRouteCallback. The constructor
 * wraps the given callback in an h.b_2 that forwards errors, driver position changes and route
 * status, converting the AMap LatLng into a CaocaoLatLng. getReal exposes that object to the AMap
 * side and setReal replaces it. Each forward checks for a null callback, so passing null turns
 * every event into a no-op.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoPassengerRouteMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.h;

public class APassengerRouteCallback implements CaocaoPassengerRouteMLCallback<APassengerRouteCallback, h.b_2> {
    h.b_2 mPassengerRouteCallback;

    public APassengerRouteCallback(final CaocaoPassengerRouteCallback caocaoPassengerRouteCallback) {
        mPassengerRouteCallback = new h.b_2() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                if (caocaoPassengerRouteCallback != null) {
                    caocaoPassengerRouteCallback.onError(errorCode, errorDesc);
                }
            }

            @Override
            public void onDriverPositionChange(LatLng latLng) {
                if (caocaoPassengerRouteCallback != null) {
                    // Only the callback is null-checked, not latLng, so a position must arrive
                    // non-null.
                    caocaoPassengerRouteCallback.onDriverPositionChange(new CaocaoLatLng(latLng.latitude, latLng.longitude));
                }
            }

            @Override
            public void onRouteStatusChange(int transUserCount, float progress, long dis, float duration, long updateTime) {
                if (caocaoPassengerRouteCallback != null) {
                    caocaoPassengerRouteCallback.onRouteStatusChange(transUserCount, progress, dis, duration, updateTime);
                }
            }
        };
    }

    @Override
    public h.b_2 getReal() {
        return mPassengerRouteCallback;
    }

    @Override
    public APassengerRouteCallback setReal(h.b_2 real) {
        mPassengerRouteCallback = real;
        return this;
    }


    /**
     * Empty bodies; events arrive only through the object from getReal.
     */
    @Override
    public void onError(int errorCode, String errorDesc) {

    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng caocaoLatLng) {

    }

    @Override
    public void onRouteStatusChange(int transUserCount, float progress, long dis, float duration, long updateTime) {

    }
}
