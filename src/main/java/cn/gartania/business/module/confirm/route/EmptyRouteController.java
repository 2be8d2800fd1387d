/*
 * RouteController that plans and draws nothing. planRoute only tells the listener, if one is set,
 * that the route is ready, so the caller's flow goes on without a map route. It returns no route
 * id, an empty parameter map and route type -1.
 */
package cn.gartania.business.module.confirm.route;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.business.module.confirm.ConfirmFragment;

import java.util.HashMap;

public class EmptyRouteController implements RouteController {
    private RouteListener listener;

    @Override
    public void clear() {
    }

    @Override
    public String getRouteId() {
        return null;
    }

    @Override
    public void redraw() {
    }

    /**
     * If no listener was set beforehand, this call has no effect.
     */
    @Override
    public void planRoute(CallBean callBean, ConfirmFragment fragment) {
        if (this.listener != null) {
            this.listener.onRouteReady();
        }
    }

    @Override
    public HashMap<String, String> getPathParams() {
        return new HashMap<>();
    }

    @Override
    public void onPolylineClick(CaocaoPolyline polyline) {
    }

    @Override
    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRouteType() {
        return -1;
    }

    @Override
    public void onDestroy() {
    }
}
