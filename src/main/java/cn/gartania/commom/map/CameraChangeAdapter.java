/*
 * Implements every camera-change callback as an empty method, so a subclass overrides only the
 * events it needs; used directly, it ignores all camera movement.
 */
package cn.gartania.commom.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

public class CameraChangeAdapter implements CaocaoOnCameraChangeListener {
    @Override
    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMoveCanceled() {

    }
}
