package belvivo.sdk.map.adapter.search.utils;

/**
 * Metres to degrees near a latitude.
 */
public class CalculateUtil {

    private static final double METRES_PER_DEGREE = 6371000d * Math.PI / 180;

    /**
     * Degrees of latitude spanning the distance.
     */
    public static double getLatDiff(double metres) {
        return metres / METRES_PER_DEGREE;
    }

    /**
     * Degrees of longitude spanning the distance at that latitude.
     */
    public static double getLngDiff(double lat, double metres) {
        return metres / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
    }
}
