/*
 * Carries the full detail of one order as a mutable bean: driver and car data, the customer, start
 * and end points, time stamps, status, dispatch flags, evaluation data, and cancel and relay
 * settings. Almost every field is a plain value read and written through its own getter and
 * setter, with no checks or conversion. The exceptions are two nested types. CancelFeeRule is
 * stored as an object. RelayOrderInfo is kept as raw JSON text in relayOrderInfo and turned into a
 * bean only when getRelayOrderInfoBean is first called; that bean is then cached in
 * relayOrderInfoBean.
 */
package cn.gartania.biz.common.DTO.response;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.OriginData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Accessors do no validation. Unset numeric fields stay 0, 0.0 or false, and unset object fields
 * stay null, so a zero often means "not provided" as much as a real zero.
 */
public class OrderDetail extends OriginData implements Serializable {

    /**
     * String fields here and below are stored and returned as given, so any of them may be null if
     * the source never set them.
     */
    private String carIcon;
    private String carNumber;
    private String driverName;
    private String driverPhoto;
    private long driverNo;
    private int driverType;
    private String driverPhone;
    private long customerNo;
    /**
     * orderStartLt pairs with orderStartLg for the start point, and orderEndLt pairs with
     * orderEndLg for the end point; each stays 0.0 until its setter is called.
     */
    private double orderStartLt;
    private double orderStartLg;
    private double orderEndLt;
    private double orderEndLg;
    private long orderNo;
    /**
     * Held as an int here, while OrderStatus keeps its own orderStatus as a byte; orderStatusDesc
     * is a separate text field and is not derived from this number.
     */
    private int orderStatus;
    private String carType;
    private String orderStatusDesc;
    private int orderType;
    private String endLoc;
    private String startLoc;
    /**
     * These time values are plain longs with no unit enforced or converted in this class; each is
     * 0 until set.
     */
    private long startServiceTime;
    private long getOutTime;
    private long arrivedTime;
    private long checkOutTime;
    private long useTime;
    private String cityName;
    private String carColor;
    private long receivedTime;
    /**
     * An int with no unit or scale applied here; whatever the setter receives is returned
     * unchanged.
     */
    private int payAmount;
    private boolean canContactDriver;
    private boolean canDriverCancel;
    private int betterDriver;//1 找更好司机按钮
    private int freeDispatch;//是否随机派
    private String customerDeviceId;
    /**
     * Filled only through setCurrentTime; the class never reads a clock itself, so this reflects
     * whatever value the caller supplied.
     */
    private long currentTime;
    private int lineType;
    /**
     * These three strings are kept opaque and never parsed in this class, unlike relayOrderInfo,
     * which getRelayOrderInfoBean turns into an object.
     */
    private String appCallBackInfo;
    private String bizExtInfo;
    private String callbackInfo;
    private int evaluateType; // 是否已经评价
    private String evaluateItemContent;
    private String evaluateRemark;
    private int svip;
    private int redFlowerEquity;
    private int redFlowerStatus; // 用户红花状态
    private int redFlowerAccuCnt;//司机总红花个数
    private String whoName;
    private String whoTel;
    private int customerScore; // 用户评分
    private long driverServeCount; //代驾司机完成单量
    private int timeLimit;
    /**
     * Both extension fields are raw strings passed through untouched; any structure inside them is
     * left to callers.
     */
    private String extPoiInfo;//扩展字段
    private String startLocationExt;//扩展字段
    private String startPoiId;
    /**
     * Reached through two accessor pairs, getConditionRuleReceiptId/setConditionRuleReceiptId and
     * getConditionRuleReceiptIds/setConditionRuleReceiptIds, which all act on this single field.
     */
    private long conditionRuleReceiptId;//阶梯满返ID
    /**
     * The list reference is stored and returned as is, not copied, so changes made through the
     * list returned by getLocations show up in this object.
     */
    private ArrayList<OrderLocation> locations;
    private int selectPathStatus; //1：要选路   0：不需要
    private int priorityDispatch; //1：优先派 0：不优先派
    private int priorityDispatchDelaySec; //优先派时延
    private boolean hasComplained;
    private int driverLevelDowngrade; //1:司机等级从有系统可选状态降级为不可选
    /**
     * A byte, so only values from -128 to 127 fit; setServiceType takes a byte, so callers holding
     * an int must cast it.
     */
    private byte serviceType;

