/*
 * Carries a single string, driverVirtualPhone, read and written through a getter and setter with
 * no checks.
 */
package cn.gartania.biz.common.DTO.response;

public class DriverInfoPhone {

    private String driverVirtualPhone;

    public String getDriverVirtualPhone() {
        return this.driverVirtualPhone;
    }

    public void setDriverVirtualPhone(String driverVirtualPhone) {
        this.driverVirtualPhone = driverVirtualPhone;
    }
}
