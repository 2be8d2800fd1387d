package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Extra parameters of the smart-car query, sent as JSON (the car's WiFi name).
 */
@Keep
public class ExtParamMap implements Serializable {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
