package belvivo.sdk.map.adapter.map.model;

import com.amap.api.maps.CameraUpdate;

/**
 * A camera move, made by the camera update factory and applied with CaocaoMap.moveCamera or
 * animateCamera.
 */
public class CaocaoCameraUpdate {

    private final CameraUpdate real;

    public CaocaoCameraUpdate(CameraUpdate real) {
        this.real = real;
    }

    public CameraUpdate getReal() {
        return real;
    }
}
