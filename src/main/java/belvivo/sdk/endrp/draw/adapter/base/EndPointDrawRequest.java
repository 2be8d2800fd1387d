package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * What a point strategy draws: the fence, its points, whether stopping inside is forbidden, the answer
 * they came in, and the place the points are sorted from.
 */
public class EndPointDrawRequest {

    private final DrawFence fence;
    private final List<AEndPoint> endPoints;
    private final boolean limitArea;
    private final RpEndInfo recommendData;
    private final CaocaoLatLng sortFrom;

    public EndPointDrawRequest(DrawFence fence, List<AEndPoint> endPoints, boolean limitArea, RpEndInfo recommendData,
                               CaocaoLatLng sortFrom) {
        this.fence = fence;
        this.endPoints = endPoints;
        this.limitArea = limitArea;
        this.recommendData = recommendData;
        this.sortFrom = sortFrom;
    }

    public DrawFence getFence() {
        return fence;
    }

    public List<AEndPoint> getEndPoints() {
        return endPoints;
    }

    public boolean isLimitArea() {
        return limitArea;
    }

    public RpEndInfo getRecommendData() {
        return recommendData;
    }

    public CaocaoLatLng getSortFrom() {
        return sortFrom;
    }
}
