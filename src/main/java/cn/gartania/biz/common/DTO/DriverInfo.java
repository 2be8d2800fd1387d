/*
 * Plain public-field record of the driver, car and contact people for one order, with no methods;
 * every field is read and written directly.
 */
package cn.gartania.biz.common.DTO;

public class DriverInfo {
    public boolean canContactDriver;
    public String carNum;
    public String driverPhone;
    public String carName;
    public String driverName;
    public String orderNo;
    public String driverPhoto;
    public int orderState;
    public String whoTel;
    public String whoName;
    public String driverNo;
    public int  orderType;
    public int driverType;
    public boolean hasComplained;
    public String ratedCount;
}
