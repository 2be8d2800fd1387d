/*
 * A mutable status snapshot for an order: status code, arrival and driver-revoke times, wait
 * minutes, revoke reason and who revoked, a message to show, and whether the driver may cancel. It
 * uses plain accessors with no logic.
 */
package cn.gartania.biz.common.DTO.response;

public class OrderStatus {

    private long arrivedTime;
    private long driverRevokeTime;
    /**
     * Stored and returned unchanged; no unit conversion or default other than 0 is applied here.
     */
    private long driverWaitMinute;
    /**
     * A byte, so only -128 to 127 fit, whereas OrderDetail stores its orderStatus as an int;
     * copying from there into here needs a cast.
     */
    private byte orderStatus;
    private String revokeReason;
    private int whoRevoke;
    private String showMsg;
    private boolean canDriverCancel;

    public long getArrivedTime() {
        return arrivedTime;
    }

    public long getDriverRevokeTime() {
        return driverRevokeTime;
    }

    public byte getOrderStatus() {
        return orderStatus;
    }

    public String getRevokeReason() {
        return revokeReason;
    }

    public int getWhoRevoke() {
        return whoRevoke;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setDriverRevokeTime(long driverRevokeTime) {
        this.driverRevokeTime = driverRevokeTime;
    }

    public void setOrderStatus(byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRevokeReason(String revokeReason) {
        this.revokeReason = revokeReason;
    }

    public void setWhoRevoke(int whoRevoke) {
        this.whoRevoke = whoRevoke;
    }

    public boolean isCanDriverCancel() {
        return canDriverCancel;
    }

    public void setCanDriverCancel(boolean canDriverCancel) {
        this.canDriverCancel = canDriverCancel;
    }

    public long getDriverWaitMinute() {
        return driverWaitMinute;
    }

    public void setDriverWaitMinute(long driverWaitMinute) {
        this.driverWaitMinute = driverWaitMinute;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
