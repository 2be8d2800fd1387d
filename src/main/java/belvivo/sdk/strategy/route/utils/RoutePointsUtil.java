package belvivo.sdk.strategy.route.utils;

import belvivo.sdk.strategy.upload.util.PathCodec;

import java.io.IOException;

/**
 * Route points as the server keeps them, back to "lng,lat;lng,lat;…".
 */
public class RoutePointsUtil {

    /**
     * Points already in plain form are returned as they are; packed ones are unpacked.
     */
    public static String toPointsString(String points) throws IOException {
        if (points == null || points.matches("[-0-9.,;]*")) {
            return points;
        }
        return PathCodec.decode(points);
    }
}
