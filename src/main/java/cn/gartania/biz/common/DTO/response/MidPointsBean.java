/*
 * Holds one point as two doubles, lt and lg, each read and replaced directly with no range check;
 * both read 0.0 until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class MidPointsBean implements Serializable {
    private double lt;
    private double lg;

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getLg() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }
}
