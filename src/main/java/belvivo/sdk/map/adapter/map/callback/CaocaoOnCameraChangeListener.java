package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

/**
 * Camera events of a map. A move is heard as onCameraMoveStarted, then onCameraMove and onCameraChange
 * for each step, then onCameraChangeFinish and onCameraIdle.
 */
public interface CaocaoOnCameraChangeListener {

    void onCameraChange(CaocaoCameraPosition position);

    void onCameraChangeFinish(CaocaoCameraPosition position);

    void onCameraIdle();

    void onCameraMove();

    void onCameraMoveStarted(int reason);

    void onCameraMoveCanceled();
}
