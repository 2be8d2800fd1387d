package belvivo.sdk.rp.util;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Point arithmetic for recommended points.
 */
public class MapUtils {

    private static final double EARTH_RADIUS = 6371000d;

    /**
     * The straight-line distance in metres.
     */
    public static float calculateDistance(CaocaoLatLng a, CaocaoLatLng b) {
        return AAMapUtils.getInstance().calculateLineDistance(a, b);
    }

    /**
     * Two points less than a metre apart are the same place; a missing point is never the same.
     */
    public static boolean isSameLatLng(CaocaoLatLng a, CaocaoLatLng b) {
        return a != null && b != null && calculateDistance(a, b) < 1;
    }

    /**
     * The point the distance (m) away from the start, heading bearing degrees from north.
     */
    public static CaocaoLatLng offsetLatLng(float distance, CaocaoLatLng start, double bearing) {
        double d = distance / EARTH_RADIUS;
        double b = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.getLat());
        double lng1 = Math.toRadians(start.getLng());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
        double lng2 = lng1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new CaocaoLatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }
}
