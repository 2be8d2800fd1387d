package com.belvivo.im.imui.bean;

/**
 * The rent part of an order's extendInfo, which carries the car.
 */
public class IMRentInfo {
    private IMCarInfo carInfoDTO;

    public IMCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public void setCarInfoDTO(IMCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }
}