    private long driverWaitMinute; //司机等待时间，单位 min，无值传-1
    /**
     * 取消费用规则
     */
    private CancelFeeRule cancelFeeRule;
    private double driverEvaluateRate;//代驾订单司机评价满意率,0-1之间
    /**
     * The boolean is named isRelayOrder, while its accessors are isRelayOrder and setRelayOrder.
     */
    private boolean isRelayOrder;
    private int driverFreeWaitMin;
    /**
     * Raw JSON text for the relay data; it is only read inside getRelayOrderInfoBean, which parses
     * it into RelayOrderInfo.
     */
    private String relayOrderInfo;

    private boolean driverCanTakeHermes;/*专车司机是否可以参与赫尔墨斯项目，如果能（true）则司机可上报送货上门*/
    private long orderAbout2StartServiceTime;//赫尔墨斯订单预计多久后到达起始时间

    private int owner;//空运项目货运标识

    private String postTripApprovalId;

    private long postTripApprovalPayStatus;

    private long ruleId;

    // lazily parsed from relayOrderInfo
    private RelayOrderInfo relayOrderInfoBean;
    /**
     * 1、表示需要发放特惠中心首单优惠券
     */
    private long situationId;

    private int origin;
    private String costCity;


    public long getOrderAbout2StartServiceTime() {
        return orderAbout2StartServiceTime;
    }

    public boolean isDriverCanTakeHermes() {
        return driverCanTakeHermes;
    }

    public void setDriverCanTakeHermes(boolean driverCanTakeHermes) {
        this.driverCanTakeHermes = driverCanTakeHermes;
    }

    public long getConditionRuleReceiptId() {
        return conditionRuleReceiptId;
    }

