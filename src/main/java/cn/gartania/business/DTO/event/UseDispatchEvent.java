/*
 * Holds an action and a driver number as public strings, stored unchecked and null allowed.
 */
package cn.gartania.business.DTO.event;

public class UseDispatchEvent {

    public String action;
    public String driverNo;

    public UseDispatchEvent(String action, String driverNo) {
        this.action = action;
        this.driverNo = driverNo;
    }
}
