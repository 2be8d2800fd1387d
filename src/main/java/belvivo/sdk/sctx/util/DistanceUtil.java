package belvivo.sdk.sctx.util;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances along the driver's route.
 */
public class DistanceUtil {

    /**
     * The straight-line distance in metres.
     */
    public static float calculateDistance(CaocaoLatLng a, CaocaoLatLng b) {
        return AAMapUtils.getInstance().calculateLineDistance(a, b);
    }
}
