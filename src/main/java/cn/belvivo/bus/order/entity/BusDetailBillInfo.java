/*
 * Holds the bill figures of an order detail as plain fields with getters and setters: four int
 * amounts (totalFee, breachFee, refundFee, packageFee), two int refund codes and one text field.
 * It has no logic or checks, so unset ints read as 0 and refundContent reads as null. @Keep stops
 * code shrinking from removing or renaming the class and its members, which matters when they are
 * filled by name.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

@Keep
public class BusDetailBillInfo {

    private int totalFee;
    private int breachFee;
    private int refundFee;
    private int packageFee;
    /**
     * refundStatus and refundCode are raw ints, and no allowed values are defined or checked here.
     */
    private int refundStatus;
    private int refundCode;
    private String refundContent;

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getBreachFee() {
        return breachFee;
    }

    public void setBreachFee(int breachFee) {
        this.breachFee = breachFee;
    }

    public int getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(int refundFee) {
        this.refundFee = refundFee;
    }

    public int getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(int packageFee) {
        this.packageFee = packageFee;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(int refundCode) {
        this.refundCode = refundCode;
    }

    public String getRefundContent() {
        return refundContent;
    }

    public void setRefundContent(String refundContent) {
        this.refundContent = refundContent;
    }
}
