/*
 * Carries one order's data as a Serializable record: ids for the order, customer and driver,
 * contact details, start, end and live driver coordinates, timing, fee, car and driver profile,
 * and several flags. Every field is private and has a getter and a setter that read or assign it
 * directly, with no checks or derived values, so the object holds whatever the last setter wrote.
 * Longitude and latitude are kept as separate doubles (the Lg and Lt pairs), times appear both as
 * Date and as long, and several type codes are stored in byte fields.
 */
package cn.gartania.commom.DTO.response;

import java.io.Serializable;
import java.util.Date;

public class OrderMessage  implements Serializable {
    /**
     * 订单号
     */
    private long orderNo;
    /**
     * A long like orderNo and driverNo, so id values beyond the int range fit; it reads 0 until
     * set.
     */
    private long customerNo;
    /**
     * 司机号
     */
    private long driverNo;
    /**
     * 司机电话
     */
    private String driverPhone;

    /**
     * 乘客电话
     */
    private String customerMobile;


    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 客户终端ID
     */
    private String customerDeviceId;
    /**
     * 出发点经度
     */
    private double orderStartLg;
    /**
     * 出发点纬度
     */
    private double orderStartLt;
    /**
     * 结束点经度
     */
    private double orderEndLg;
    /**
     * 结束点纬度
     */
    private double orderEndLt;
    /**
     * 司机实时位置经度
     */
    private double driverTimeLg;
    /**
     * 司机实时位置纬度
     */
    private double driverTimeLt;
    /**
     * 行程出发地
     */
    private String startLoc;
    /**
     * 行程目的地
     */
    private String endLoc;
    /**
     * costCity and cityName are separate Strings with separate accessors, and setting one never
     * fills the other.
     */
    private String costCity;
    private String cityName;
    /**
     * 行程开始时间
     */
    private Date useTime;
    /**
     * 航班号
     */
    private String fltNo;
    /**
     * An int code kept apart from the byte serviceType and realServiceType fields below; none of
     * the three is derived from another.
     */
    private int lineType;
    /**
     * 司机车牌号
     */
    private String carNumber;
    /**
     * 司机车型
     */
    private String carType;
    /**
     * 起点区县
     */
    private String startDistrict;
    /**
     * 终点区县
     */
    private String endDistrict;
    /**
     * 预估里程数
     */
    private double estimateKm;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * carNo is an int while carNumber is a String; they are independent fields, and nothing here
     * keeps them consistent.
     */
    private int carNo;
    /**
     * 乘车人数
     */
    private int countPerson;
    /**
     * 客户要求
     */
    private String customerRequire;
    /**
     * 订单类别
     */
    private int orderType;
    /**
     * 客户投诉次数
     */
    private int customerComplaint;
    /**
     * 订单实际费用
     */
    private int totalFee;
    /**
     * 行程开始时间
     */
    private long startServiceTime;
    /**
     * 当前接单后总等待时间
     */
    private long driverWaitMinute;
    /**
     * 当前接单用户到达接单地预计到达时间
     */
    private long arrivedTime;
    /**
     * 多天用车总说明
     */
    private String dayDescription;
    /**
     * 多天用车日程
     */
    private String rentTimeDesc;
    /**
     * 线路类型
     */
    private byte serviceType;
    /**
     * 真实线路类型
     */
    private byte realServiceType;
    /**
     * 是否特殊路线
     */
    private byte specialLine;
    /**
     * 指派时间
     */
    private Date dispatchTime;
    /**
     * 车品牌
     */
    private String carBrand;
    /**
     * 车颜色
     */
    private String carColor;
    /**
     * 司机照片
     */
    private String driverPhoto;
    /**
     * 司机姓名
     */
    private String driverName;
    /**
     * Like the other int and byte codes in this class, origin is stored as given; the meaning of
     * each number is left to the code that sets and reads it.
     */
    private int origin;
    /**
     * 司机服务总单量
     **/
    private long driverTotalService;
    /**
     * 司机评价分数
     **/
    private double driverEvaluateRate;
    /**
     * 是否VIP司机
     **/
    private int driverVipFlag;
    /**
     * 该订单是否可以联系到司机
     **/
    private boolean canContactDriver;

    /**
     * orderStatusDesc is a String set independently of the int orderStatus, so the two can
     * disagree unless the caller sets both.
     */
    private String orderStatusDesc;
    /**
     * whoName and whoTel form a name and phone pair separate from customerName and customerMobile,
     * each with its own accessors.
     */
    private String whoName;
    private String whoTel;
    /**
     * owner and driverType are int codes that read 0 until set.
     */
    private int owner;

    private String carIcon;
    private int driverType;
    /**
     * canDriverCancel and canContactDriver are booleans, so both read false until set, and their
     * getters use the is prefix.
     */
    private boolean canDriverCancel;

