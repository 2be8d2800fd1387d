/*
 * Restores a map fragment to its default interaction state.
 */
package cn.gartania.commom.map;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

public class MapStateUtils {
    public static void resetMapState(CaocaoMapFragment fragment) {
        if (fragment == null) return;
        CaocaoMap caocaoMap = fragment.getMap();
        if (caocaoMap == null) return;

        caocaoMap.setOnMapTouchListener(null);
        caocaoMap.setOnCameraChangeListener(null);

        setScrollEnabled(fragment, true);

        // Centers on half the screen width and half the cached map height; a screen 1080 wide with
        // a map 1600 high gives the point (540, 800).
        caocaoMap.setPointToCenter(DeviceUtil.getWidth() / 2, MapHeightUtils.getMapViewHeight(fragment)/2);
    }
    /**
     * The fragment must be non-null; a missing map is ignored.
     */
    public static void setScrollEnabled(CaocaoMapFragment fragment, boolean scroll) {
        CaocaoMap caocaoMap = fragment.getMap();
        if (caocaoMap == null) return;
        caocaoMap.getUiSettings().setScrollGesturesEnabled(scroll);
    }
}
