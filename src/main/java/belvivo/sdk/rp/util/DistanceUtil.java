package belvivo.sdk.rp.util;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances for pick-up limits.
 */
public class DistanceUtil {

    /**
     * The straight-line distance in metres.
     */
    public static float distance(CaocaoLatLng a, CaocaoLatLng b) {
        return MapUtils.calculateDistance(a, b);
    }
}
