/*
 * Carries nine device and app strings. The constructor sets all nine at once, and afterwards each
 * can be read or replaced on its own through its getter and setter. No field is validated, derived
 * or combined with another.
 */
package cn.gartania.main.dto;

/**
 * Declaring a constructor means Java adds no no-argument one, so every instance must be built with
 * all nine values.
 */
public class AppInfo {

    private String deviceId;
    private String androidId;
    private String mpType;
    private String mpModal;
    private String mpBrand;
    private String osVersion;
    private String appVersion;
    private String randomId;
    private String imei;

    /**
     * Arguments are taken by position in the same order as the field declarations. All nine are
     * String, so two swapped arguments at a call site still compile. Any argument may be null and
     * is stored as given.
     */
    public AppInfo(String deviceId, String androidId, String mpType, String mpModal, String mpBrand, String osVersion, String appVersion, String randomId, String imei) {
        this.deviceId = deviceId;
        this.androidId = androidId;
        this.mpType = mpType;
        this.mpModal = mpModal;
        this.mpBrand = mpBrand;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.randomId = randomId;
        this.imei = imei;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getImei() {
        return this.imei;
    }

    public String getMpBrand() {
        return this.mpBrand;
    }

    public String getMpModal() {
        return this.mpModal;
    }

    public String getMpType() {
        return this.mpType;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getRandomId() {
        return this.randomId;
    }

    /**
     * Each setter replaces one value and leaves the other eight untouched.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMpBrand(String mpBrand) {
        this.mpBrand = mpBrand;
    }

    public void setMpModal(String mpModal) {
        this.mpModal = mpModal;
    }

    public void setMpType(String mpType) {
        this.mpType = mpType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
}
