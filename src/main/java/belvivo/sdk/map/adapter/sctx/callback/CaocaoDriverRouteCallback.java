package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;

import java.util.List;

/**
 * What the driver's route display sees. By default the SDK's own route choice stands and over-speed
 * records are dropped.
 */
public interface CaocaoDriverRouteCallback {

    void onError(int errorCode, String errorDesc);

    void onCalculateRouteSuccess(int[] ids);

    void onCalculateRouteFailure();

    default boolean onSelectRoute(List<CaoCaoNaviPathInfo> paths) {
        return false;
    }

    void onArrivePickUpPosition();

    void onArriveWayPoint(CaocaoWayPointInfo wayPoint);

    void onArriveDestination();

    void onRouteStatusChange(float progress, long remainLength, float remainTime, long estimatedArrivalTime);

    default void onOnceOverSpeed(CaocaoOnceOverSpeedInfo overSpeed) {
    }
}
