/*
 * Holds a planned route as a chain of points and a parallel list of traffic colour values. The two
 * lists are set separately, and nothing checks that their lengths or alignment agree.
 */
package cn.gartania.business.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * @description：计划路径
 */
@Keep
public class TencentRelayPlanRouterInfo {
    private List<CaocaoLatLng> planRoutes; // 根据路况分色的点链
    private List<Integer> trafficInfos; // 路线路况颜色，对应planRoutes里面的点链

    public List<CaocaoLatLng> getPlanRoutes() {
        return planRoutes;
    }

    public List<Integer> getTrafficInfos() {
        return trafficInfos;
    }

    public void setPlanRoutes(List<CaocaoLatLng> planRoutes) {
        this.planRoutes = planRoutes;
    }

    public void setTrafficInfos(List<Integer> trafficInfos) {
        this.trafficInfos = trafficInfos;
    }
}
