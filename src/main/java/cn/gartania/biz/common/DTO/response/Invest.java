/*
 * Carries six payment-related values as plain fields with no checks; any field never set stays
 * null, or 0 for rechargeTime.
 */
package cn.gartania.biz.common.DTO.response;

public class Invest {
    private String bizAttach;
    private String callbackUrl;
    /**
     * cashierPayNo and payCashierNo are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private String cashierPayNo;
    private String payCashierNo;
    private String payInfo;
    /**
     * Stored as a primitive long, so an absent value reads as 0 rather than null.
     */
    private long rechargeTime;

    public String getBizAttach() {
        return this.bizAttach;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getCashierPayNo() {
        return this.cashierPayNo;
    }

    public String getPayCashierNo() {
        return this.payCashierNo;
    }

    public String getPayInfo() {
        return this.payInfo;
    }

    public long getRechargeTime() {
        return this.rechargeTime;
    }

    public void setBizAttach(String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setPayCashierNo(String payCashierNo) {
        this.payCashierNo = payCashierNo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setRechargeTime(long rechargeTime) {
        this.rechargeTime = rechargeTime;
    }
}