    public void setConditionRuleReceiptId(long conditionRuleReceiptId) {
        this.conditionRuleReceiptId = conditionRuleReceiptId;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public int getDriverType() {
        return driverType;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public double getOrderStartLt() {
        return orderStartLt;
    }

    public double getOrderStartLg() {
        return orderStartLg;
    }

    public double getOrderEndLt() {
        return orderEndLt;
    }

    public double getOrderEndLg() {
        return orderEndLg;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getCarType() {
        return carType;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public long getStartServiceTime() {
        return startServiceTime;
    }

    public long getGetOutTime() {
        return getOutTime;
    }

    public long getArrivedTime() {
        return arrivedTime;
    }

    public long getCheckOutTime() {
        return checkOutTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCarColor() {
        return carColor;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getAppCallBackInfo() {
        return appCallBackInfo;
    }

    public String getBizExtInfo() {
        return bizExtInfo;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public boolean isCanContactDriver() {
        return canContactDriver;
    }

    public boolean isCanDriverCancel() {
        return canDriverCancel;
    }

    public int getBetterDriver() {
        return betterDriver;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getLineType() {
        return lineType;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getEvaluateItemContent() {
        return evaluateItemContent;
    }

    public String getEvaluateRemark() {
        return evaluateRemark;
    }

    public int getFreeDispatch() {
        return freeDispatch;
    }

    public int getSvip() {
        return svip;
    }

    public int getRedFlowerEquity() {
        return redFlowerEquity;
    }

    public int getRedFlowerStatus() {
        return redFlowerStatus;
    }

    public int getRedFlowerAccuCnt() {
        return redFlowerAccuCnt;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public int getCustomerScore() {
        return customerScore;
    }

    public long getDriverServeCount() {
        return driverServeCount;
    }

    public int getTimeLimit() {
        return timeLimit;
    }


    public String getExtPoiInfo() {
        return extPoiInfo;
    }

    public void setExtPoiInfo(String extPoiInfo) {
        this.extPoiInfo = extPoiInfo;
    }

    public String getStartLocationExt() {
        return startLocationExt;
    }

    public void setStartLocationExt(String startLocationExt) {
        this.startLocationExt = startLocationExt;
    }

    public ArrayList<OrderLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<OrderLocation> locations) {
        this.locations = locations;
    }

    public int getSelectPathStatus() {
        return selectPathStatus;
    }

    public String getStartPoiId() {
        return startPoiId;
    }

    public int getPriorityDispatch() {
        return priorityDispatch;
    }

    public boolean isHasComplained() {
        return hasComplained;
    }

    public int getDriverLevelDowngrade() {
        return driverLevelDowngrade;
    }

    public byte getServiceType() {
        return serviceType;
    }

    public double getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    /**
     * Returns the same field as getConditionRuleReceiptId, so the two getters always agree.
     */
    public long getConditionRuleReceiptIds() {
        return conditionRuleReceiptId;
    }

    public boolean isRelayOrder() {
        return isRelayOrder;
    }

    public int getDriverFreeWaitMin() {
        return driverFreeWaitMin;
    }

    public int getOwner() {
        return owner;
    }

    public int getOrigin() {
        return origin;
    }

    public String getCostCity() {
        return costCity;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setStartServiceTime(long startServiceTime) {
        this.startServiceTime = startServiceTime;
    }

    public void setGetOutTime(long getOutTime) {
        this.getOutTime = getOutTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setCheckOutTime(long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setAppCallBackInfo(String appCallBackInfo) {
        this.appCallBackInfo = appCallBackInfo;
    }

    public void setBizExtInfo(String bizExtInfo) {
        this.bizExtInfo = bizExtInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setCanContactDriver(boolean canContactDriver) {
        this.canContactDriver = canContactDriver;
    }

    public void setCanDriverCancel(boolean canDriverCancel) {
        this.canDriverCancel = canDriverCancel;
    }

    public void setBetterDriver(int betterDriver) {
        this.betterDriver = betterDriver;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setEvaluateItemContent(String evaluateItemContent) {
        this.evaluateItemContent = evaluateItemContent;
    }

    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }

    public void setFreeDispatch(int freeDispatch) {
        this.freeDispatch = freeDispatch;
    }

    public void setSvip(int svip) {
        this.svip = svip;
    }

    public void setRedFlowerEquity(int redFlowerEquity) {
        this.redFlowerEquity = redFlowerEquity;
    }

    public void setRedFlowerStatus(int redFlowerStatus) {
        this.redFlowerStatus = redFlowerStatus;
    }

    public void setRedFlowerAccuCnt(int redFlowerAccuCnt) {
        this.redFlowerAccuCnt = redFlowerAccuCnt;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setDriverServeCount(long driverServeCount) {
        this.driverServeCount = driverServeCount;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setSelectPathStatus(int selectPathStatus) {
        this.selectPathStatus = selectPathStatus;
    }

    public void setStartPoiId(String startPoiId) {
        this.startPoiId = startPoiId;
    }

    public void setPriorityDispatch(int priorityDispatch) {
        this.priorityDispatch = priorityDispatch;
    }

    public int getPriorityDispatchDelaySec() {
        return priorityDispatchDelaySec;
    }

    public void setPriorityDispatchDelaySec(int priorityDispatchDelaySec) {
        this.priorityDispatchDelaySec = priorityDispatchDelaySec;
    }

    public void setHasComplained(boolean hasComplained) {
        this.hasComplained = hasComplained;
    }

    public void setDriverLevelDowngrade(int driverLevelDowngrade) {
        this.driverLevelDowngrade = driverLevelDowngrade;
    }

    public void setServiceType(byte serviceType) {
        this.serviceType = serviceType;
    }


    public long getDriverWaitMinute() {
        return driverWaitMinute;
    }

    public void setDriverWaitMinute(long driverWaitMinute) {
        this.driverWaitMinute = driverWaitMinute;
    }

    public CancelFeeRule getCancelFeeRule() {
        return cancelFeeRule;
    }

    public void setCancelFeeRule(CancelFeeRule cancelFeeRule) {
        this.cancelFeeRule = cancelFeeRule;
    }

    public void setDriverEvaluateRate(double driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    /**
     * Writes the same field as setConditionRuleReceiptId, so whichever setter runs last wins. For
     * example, setConditionRuleReceiptId(5) followed by setConditionRuleReceiptIds(7) leaves both
     * getters returning 7.
     */
    public void setConditionRuleReceiptIds(long conditionRuleReceiptId) {
        this.conditionRuleReceiptId = conditionRuleReceiptId;
    }

    /**
     * Assigns the field isRelayOrder.
     */
    public void setRelayOrder(boolean relayOrder) {
        isRelayOrder = relayOrder;
    }

    public void setDriverFreeWaitMin(int driverFreeWaitMin) {
        this.driverFreeWaitMin = driverFreeWaitMin;
    }

    /**
     * Only replaces the text. If getRelayOrderInfoBean has already built a bean, that cached bean
     * keeps being returned and this new text is not parsed.
     */
    public void setRelayOrderInfo(String relayOrderInfo) {
        this.relayOrderInfo = relayOrderInfo;
    }

    /**
     * Returns the relay data as an object and never returns null. The first call parses
     * relayOrderInfo and caches the result; every later call returns that same instance.
     */
    public RelayOrderInfo getRelayOrderInfoBean() {
        // Cache hit: once a bean exists, the method skips parsing entirely, so the JSON is parsed
        // at most once per instance.
        if (relayOrderInfoBean != null) {
            return relayOrderInfoBean;
        }
        // Any exception thrown while parsing is caught and only printed, so bad relay text does
        // not reach the caller. relayOrderInfoBean stays null in that case and is handled just
        // below.
        try {
            relayOrderInfoBean = JSON.parseObject(relayOrderInfo, RelayOrderInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a failed parse and a parse that produced null by substituting an empty
        // RelayOrderInfo. Its numbers are then 0 and its booleans false, so for example isAmap()
        // returns true and getRelayOrderNo() returns 0.
        if (relayOrderInfoBean == null) {
            relayOrderInfoBean = new RelayOrderInfo();
        }
        return relayOrderInfoBean;
    }

    public void setOrderAbout2StartServiceTime(long orderAbout2StartServiceTime) {
        this.orderAbout2StartServiceTime = orderAbout2StartServiceTime;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getPostTripApprovalId() {
        return postTripApprovalId;
    }

    public void setPostTripApprovalId(String postTripApprovalId) {
        this.postTripApprovalId = postTripApprovalId;
    }

    public long getPostTripApprovalPayStatus() {
        return postTripApprovalPayStatus;
    }

    public void setPostTripApprovalPayStatus(long postTripApprovalPayStatus) {
        this.postTripApprovalPayStatus = postTripApprovalPayStatus;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    /**
     * Plain holder for the cancel-fee settings kept in cancelFeeRule. The class applies no rule
     * itself: it only stores the two minute thresholds, the driver-cancel flag and the fee as
     * given, each defaulting to 0 or false.
     */
    public static class CancelFeeRule implements Serializable{
        private long minuteBeforeUse;  //距离预估接驾时间n分钟后取消，需要支付申罚费用
        private long minuteAfterTaken;  //不管时间要求多久，由于司机接单n分钟后取消，需要支付申罚费用
        private boolean driverCancelCharge;  //司机取消是否收费
        private long fee;  //取消费用

        public long getMinuteBeforeUse() {
            return minuteBeforeUse;
        }

        public void setMinuteBeforeUse(long minuteBeforeUse) {
            this.minuteBeforeUse = minuteBeforeUse;
        }

        public long getMinuteAfterTaken() {
            return minuteAfterTaken;
        }

        public void setMinuteAfterTaken(long minuteAfterTaken) {
            this.minuteAfterTaken = minuteAfterTaken;
        }

        public boolean isDriverCancelCharge() {
            return driverCancelCharge;
        }

        public void setDriverCancelCharge(boolean driverCancelCharge) {
            this.driverCancelCharge = driverCancelCharge;
        }

        public long getFee() {
            return fee;
        }

        public void setFee(long fee) {
            this.fee = fee;
        }
    }


    /**
     * The type that getRelayOrderInfoBean parses relayOrderInfo into, and also the empty fallback
     * it returns. Any field missing from the text keeps its default of 0 or false.
     */
    public static class RelayOrderInfo implements Serializable{
        private long preOrderNo;
        private boolean preOrderEnd;
        private long relayOrderNo; //中转订单
        private int bizType;      //业务线: 当中转单取消时，标识回跳哪条业务线的首页
        private int estimateMapType;//预估类型，0- 阿里，1-腾讯

        public long getPreOrderNo() {
            return preOrderNo;
        }

        public void setPreOrderNo(long preOrderNo) {
            this.preOrderNo = preOrderNo;
        }

        public boolean isPreOrderEnd() {
            return preOrderEnd;
        }

        public void setPreOrderEnd(boolean preOrderEnd) {
            this.preOrderEnd = preOrderEnd;
        }

        public long getRelayOrderNo() {
            return relayOrderNo;
        }

        public void setRelayOrderNo(long relayOrderNo) {
            this.relayOrderNo = relayOrderNo;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        /**
         * True only when estimateMapType is exactly 0. Because 0 is also the int default, an
         * instance whose map type was never set reports true; a value of 1, or any other non-zero
         * value, gives false.
         */
        public boolean isAmap() { //是否使用阿里的地图
            return estimateMapType == 0;
        }

        public int getEstimateMapType() {
            return estimateMapType;
        }

        public void setEstimateMapType(int estimateMapType) {
            this.estimateMapType = estimateMapType;
        }
    }

}
