/*
 * Bridges driver-position queries between the AMap layer and this SDK's callback type. The
 * constructor builds an h.a_2 that, when asked, pulls a position from the given callback and
 * converts it to an AMap LatLng; getReal hands that object to the AMap side. getDriverPosition
 * goes the other way: it asks the current real object and converts the answer back. After setReal
 * it therefore reflects the replacement, not the constructor's callback.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverPositionMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.h;

public class ADriverPositionCallback implements CaocaoDriverPositionMLCallback<ADriverPositionCallback, h.a_2> {

    h.a_2 mDriverPositionCallback;

    public ADriverPositionCallback(final CaocaoDriverPositionCallback caocaoDriverPositionCallback) {
        mDriverPositionCallback = new h.a_2() {
            @Override
            public LatLng getDriverPosition() {
                // A null callback is allowed and simply yields no position.
                if (caocaoDriverPositionCallback == null) {
                    return null;
                }
                // A null position from the callback gives null.
                CaocaoLatLng caocaoLatLng = caocaoDriverPositionCallback.getDriverPosition();
                if (caocaoLatLng == null) {
                    return null;
                }
                return new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
            }
        };
    }

    @Override
    public h.a_2 getReal() {
        return mDriverPositionCallback;
    }

    @Override
    public ADriverPositionCallback setReal(h.a_2 real) {
        mDriverPositionCallback = real;
        return this;
    }

    @Override
    public CaocaoLatLng getDriverPosition() {
        // Asks the real object for the position once, which reaches the wrapped callback.
        // Returns null when no position is available.
        LatLng latLng = mDriverPositionCallback.getDriverPosition();
        if (latLng == null) {
            return null;
        }
        return new CaocaoLatLng(latLng.latitude, latLng.longitude);
    }
}
