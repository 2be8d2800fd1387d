/*
 * Holds four int status codes, a progress description and a nested TravelGuardInfo, each with one
 * getter and setter. SecurityDialogInfoDTO keeps one of these as inlineSecurityCapability.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityBeforeTravelNode implements Serializable {

    /**
     * None of the int codes in this class has its values defined here, and each reads 0 until its
     * setter is called.
     */
    private int emerStatus;
    private String progressDesc;
    private int progressType;
    private int tapeAuthStatus;
    /**
     * Stays null when never set, so readers must check it before use; SecurityStaticAbilityDTO
     * holds the same type.
     */
    private TravelGuardInfo travelGuardInfo;
    private int womanNightProtectStatus;

    public int getEmerStatus() {
        return emerStatus;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    public TravelGuardInfo getTravelGuardInfo() {
        return travelGuardInfo;
    }

    public int getWomanNightProtectStatus() {
        return womanNightProtectStatus;
    }

    public void setEmerStatus(int emerStatus) {
        this.emerStatus = emerStatus;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTravelGuardInfo(TravelGuardInfo travelGuardInfo) {
        this.travelGuardInfo = travelGuardInfo;
    }

    public void setWomanNightProtectStatus(int womanNightProtectStatus) {
        this.womanNightProtectStatus = womanNightProtectStatus;
    }
}
