/*
 * Converts points between the adapter's CaocaoLatLng and AMap's LatLng in both directions, one
 * point or a whole list at a time. It measures a distance by converting both points and asking
 * AMap. One shared instance serves the CaocaoMapUtils interface, while the conversions are static.
 */
package belvivo.sdk.map.amap.map.utils;

import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Map arithmetic on AMap, and the conversions between the adapter's points and AMap's.
 */
public class AAMapUtils implements CaocaoMapUtils {

    private static final AAMapUtils INSTANCE = new AAMapUtils();

    public static AAMapUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public float calculateLineDistance(CaocaoLatLng start, CaocaoLatLng end) {
        return AMapUtils.calculateLineDistance(toLatLng(start), toLatLng(end));
    }

    public static LatLng toLatLng(CaocaoLatLng point) {
        // A null point stays null, so callers can pass unset points straight through.
        return point == null ? null : new LatLng(point.getLat(), point.getLng());
    }

    public static CaocaoLatLng toCaocao(LatLng point) {
        return point == null ? null : new CaocaoLatLng(point.latitude, point.longitude);
    }

    public static List<LatLng> toLatLngs(List<CaocaoLatLng> points) {
        // Always a new list in the same order; a null element becomes a null entry, while a null
        // list throws.
        List<LatLng> list = new ArrayList<>();
        for (CaocaoLatLng point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }

    public static List<CaocaoLatLng> toCaocaos(List<LatLng> points) {
        List<CaocaoLatLng> list = new ArrayList<>();
        for (LatLng point : points) {
            list.add(toCaocao(point));
        }
        return list;
    }
}
