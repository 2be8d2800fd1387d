package app.endpoint.recommend.control.selector;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;

import java.util.List;

/**
 * Picks the drop-off point among the sorted ones, or null for none.
 */
public interface PointSelector {

    AEndPoint select(List<AEndPoint> sortedPoints, CaocaoMap map);
}
