/*
 * Compares map positions and moves a map camera to show one or two points. The position tests
 * treat identical coordinates, or a computed line distance under 3, as the same place, while
 * isSameAddress needs exact equality. The camera methods zoom to a single point when only one end
 * is given and fit both points in padded bounds when both are present.
 */
package cn.gartania.business.helper;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.map.MarkerUtils;

public class MapUtil {
    /**
     * Wraps the raw coordinates into points and applies the same nearness test as
     * isWithinDistance.
     */
    public static boolean isSameLocation(double lat1, double lng1, double lat2, double lng2) {
        return isWithinDistance(new CaocaoLatLng(lat1, lng1), new CaocaoLatLng(lat2, lng2));
    }

    // Equal coordinates or less than 3 apart count as the same place
    public static boolean isWithinDistance(CaocaoLatLng first, CaocaoLatLng second) {
        if (first == null || second == null) {
            return false;
        }
        // Exact equality short-circuits, so identical points skip the distance calculation.
        if (first.lat == second.lat && first.lng == second.lng) {
            return true;
        }
        // The bound is strict: a distance of exactly 3 does not count as the same place.
        return CCMap.getInstance().createMapUtils().calculateLineDistance(first, second) < 3.0f;
    }

    /**
     * A null address gives false, and a null point also gives false through isWithinDistance.
     */
    public static boolean isAddressNear(AddressInfo addressInfo, CaocaoLatLng caocaoLatLng) {
        if (addressInfo == null) {
            return false;
        }
        return isWithinDistance(new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng()), caocaoLatLng);
    }

    public static boolean isSameAddress(AddressInfo first, AddressInfo second) {
        // Exact double comparison with no tolerance, unlike isWithinDistance; either argument null
        // gives false.
        return (first == null || second == null || first.getLat() != second.getLat() || first.getLng() != second.getLng()) ? false : true;
    }

    /**
     * Does nothing without a fragment or when both points are null.
     */
    public static void moveCameraToBounds(CaocaoMapFragment caocaoMapFragment, CaocaoLatLng start, CaocaoLatLng end, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (caocaoMapFragment == null) {
            return;
        }
        if (start == null && end == null) {
            return;
        }
        if (start == null) {
            // With one point missing, centers on the other at zoom 15 and ignores the padding.
            caocaoMapFragment.getMap().animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngZoom(end, 15.0f));
        } else if (end == null) {
            caocaoMapFragment.getMap().animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngZoom(start, 15.0f));
        } else {
            // With both points present, animates to bounds covering both inside the given padding;
            // a null bounds result leaves the camera where it is.
            CaocaoLatLngBounds bounds = MarkerUtils.buildBoundsFromArray(start, end);
            if (bounds != null) {
                caocaoMapFragment.getMap().animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
            }
        }
    }

    public static void moveCameraToAddresses(CaocaoMapFragment caocaoMapFragment, AddressInfo start, AddressInfo end, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // A null address becomes a null point, so one missing address takes the single-point zoom
        // path.
        moveCameraToBounds(caocaoMapFragment, start != null ? new CaocaoLatLng(start.getLat(), start.getLng()) : null, end != null ? new CaocaoLatLng(end.getLat(), end.getLng()) : null, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }
}
