/*
 * Adapts AMap passenger route-selection events to this SDK's CaocaoPassengerSelectRouteCallback.
 * The constructor builds an i.a_2 that forwards selection, focus and error events, converting each
 * e_2 route into a CaocaoNaviPathInfo through naviPathInfoConvert. getReal and setReal expose and
 * swap that object. Unlike the other route adapters, this class has no event methods of its own.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;
import belvivo.sdk.map.base.intef.IMapReal;

import com.amap.sctx.e_2;
import com.amap.sctx.i;

import java.util.ArrayList;
import java.util.List;

public class APassengerSelectRouteCallback implements IMapReal<APassengerSelectRouteCallback, i.a_2> {

    private i.a_2 passengerRouteSelectCallback;

    public APassengerSelectRouteCallback(final CaocaoPassengerSelectRouteCallback caocaoPassengerSelectRouteCallback) {
        passengerRouteSelectCallback = new i.a_2() {
            @Override
            public boolean onSelectRoute(List<e_2> naviPathInfos) {
                // The list is sized to the input and keeps its order. The SDK callback's boolean
                // goes back to the AMap side unchanged.
                List<CaocaoNaviPathInfo> infos = new ArrayList<>(naviPathInfos.size());
                for (e_2 info : naviPathInfos) {
                    infos.add(naviPathInfoConvert(info));
                }
                return caocaoPassengerSelectRouteCallback.onSelectRoute(infos);
            }

            @Override
            public void onFocusRoute(e_2 naviPathInfo) {
                caocaoPassengerSelectRouteCallback.onFocusRoute(naviPathInfoConvert(naviPathInfo));
            }

            @Override
            public void onError(int errorCode, String error) {
                caocaoPassengerSelectRouteCallback.onError(errorCode, error);
            }
        };
    }

    /**
     * Copies six fields by accessor: a to distance, b to estimated time, c to label, e to route
     * id, f to toll cost and g to traffic light count. A null route gives null, so a null entry
     * stays null in the list and a null focus is passed on as null.
     */
    private CaocaoNaviPathInfo naviPathInfoConvert(e_2 naviPathInfo) {
        if (naviPathInfo == null) {
            return null;
        }

        CaocaoNaviPathInfo info = new CaocaoNaviPathInfo();

        info.setDistance(naviPathInfo.a());
        info.setEstimatedTime(naviPathInfo.b());
        info.setLabel(naviPathInfo.c());
        info.setRouteId(naviPathInfo.e());
        info.setTollCost(naviPathInfo.f());
        info.setTrafficLightCount(naviPathInfo.g());
        return info;
    }

    @Override
    public i.a_2 getReal() {
        return passengerRouteSelectCallback;
    }

    @Override
    public APassengerSelectRouteCallback setReal(i.a_2 real) {
        this.passengerRouteSelectCallback = real;
        return this;
    }
}
