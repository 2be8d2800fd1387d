/*
 * Describes one driver entry: a long driverNo, two doubles lt and lg, a double direction and an
 * icon String. Every accessor reads or writes its field unchecked, so numeric fields read 0 and
 * the icon reads null until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class NearDriversBean implements Serializable {
    /**
     * Here driverNo is a long, while ImListMessage.ListBean stores its driverNo as a String.
     */
    private long driverNo;
    private double lt;
    private double lg;
    private double direction;
    private String icon;

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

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

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
