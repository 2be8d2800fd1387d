/*
 * Contract for planning, drawing and selecting routes, implemented by the single-route,
 * multi-route and empty planners. planRoute reports through the RouteListener given to
 * setListener, and onDestroy ends any pending work.
 */
package cn.gartania.business.module.confirm.route;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.business.module.confirm.ConfirmFragment;

import java.util.HashMap;

public interface RouteController {

    interface RouteListener {
        void onRouteReady();

        void onRouteError(Throwable e);
    }

    void clear();

    String getRouteId();

    void redraw();

    void planRoute(CallBean callBean, ConfirmFragment fragment);

    HashMap<String, String> getPathParams();

    void onPolylineClick(CaocaoPolyline polyline);

    void setListener(RouteListener listener);

    int getRouteType();

    void onDestroy();
}
