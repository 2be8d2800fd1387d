package belvivo.sdk.map.amap.search.utils;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances for search results.
 */
public class AMapUtils {

    /**
     * The straight-line distance between two points, in metres.
     */
    public static float calculateLineDistance(CaocaoLatLng start, CaocaoLatLng end) {
        return AAMapUtils.getInstance().calculateLineDistance(start, end);
    }
}
