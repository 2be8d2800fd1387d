package app.endpoint.recommend;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

import java.util.List;

/**
 * The drop-off points in their new order after a choice.
 */
public interface EndPointsCallback {

    void onEndPointsUpdated(List<AEndPoint> points);
}
