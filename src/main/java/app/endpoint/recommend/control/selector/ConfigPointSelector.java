package app.endpoint.recommend.control.selector;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

/**
 * From outside the fence, the point the map snaps to; inside a fence where one point is chosen, the
 * first of the sorted points; inside any other fence, none.
 */
public class ConfigPointSelector implements PointSelector {

    private final boolean cameraOutside;
    private final boolean singleSelect;

    public ConfigPointSelector(boolean cameraOutside, boolean singleSelect) {
        this.cameraOutside = cameraOutside;
        this.singleSelect = singleSelect;
    }

    @Override
    public AEndPoint select(List<AEndPoint> sortedPoints, CaocaoMap map) {
        if (sortedPoints == null || sortedPoints.isEmpty()) {
            return null;
        }
        if (cameraOutside) {
            for (AEndPoint point : sortedPoints) {
                if (point.isAdsorb()) {
                    return point;
                }
            }
        }
        return singleSelect ? sortedPoints.get(0) : null;
    }
}
