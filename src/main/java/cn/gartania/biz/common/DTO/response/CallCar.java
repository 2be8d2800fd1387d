/*
 * Carries the result of one request as plain values: an order number, several timing fields and a
 * message string, read and written only through accessors. As a Serializable class whose fields
 * are all primitives or a String, it goes through default Java serialization whole.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class CallCar implements Serializable {

    private long dispatchedTime;
    private long moreCallWaitTime;
    private long orderNo;
    private long orderTime;
    /**
     * remainTime and waitTime are ints, while the other time fields are longs; the code fixes no
     * unit for any of them.
     */
    private int remainTime;
    private String repeatCallMsg;
    private int waitTime;

    public long getDispatchedTime() {
        return dispatchedTime;
    }

    public long getMoreCallWaitTime() {
        return moreCallWaitTime;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public String getRepeatCallMsg() {
        return repeatCallMsg;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setDispatchedTime(long dispatchedTime) {
        this.dispatchedTime = dispatchedTime;
    }

    public void setMoreCallWaitTime(long moreCallWaitTime) {
        this.moreCallWaitTime = moreCallWaitTime;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setRepeatCallMsg(String repeatCallMsg) {
        this.repeatCallMsg = repeatCallMsg;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
