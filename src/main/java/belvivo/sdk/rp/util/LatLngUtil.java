package belvivo.sdk.rp.util;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The point arithmetic of MapUtils under the names the pick-up page uses.
 */
public class LatLngUtil extends MapUtils {

    public static boolean isSamePoint(CaocaoLatLng a, CaocaoLatLng b) {
        return isSameLatLng(a, b);
    }

    public static float distance(CaocaoLatLng a, CaocaoLatLng b) {
        return calculateDistance(a, b);
    }

    public static CaocaoLatLng offset(float distance, CaocaoLatLng start, double bearing) {
        return offsetLatLng(distance, start, bearing);
    }
}
