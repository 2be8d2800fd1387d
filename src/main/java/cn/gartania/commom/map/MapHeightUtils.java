/*
 * Caches the map view's height in a static field shared by every caller.
 */
package cn.gartania.commom.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

/**
 * 地图高度帮助类
 */
public class MapHeightUtils {
    private static int mapViewHeight;

    public static int getMapViewHeight(CaocaoMapFragment mapFragment) {
        // Zero means unknown, so measuring repeats until a nonzero height is seen; a view that
        // reports 0 before layout is measured again on the next call.
        if (mapViewHeight != 0) {
            return mapViewHeight;
        }

        if (mapFragment != null) {
            if (mapFragment.getMapView() != null) {
                mapViewHeight = mapFragment.getMapView().getHeight();
            }
        }
        return mapViewHeight;
    }

    /**
     * 用于需要提前加载地图，使用本方法提前设置地图高度。
     */
    public static void setMapViewHeight(int height) {
        mapViewHeight = height;
    }
}
