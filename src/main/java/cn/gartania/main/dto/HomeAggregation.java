/*
 * Bundles three results into one holder: a list of CommonRoutes, a SensitiveOrder and an
 * UnfinishorderList. Each is null until its setter runs.
 */
package cn.gartania.main.dto;

import java.util.ArrayList;

public class HomeAggregation {
    /**
     * Declared as ArrayList, not List. The getter hands out this same list, so changes made
     * through it alter this holder.
     */
    private ArrayList<CommonRoutes> customerRouteVos;
    private SensitiveOrder sensitiveOrderVo;
    private UnfinishorderList multiOrderVo;

    public ArrayList<CommonRoutes> getCustomerRouteVos() {
        return this.customerRouteVos;
    }

    public UnfinishorderList getMultiOrderVo() {
        return this.multiOrderVo;
    }

    public SensitiveOrder getSensitiveOrderVo() {
        return this.sensitiveOrderVo;
    }

    public void setCustomerRouteVos(ArrayList<CommonRoutes> customerRouteVos) {
        this.customerRouteVos = customerRouteVos;
    }

    public void setMultiOrderVo(UnfinishorderList multiOrderVo) {
        this.multiOrderVo = multiOrderVo;
    }

    public void setSensitiveOrderVo(SensitiveOrder sensitiveOrderVo) {
        this.sensitiveOrderVo = sensitiveOrderVo;
    }
}
