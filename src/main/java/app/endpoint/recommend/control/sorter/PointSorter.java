package app.endpoint.recommend.control.sorter;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * Orders the drop-off points for the picker, from the place asked about.
 */
public interface PointSorter {

    List<AEndPoint> sort(List<AEndPoint> points, CaocaoLatLng from, CaocaoMap map);
}
