/*
 * Adapts AMap driver-route events to this SDK's CaocaoDriverRouteCallback. The constructor builds
 * a d_2.a_2 whose methods convert each event's data into SDK model objects and pass it on. getReal
 * hands that object to the AMap side, and setReal can swap in another. The interface methods on
 * this class itself have empty bodies, so events reach the SDK callback only through the object
 * from getReal.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverRouteMLCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.sctx.d_2;
import com.amap.sctx.e_2;
import com.amap.sctx.f;
import com.amap.sctx.u;

import java.util.ArrayList;
import java.util.List;

public class ADriverRouteCallback implements CaocaoDriverRouteMLCallback<ADriverRouteCallback, d_2.a_2> {

    d_2.a_2 mDriverRouteCallback;

    public ADriverRouteCallback(final CaocaoDriverRouteCallback caocaoDriverRouteCallback) {
        // Expects a non-null callback, because every event below calls it directly.
        mDriverRouteCallback = new d_2.a_2() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                caocaoDriverRouteCallback.onError(errorCode, errorDesc);
            }

            @Override
            public void onCalculateRouteSuccess(int[] ids) {
                caocaoDriverRouteCallback.onCalculateRouteSuccess(ids);
            }

            @Override
            public void onCalculateRouteFailure() {
                caocaoDriverRouteCallback.onCalculateRouteFailure();

            }

            @Override
            public boolean onSelectRoute(List<e_2> pathInfoList) {

                // Builds one CaoCaoNaviPathInfo per entry, in the same order, passing accessors a,
                // b, e, f, g and c in that order. The SDK callback's boolean answer goes back to
                // the AMap side unchanged.
                List<CaoCaoNaviPathInfo> naviPathInfos = new ArrayList<>();
                for (e_2 e : pathInfoList) {
                    naviPathInfos.add(new CaoCaoNaviPathInfo(e.a(), e.b(), e.e(), e.f(), e.g(), e.c()));
                }
                return caocaoDriverRouteCallback.onSelectRoute(naviPathInfos);
            }

            @Override
            public void onArrivePickUpPosition() {
                caocaoDriverRouteCallback.onArrivePickUpPosition();
            }

            @Override
            public void onArriveWayPoint(u wayPoint) {
                // The position comes from wayPoint.a(), the type from c() and the user id from
                // d().
                CaocaoWayPointInfo caocaoWayPointInfo = new CaocaoWayPointInfo();
                caocaoWayPointInfo.setPosition(new CaocaoLatLng(wayPoint.a().latitude,wayPoint.a().longitude));
                caocaoWayPointInfo.setType(wayPoint.c());
                caocaoWayPointInfo.setUserId(wayPoint.d());
                caocaoDriverRouteCallback.onArriveWayPoint(caocaoWayPointInfo);

            }

            @Override
            public void onArriveDestination() {
                caocaoDriverRouteCallback.onArriveDestination();

            }

            @Override
            public void onRouteStatusChange(float progress, long remainLength, float remainTime, long estimatedArrivalTime) {
                caocaoDriverRouteCallback.onRouteStatusChange(progress, remainLength, remainTime, estimatedArrivalTime);
            }

            @Override
            public void onOnceOverSpeed(f overSpeed) {
                // Duration, start time and average speed are always copied. The start and end
                // points are set only when present, so a missing point leaves that field unset on
                // the info object.
                CaocaoOnceOverSpeedInfo caocaoOnceOverSpeedInfo = new CaocaoOnceOverSpeedInfo();
                caocaoOnceOverSpeedInfo.setOverSpeedDuration(overSpeed.d);
                caocaoOnceOverSpeedInfo.setStartOverSpeedTime(overSpeed.c);
                caocaoOnceOverSpeedInfo.setAverageSpeed(overSpeed.e);
                if (overSpeed.a != null) {
                    caocaoOnceOverSpeedInfo.setStartLatlng(new CaocaoLatLng(overSpeed.a.latitude, overSpeed.a.longitude));
                }

                if (overSpeed.b != null) {
                    caocaoOnceOverSpeedInfo.setEndLatlng(new CaocaoLatLng(overSpeed.b.latitude, overSpeed.b.longitude));
                }

                caocaoDriverRouteCallback.onOnceOverSpeed(caocaoOnceOverSpeedInfo);
            }

        };
    }

    @Override
    public d_2.a_2 getReal() {
        return mDriverRouteCallback;
    }

    @Override
    public ADriverRouteCallback setReal(d_2.a_2 real) {
        mDriverRouteCallback = real;
        return this;
    }


    /**
     * The empty bodies below only satisfy the interface; nothing here calls through to the SDK
     * callback.
     */
    @Override
    public void onError(int errorCode, String errorDesc) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure() {

    }

    @Override
    public void onArrivePickUpPosition() {

    }

    @Override
    public void onArriveWayPoint(CaocaoWayPointInfo caocaoWayPointInfo) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onRouteStatusChange(float progress, long remainLength, float remainTime, long estimatedArrivalTime) {

    }
}
