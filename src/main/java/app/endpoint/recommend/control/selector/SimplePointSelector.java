/*
 * Picks by position alone: the order a point sorter gave decides, the map argument is unused, and
 * a null or empty list yields null.
 */
package app.endpoint.recommend.control.selector;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

/**
 * The first of the sorted points.
 */
public class SimplePointSelector implements PointSelector {

    @Override
    public AEndPoint select(List<AEndPoint> sortedPoints, CaocaoMap map) {
        return sortedPoints == null || sortedPoints.isEmpty() ? null : sortedPoints.get(0);
    }
}