    /**
     * Returns the long as stored; the class applies no unit conversion, so the caller must know
     * which unit was used when it was set.
     */
    public long getArrivedTime() {
        return arrivedTime;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public int getCarNo() {
        return carNo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCostCity() {
        return costCity;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public int getCustomerComplaint() {
        return customerComplaint;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public String getCustomerRequire() {
        return customerRequire;
    }

    public String getDayDescription() {
        return dayDescription;
    }

    /**
     * Returns the same Date instance that setDispatchTime stored, not a copy, so a caller that
     * mutates it also changes this order's value.
     */
    public Date getDispatchTime() {
        return dispatchTime;
    }

    public double getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    public String getDriverName() {
        return driverName;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public double getDriverTimeLg() {
        return driverTimeLg;
    }

    public double getDriverTimeLt() {
        return driverTimeLt;
    }

    public long getDriverTotalService() {
        return driverTotalService;
    }

    public int getDriverType() {
        return driverType;
    }

    public int getDriverVipFlag() {
        return driverVipFlag;
    }

    /**
     * Returns the raw long; nothing here converts it or checks it against the other time fields.
     */
    public long getDriverWaitMinute() {
        return driverWaitMinute;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public String getFltNo() {
        return fltNo;
    }

    public int getLineType() {
        return lineType;
    }

    public double getOrderEndLg() {
        return orderEndLg;
    }

    public double getOrderEndLt() {
        return orderEndLt;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public double getOrderStartLg() {
        return orderStartLg;
    }

    public double getOrderStartLt() {
        return orderStartLt;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrigin() {
        return origin;
    }

    public int getOwner() {
        return owner;
    }

    /**
     * Returns a byte, so a caller comparing it with int constants gets it widened with its sign;
     * values above 127 cannot be held.
     */
    public byte getRealServiceType() {
        return realServiceType;
    }

    public String getRentTimeDesc() {
        return rentTimeDesc;
    }

    public byte getServiceType() {
        return serviceType;
    }

    public byte getSpecialLine() {
        return specialLine;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public String getStartLoc() {
        return startLoc;
    }

    /**
     * A long, unlike useTime, which is a Date; the two are held and set separately, and nothing
     * keeps them in step.
     */
    public long getStartServiceTime() {
        return startServiceTime;
    }

    /**
     * Returns an int, so the fee holds no fractional part; it is not derived from estimateKm or
     * from any other field.
     */
    public int getTotalFee() {
        return totalFee;
    }

    /**
     * Returns the stored Date reference directly, the same way getDispatchTime does.
     */
    public Date getUseTime() {
        return useTime;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public boolean isCanContactDriver() {
        return canContactDriver;
    }

    public boolean isCanDriverCancel() {
        return canDriverCancel;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setCanContactDriver(boolean canContactDriver) {
        this.canContactDriver = canContactDriver;
    }

    public void setCanDriverCancel(boolean canDriverCancel) {
        this.canDriverCancel = canDriverCancel;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setCustomerComplaint(int customerComplaint) {
        this.customerComplaint = customerComplaint;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setCustomerRequire(String customerRequire) {
        this.customerRequire = customerRequire;
    }

    public void setDayDescription(String dayDescription) {
        this.dayDescription = dayDescription;
    }

    /**
     * Keeps the caller's Date reference without copying it; null is accepted and is later returned
     * by getDispatchTime.
     */
    public void setDispatchTime(Date dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    /**
     * Stores any double, including NaN or negative values; no range is enforced.
     */
    public void setDriverEvaluateRate(double driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    /**
     * The live driver point is split between setDriverTimeLg and setDriverTimeLt, so setting one
     * leaves the other at its old value, or at 0.0 if it was never set.
     */
    public void setDriverTimeLg(double driverTimeLg) {
        this.driverTimeLg = driverTimeLg;
    }

    public void setDriverTimeLt(double driverTimeLt) {
        this.driverTimeLt = driverTimeLt;
    }

    public void setDriverTotalService(long driverTotalService) {
        this.driverTotalService = driverTotalService;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public void setDriverVipFlag(int driverVipFlag) {
        this.driverVipFlag = driverVipFlag;
    }

    public void setDriverWaitMinute(long driverWaitMinute) {
        this.driverWaitMinute = driverWaitMinute;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    /**
     * A double, so fractional distances such as 12.5 are kept as given.
     */
    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * As with the start pair, the end point needs both setOrderEndLg and setOrderEndLt, and each
     * one alone changes only one coordinate.
     */
    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * Takes a byte, so a caller holding an int must cast it, and an int above 127 or below -128
     * wraps on that cast; for example, 200 becomes -56.
     */
    public void setRealServiceType(byte realServiceType) {
        this.realServiceType = realServiceType;
    }

    public void setRentTimeDesc(String rentTimeDesc) {
        this.rentTimeDesc = rentTimeDesc;
    }

    /**
     * The same byte parameter rule as setRealServiceType applies here; the two fields are set
     * independently.
     */
    public void setServiceType(byte serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * A byte flag rather than a boolean, so any value from -128 to 127 is stored, not only 0 and
     * 1.
     */
    public void setSpecialLine(byte specialLine) {
        this.specialLine = specialLine;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setStartServiceTime(long startServiceTime) {
        this.startServiceTime = startServiceTime;
    }

    /**
     * Stores the value with no check, so a negative fee is kept as given.
     */
    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Stores the caller's Date reference as is, so later changes made through that reference show
     * up in getUseTime.
     */
    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    /**
     * Stores the String unchanged, with no format check on the value.
     */
    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
