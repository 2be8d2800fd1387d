package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The passenger's route display of one order: the car, the pick-up and drop-off points and the way
 * between, refreshed from the driver's position.
 */
public interface CaocaoPassengerRouteManager {

    void setOrderProperty(CaocaoOrderProperty property, CaocaoLatLng start, CaocaoLatLng end, String startName, String endName);

    /**
     * 1 driver coming to the pick-up point, 2 driver waiting there, 3 on the way to the drop-off point.
     */
    void setOrderState(int state);

    void setDriverPositionCallback(CaocaoDriverPositionCallback callback);

    void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback callback);

    void setRefreshTrackInterval(int millis);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setWalkRouteLineEnable(boolean enable);

    void setDownmodeTryLimit(int limit);

    void setAutoZoomToSpanEnable(boolean enable);

    void setForceZoomToSpanWhenRouteUpdate(boolean force);

    void setDrawPassedTrace(boolean draw);

    void setServiceStartTime(long time);

    void zoomToSpan();

    CaocaoMarker getCarMarker();

    CaocaoMarker getStartPointMarker();

    CaocaoMarker getEndPointMarker();

    void destroy();
}
