package recommend.endpoint.core;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

/**
 * The drop-off point chosen, by snapping, in the picker or by a tap.
 */
public interface EndPointSelectListener {

    void onEndPointSelected(AEndPoint point);
}
