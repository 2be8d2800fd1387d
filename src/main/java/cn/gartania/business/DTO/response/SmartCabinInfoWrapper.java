/*
 * Container protected by @Keep that pairs a SmartCarService with a VehicleControlInfo through
 * plain getters and setters. The two are stored independently, and either stays null when not set.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SmartCabinInfoWrapper implements Serializable {
    private SmartCarService smartCarService;

    private VehicleControlInfo vehicleControlInfo;

    public SmartCarService getSmartCarService() {
        return smartCarService;
    }

    public VehicleControlInfo getVehicleControlInfo() {
        return vehicleControlInfo;
    }

    public void setSmartCarService(SmartCarService smartCarService) {
        this.smartCarService = smartCarService;
    }

    public void setVehicleControlInfo(VehicleControlInfo vehicleControlInfo) {
        this.vehicleControlInfo = vehicleControlInfo;
    }
}
