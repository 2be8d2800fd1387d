/*
 * Holds four int status codes and a nested TravelGuardInfo, with a getter and setter for each. It
 * shares emerStatus, tapeAuthStatus, womanNightProtectStatus and travelGuardInfo with
 * SecurityBeforeTravelNode and adds tapeStatus.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityStaticAbilityDTO implements Serializable {

    /**
     * The int fields have no access modifier, so classes in this package can read or write them
     * directly, bypassing the setters; only travelGuardInfo is private.
     */
    int emerStatus;
    int tapeAuthStatus;
    int tapeStatus;
    private TravelGuardInfo travelGuardInfo;
    int womanNightProtectStatus;

    public int getEmerStatus() {
        return emerStatus;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    public int getTapeStatus() {
        return tapeStatus;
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

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTapeStatus(int tapeStatus) {
        this.tapeStatus = tapeStatus;
    }

    public void setTravelGuardInfo(TravelGuardInfo travelGuardInfo) {
        this.travelGuardInfo = travelGuardInfo;
    }

    public void setWomanNightProtectStatus(int womanNightProtectStatus) {
        this.womanNightProtectStatus = womanNightProtectStatus;
    }

}
