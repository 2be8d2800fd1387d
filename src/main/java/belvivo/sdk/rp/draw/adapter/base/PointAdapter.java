/*
 * Converts each spot of an answer into a map point through the given converter, then orders the
 * points by their distance field, smallest first.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.layer.convert.SpotPointConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The spots of an answer as map points, nearest to the centre first.
 */
public class PointAdapter {

    public static List<APoint> toPoints(RpInfo info, List<RpInfo.Spot> spots, SpotPointConverter converter, CaocaoLatLng centre) {
        List<APoint> points = new ArrayList<>();
        // A null spot list yields an empty, modifiable list rather than null.
        if (spots == null) {
            return points;
        }
        for (RpInfo.Spot spot : spots) {
            points.add(converter.convert(info, spot, centre));
        }
        // Collections.sort is stable, so points at equal distance keep the server's order.
        Collections.sort(points, new Comparator<APoint>() {
            @Override
            public int compare(APoint a, APoint b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });
        return points;
    }
}
