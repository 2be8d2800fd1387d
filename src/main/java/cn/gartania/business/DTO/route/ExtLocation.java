/*
 * Serializable holder for four double coordinates describing an order's start and end. Each value
 * reads 0.0 until set, and the getters return exactly what the setters stored.
 */
package cn.gartania.business.DTO.route;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtLocation implements Serializable {
    /**
     * The end pair and the start pair are independent fields. Nothing here keeps them consistent
     * with each other or checks their range.
     */
    private double orderEndLg;
    private double orderEndLt;
    private double orderStartLg;
    private double orderStartLt;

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
}
