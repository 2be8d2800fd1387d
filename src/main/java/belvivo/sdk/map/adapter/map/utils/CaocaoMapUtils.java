package belvivo.sdk.map.adapter.map.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Map arithmetic of the map in use.
 */
public interface CaocaoMapUtils {

    /**
     * The straight-line distance between two points, in metres.
     */
    float calculateLineDistance(CaocaoLatLng start, CaocaoLatLng end);
}
