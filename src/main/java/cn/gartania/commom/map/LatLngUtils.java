/*
 * Compares map coordinates by exact latitude and longitude equality.
 */
package cn.gartania.commom.map;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 定位辅助类，判断两个坐标是否为同一个点
 */
public class LatLngUtils {
    /**
     * 比较两个坐标系是否指同一个经纬度
     */
    public static boolean isSameLocation(CaocaoLatLng one, CaocaoLatLng other) {
        boolean oneNull = one == null;
        boolean otherNull = other == null;
        // A null on either side, even when both are null, means not the same.
        if (oneNull || otherNull) {
            return false;
        }

        if (one == other) {
            return true;
        }
        // 浮点数比较注意不要用equal
        return isSameCoordinate(one.lat, one.lng, other.lat, other.lng);
    }

    public static boolean isSameCoordinate(double latX, double lngX, double latY, double lngY) {
        // Exact double comparison: 31.2 and 31.2000001 count as different points.
        return latX == latY && lngX == lngY;
    }
}
