package belvivo.sdk.rp.util;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances between recommended points.
 */
public class DistanceUtils {

    /**
     * The straight-line distance in metres.
     */
    public static float calculateDistance(CaocaoLatLng a, CaocaoLatLng b) {
        return MapUtils.calculateDistance(a, b);
    }
}
