/*
 * Orders points by their rounded straight-line distance in metres from a reference place. It sorts
 * a copy, so the caller's list keeps its order. Subclasses can lift points ahead of all others
 * through first.
 */
package app.endpoint.recommend.control.sorter;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.util.DistanceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Nearest to the place asked about first (to the map centre when no place is given).
 */
public class SimplePointSorter implements PointSorter {

    @Override
    public List<AEndPoint> sort(List<AEndPoint> points, CaocaoLatLng from, CaocaoMap map) {
        if (points == null) {
            return null;
        }
        // With no place given, the camera target stands in, so map must then be non-null.
        final CaocaoLatLng centre = from != null ? from : map.getCameraPosition().getTarget();
        List<AEndPoint> sorted = new ArrayList<>(points);
        Collections.sort(sorted, new Comparator<AEndPoint>() {
            @Override
            public int compare(AEndPoint a, AEndPoint b) {
                return Integer.compare(rank(a), rank(b));
            }

            private int rank(AEndPoint point) {
                int metres = Math.round(DistanceUtils.calculateDistance(centre, new CaocaoLatLng(point.getLatitude(), point.getLongitude())));
                // Adding to Integer.MIN_VALUE puts first points ahead of every other point while
                // keeping them ordered among themselves by distance. For example, one 50 m away
                // ranks MIN_VALUE+50, below any plain rank of 0 or more.
                return first(point) ? Integer.MIN_VALUE + metres : metres;
            }
        });
        return sorted;
    }

    /**
     * Points put before all others regardless of distance; none here.
     */
    protected boolean first(AEndPoint point) {
        return false;
    }
}
