/*
 * Plain holder for a payment-check result: a cashier bill number, a pay token, a flag telling
 * whether payment is needed, and a trade type. It is not Parcelable and has only getters and
 * setters, so every field keeps its Java default until it is set.
 */
package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

@Keep
public class CheckPayStatus {

    private String cashierBillNo;
    private String payToken;
    private boolean needPayFlag;
    private int tradeType;

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public boolean isNeedPayFlag() {
        return needPayFlag;
    }

    public void setNeedPayFlag(boolean needPayFlag) {
        this.needPayFlag = needPayFlag;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
