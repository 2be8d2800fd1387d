package belvivo.sdk.sctx.util;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.smove.SmoothmovementUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * Map arithmetic for the driver's car.
 */
public class MapUtils {

    public static float calculateLineDistance(CaocaoLatLng a, CaocaoLatLng b) {
        return DistanceUtil.calculateDistance(a, b);
    }

    public static CaocaoLatLngBounds getLatLngBounds(List<CaocaoLatLng> points) {
        CaocaoLatLngBounds.Builder builder = new CaocaoLatLngBounds.Builder();
        for (CaocaoLatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * The heading on screen from one point to the next, in degrees clockwise from up.
     */
    public static float getRotateAngle(CaocaoLatLng from, CaocaoLatLng to, CaocaoMap map) {
        return (float) SmoothmovementUtil.computeAngle(map.getProjection().toScreenLocation(from),
                map.getProjection().toScreenLocation(to));
    }
}
