package recommend.endpoint.core;

import androidx.annotation.Nullable;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndPointResult;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * A drop-off point query: asked, answered (nulls when the place is in no fence or the query failed), and
 * where the drop-off place ended.
 */
public interface EndPointListener {

    void onStartLoading(CaocaoLatLng location);

    void onEndPointsLoaded(@Nullable CaocaoLatLng location, @Nullable RpEndInfo info, @Nullable List<AEndPoint> endPoints);

    void onEndPointResult(EndPointResult result);
}
