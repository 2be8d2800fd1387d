/*
 * Holds one order's details for a response: vehicle, customer and driver data, start and end
 * addresses with coordinate pairs, an estimated distance, and order status, type and service
 * codes. Every field is private behind a plain getter and setter pair that stores or returns the
 * value with no checks. Numeric fields read 0 and String fields null until they are set.
 */
package cn.gartania.commom.DTO.response;

public class PayBill {
    private String carBrand;    //车辆品牌
    private String carColor;    //车辆颜色
    /**
     * Held as int, while customerNo, driverNo and orderNo are long, so a value above 2147483647
     * cannot be stored here without overflow at the caller.
     */
    private int carNo;    //车辆编号
    private String carNumber;    //车牌号
    private String carType;    //车辆类型
    private String costCity;    //城市
    private int countPerson;    //乘车人数
    /**
     * Kept as an int rather than a boolean; the class gives no meaning to particular values, so
     * writers and readers must agree on them.
     */
    private int customerComplaint;    //是否客户有过被投诉记录
    private String customerDeviceId;    //客户设备id
    private String customerMobile;    //客户手机号
    private String customerName;    //客户姓名
    private long customerNo;    //客户编号
    private String customerRequire;    //客户要求
    /**
     * A plain double with no range enforced; any value, including a negative one or NaN, is kept
     * as given.
     */
    private double driverEvaluateRate;    //司机评价率
    private String driverName;    //司机名称
    private long driverNo;    //司机编号
    private String driverPhone;    //司机电话
    private String driverPhoto;    //司机照片
    /**
     * This field and driverTimeLt below are separate doubles, and the same holds for the
     * orderStart and orderEnd pairs. Setting one coordinate never touches its partner, so a
     * half-filled pair reads 0 for the missing side.
     */
    private double driverTimeLg;    //经度
    private double driverTimeLt;    //纬度
    private int driverTotalService;    //司机服务总数
    private int driverVipFlag;    //司机vip标识
    private String endLoc;    //结束地址
    /**
     * Nothing here computes this value from the start and end coordinates; it is only what the
     * setter was given.
     */
    private double estimateKm;    //预估里程
    private double orderEndLg;    //经度
    private double orderEndLt;    //纬度
    private long orderNo;    //订单号
    private double orderStartLg;    //经度
    private double orderStartLt;    //纬度
    /**
     * A byte, so it holds -128 to 127; an int status must be cast by the caller, e.g.
     * setOrderStatus((byte) 3).
     */
    private byte orderStatus;    //orderStatus
    /**
     * Set independently of orderStatus; the class does not keep the code and this text in step.
     */
    private String orderStatusDesc;    //订单描述
    private int orderType;    //orderType
    private int origin;    //来源
    private int owner;    //拥有者
    /**
     * Stored separately from serviceType below; neither is derived from the other.
     */
    private int realServiceType;
    private int serviceType;    //服务类型
    private int specialLine;    //专线标识
    private String startLoc;    //开始地址
    private String whoName;    //who姓名
    private String whoTel;    //who电话

    /**
     * Getters return the stored field directly; a String getter returns null for any field never
     * set.
     */
    public String getCarBrand() {
        return carBrand;
    }

    public String getCarColor() {
        return carColor;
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

    public int getDriverTotalService() {
        return driverTotalService;
    }

    public int getDriverVipFlag() {
        return driverVipFlag;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public double getEstimateKm() {
        return estimateKm;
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

    /**
     * Returns the byte as stored, so a caller widening it to int sees a negative number for any
     * value that was cast from above 127.
     */
    public byte getOrderStatus() {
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

    public int getRealServiceType() {
        return realServiceType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSpecialLine() {
        return specialLine;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    /**
     * Setters store the argument unchanged, with no null, range or format check; a negative
     * countPerson or an empty carNumber is kept as given.
     */
    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    public void setDriverTimeLg(double driverTimeLg) {
        this.driverTimeLg = driverTimeLg;
    }

    public void setDriverTimeLt(double driverTimeLt) {
        this.driverTimeLt = driverTimeLt;
    }

    public void setDriverTotalService(int driverTotalService) {
        this.driverTotalService = driverTotalService;
    }

    public void setDriverVipFlag(int driverVipFlag) {
        this.driverVipFlag = driverVipFlag;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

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

    /**
     * Takes a byte, so an int literal above 127 needs an explicit cast and wraps, e.g. (byte) 200
     * is stored as -56.
     */
    public void setOrderStatus(byte orderStatus) {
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

    public void setRealServiceType(int realServiceType) {
        this.realServiceType = realServiceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSpecialLine(int specialLine) {
        this.specialLine = specialLine;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
