/*
 * Receives the passenger-side route choices as CaocaoNaviPathInfo lists, the route put in focus,
 * and errors with a code and text.
 */
package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;

import java.util.List;

/**
 * The passenger's choice among the routes offered.
 */
public interface CaocaoPassengerSelectRouteCallback {

    boolean onSelectRoute(List<CaocaoNaviPathInfo> paths);

    void onFocusRoute(CaocaoNaviPathInfo path);

    void onError(int errorCode, String error);
}
