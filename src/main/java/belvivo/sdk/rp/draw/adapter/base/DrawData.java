package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import java.util.List;

/**
 * What a query drew on the map: the points and their markers, in the same order.
 */
public class DrawData {

    private final List<APoint> points;
    private final List<CaocaoMarker> markers;

    public DrawData(List<APoint> points, List<CaocaoMarker> markers) {
        this.points = points;
        this.markers = markers;
    }

    public List<APoint> getPoints() {
        return points;
    }

    public List<CaocaoMarker> getMarkers() {
        return markers;
    }
}
