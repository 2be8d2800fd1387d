/*
 * Serializable container that sits an ExtOrderDetail beside a SwitchRouteResult. The class never
 * sets or checks either field itself, so each stays null until its setter is called.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtBizData implements Serializable {
    private ExtOrderDetail orderDetail;
    private SwitchRouteResult switchRouteResult;

    public ExtOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public SwitchRouteResult getSwitchRouteResult() {
        return switchRouteResult;
    }

    public void setOrderDetail(ExtOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSwitchRouteResult(SwitchRouteResult switchRouteResult) {
        this.switchRouteResult = switchRouteResult;
    }
}
