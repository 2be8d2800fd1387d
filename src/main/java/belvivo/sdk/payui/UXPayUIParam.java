/*
 * Serializable bean the host fills and hands to the cashier sheet, holding plain getters and
 * setters and no logic. toString lists the bill and order numbers, business line, trade type, sub
 * pay type and base address. It leaves out the terminal type, app version, device id, city code,
 * user number and wallet line.
 */
package belvivo.sdk.payui;

import java.io.Serializable;

/**
 * What the host hands the cashier sheet: the bill to pay, the business line and the backend's
 * base address. subPayType names a phone maker's pay ("24" Huawei, "25" Mi, "26" Samsung).
 */
public class UXPayUIParam implements Serializable {
    private String billNo;
    private String orderNo;
    private int bizLine;
    private int terminalType;
    private int tradeType;
    /**
     * Kept as a String code rather than a number, e.g. "24"; compare it as text.
     */
    private String subPayType;
    private String appVersion;
    private String deviceId;
    private String cityCode;
    private String userNo;
    /**
     * The backend address the sheet's calls go to.
     */
    private String baseUrl;
    /**
     * An empty string means no marketing line is shown.
     */
    private String walletAttachString;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getBizLine() {
        return bizLine;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A marketing line shown after the wallet's title; empty for none. */
    public String getWalletAttachString() {
        return walletAttachString;
    }

    public void setWalletAttachString(String walletAttachString) {
        this.walletAttachString = walletAttachString;
    }

    @Override
    public String toString() {
        // Only some fields are printed, so log output never shows the device id or user number.
        return "UXPayUIParam{billNo='" + billNo + "', orderNo='" + orderNo + "', bizLine=" + bizLine
                + ", tradeType=" + tradeType + ", subPayType='" + subPayType + "', baseUrl='" + baseUrl + "'}";
    }
}
