/*
 * Holds two groups of state as plain fields: a flashing group of frequency, four image strings,
 * result, status and time, and a wifi group of ip, link time, password, port, ssid and status.
 * Each field is read and written only through its own getter and setter, with no checks or
 * conversions between them. Being Serializable and marked @Keep, the class keeps its declared
 * class and member names when the app is shrunk.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @description: 车载信息
 */
@Keep
public class SmartCarExtInfo implements Serializable {
    /**
     * Four int codes, 0 through 3, but nothing in this class compares flashingResult against them,
     * so any int can be stored. A fresh instance has flashingResult 0, which is the same number as
     * FLASH_RESULT_FAILED and not FLASH_RESULT_DEF (2).
     */
    public static final int FLASH_RESULT_FAILED = 0;
    public static final int FLASH_RESULT_SUCCESS = 1;
    public static final int FLASH_RESULT_DEF = 2;
    public static final int FLASH_RESULT_ING = 3;
    /**
     * Primitive ints, and the long flashingTime below, read 0 until their setters run, so an unset
     * value cannot be told apart from a real 0.
     */
    private int flashingFrequency;
    private String flashingOpenQuickImage;
    private String flashingOpenSlowImage;
    private String flashingPopupsImage1;
    private String flashingPopupsImage2;
    /**
     * 调光结果
     */
    private int flashingResult;
    /**
     * 调光状态
     */
    private int flashingStatus;
    /**
     * This time is a long while wifiLinkTime is a String, so readers must handle the two
     * differently; no unit is fixed in this class.
     */
    private long flashingTime;
    private String wifiIp;
    private String wifiLinkTime;
    private String wifiPassword;
    /**
     * The port is kept as text, so any numeric use needs parsing that copes with null or
     * non-numeric values.
     */
    private String wifiPort;
    private String wifiSsid;
    private String wifiStatus;

    public int getFlashingFrequency() {
        return flashingFrequency;
    }

    public String getFlashingOpenQuickImage() {
        return flashingOpenQuickImage;
    }

    public String getFlashingOpenSlowImage() {
        return flashingOpenSlowImage;
    }

    public String getFlashingPopupsImage1() {
        return flashingPopupsImage1;
    }

    public String getFlashingPopupsImage2() {
        return flashingPopupsImage2;
    }

    public int getFlashingResult() {
        return flashingResult;
    }

    public int getFlashingStatus() {
        return flashingStatus;
    }

    public long getFlashingTime() {
        return flashingTime;
    }

    public String getWifiIp() {
        return wifiIp;
    }

    public String getWifiLinkTime() {
        return wifiLinkTime;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiPort() {
        return wifiPort;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setFlashingFrequency(int flashingFrequency) {
        this.flashingFrequency = flashingFrequency;
    }

    public void setFlashingOpenQuickImage(String flashingOpenQuickImage) {
        this.flashingOpenQuickImage = flashingOpenQuickImage;
    }

    public void setFlashingOpenSlowImage(String flashingOpenSlowImage) {
        this.flashingOpenSlowImage = flashingOpenSlowImage;
    }

    public void setFlashingPopupsImage1(String flashingPopupsImage1) {
        this.flashingPopupsImage1 = flashingPopupsImage1;
    }

    public void setFlashingPopupsImage2(String flashingPopupsImage2) {
        this.flashingPopupsImage2 = flashingPopupsImage2;
    }

    public void setFlashingResult(int flashingResult) {
        this.flashingResult = flashingResult;
    }

    public void setFlashingStatus(int flashingStatus) {
        this.flashingStatus = flashingStatus;
    }

    public void setFlashingTime(long flashingTime) {
        this.flashingTime = flashingTime;
    }

    public void setWifiIp(String wifiIp) {
        this.wifiIp = wifiIp;
    }

    public void setWifiLinkTime(String wifiLinkTime) {
        this.wifiLinkTime = wifiLinkTime;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiPort(String wifiPort) {
        this.wifiPort = wifiPort;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }
}
