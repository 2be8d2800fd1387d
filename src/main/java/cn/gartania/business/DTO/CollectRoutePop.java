/*
 * Serializable payload that combines a title, a SwitchRouteResult and a nested order detail
 * holding start and end positions; it only stores these values for callers to read. The nested
 * class is static and itself Serializable. A CollectRoutePop therefore serializes whole, as long
 * as SwitchRouteResult is serializable too.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import cn.gartania.business.DTO.route.SwitchRouteResult;

import java.io.Serializable;

@Keep
public class CollectRoutePop implements Serializable {

    /**
     * Static nested, so it can be built and serialized without an outer instance. The start side
     * and the end side each pair a place string with two double values.
     */
    public static class CollectRouteOrderDetail implements Serializable{

        private String endLoc;

        /**
         * Double fields default to 0.0 when never set, so an unset value reads the same as a real
         * zero.
         */
        private double orderEndLg;

        private double orderEndLt;

        private double orderStartLg;

        private double orderStartLt;

        private String startLoc;

        public String getEndLoc() {
            return endLoc;
        }

        public double getOrderEndLg() {
            return orderEndLg;
        }

        public double getOrderEndLt() {
            return orderEndLt;
        }

        public double getOrderStartLg() {
            return orderStartLg;
        }

        public double getOrderStartLt() {
            return orderStartLt;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setOrderEndLg(double orderEndLg) {
            this.orderEndLg = orderEndLg;
        }

        public void setOrderEndLt(double orderEndLt) {
            this.orderEndLt = orderEndLt;
        }

        public void setOrderStartLg(double orderStartLg) {
            this.orderStartLg = orderStartLg;
        }

        public void setOrderStartLt(double orderStartLt) {
            this.orderStartLt = orderStartLt;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }
    }

    /**
     * Null until setOrderDetail is called; nothing in this class creates one.
     */
    private CollectRouteOrderDetail orderDetail;

    private SwitchRouteResult switchRouteResult;

    private String title;

    public CollectRouteOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public SwitchRouteResult getSwitchRouteResult() {
        return switchRouteResult;
    }

    public String getTitle() {
        return title;
    }

    public void setOrderDetail(CollectRouteOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setSwitchRouteResult(SwitchRouteResult switchRouteResult) {
        this.switchRouteResult = switchRouteResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
