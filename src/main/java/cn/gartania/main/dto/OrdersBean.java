/*
 * Describes one order: its number, type and status, its places, car and driver text, several time
 * values with their display strings, a name and phone text, and a replace flag. Fields are only
 * stored and returned, and no value is derived from another. getHomeTopType returns TYPE_ORDER for
 * every instance.
 */
package cn.gartania.main.dto;

import cn.gartania.biz.common.DTO.response.HomeTopData;

/**
 * Extending HomeTopData lets an OrdersBean be passed wherever a HomeTopData is expected.
 * TYPE_ORDER is used without qualification, so it is reached through that supertype.
 */
public class OrdersBean extends HomeTopData {

    // 是否是顶替别人的单
    private boolean replace;
    private long orderNo;
    /**
     * A byte, so only values from -128 to 127 fit; an int must be cast, and (byte) 200 stores -56.
     */
    private byte orderType;
    private String startLoc;
    private String endLoc;
    private long situationId;
    private String costCity;
    private String carNo;
    private String driverName;
    /**
     * A raw int code held next to orderStatusDesc. Nothing keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private int orderStatus;
    /**
     * This and the other long time fields read 0 when unset, and nothing in this class states or
     * converts their unit.
     */
    private long orderTime;
    private String appCallBackInfo;
    /**
     * Changing useTime leaves useTimeDesc, useTimeShowDateDesc and useTimeShowTimeDesc as they
     * were, because each has its own setter.
     */
    private long useTime;
    private String useTimeDesc;
    private String orderStatusDesc;
    /**
     * Accepts any int and is not checked against the day constants at the end of the class.
     */
    private int useTimeRelativeDayType;
    private String useTimeShowDateDesc;
    private String useTimeShowTimeDesc;
    private long dispatchedTime;
    private long totalTime;

    private long moreCallWaitTime;
    /**
     * An int, while moreCallWaitTime is a long, so copying a large wait value into it needs a
     * narrowing cast that drops the high bits.
     */
    private int waitTime;

    public String getAppCallBackInfo() {
        return appCallBackInfo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCostCity() {
        return costCity;
    }

    public long getDispatchedTime() {
        return dispatchedTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public long getMoreCallWaitTime() {
        return moreCallWaitTime;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public byte getOrderType() {
        return orderType;
    }

    public byte getOwner() {
        return owner;
    }

    /**
     * Declared after its getter, which Java allows. Like orderType, it is a byte limited to -128
     * to 127.
     */
    private byte owner;

    public long getSituationId() {
        return situationId;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getUseTimeDesc() {
        return useTimeDesc;
    }

    public int getUseTimeRelativeDayType() {
        return useTimeRelativeDayType;
    }

    public String getUseTimeShowDateDesc() {
        return useTimeShowDateDesc;
    }

    public String getUseTimeShowTimeDesc() {
        return useTimeShowTimeDesc;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setAppCallBackInfo(String appCallBackInfo) {
        this.appCallBackInfo = appCallBackInfo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setDispatchedTime(long dispatchedTime) {
        this.dispatchedTime = dispatchedTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setMoreCallWaitTime(long moreCallWaitTime) {
        this.moreCallWaitTime = moreCallWaitTime;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(byte orderType) {
        this.orderType = orderType;
    }

    public void setOwner(byte owner) {
        this.owner = owner;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUseTimeDesc(String useTimeDesc) {
        this.useTimeDesc = useTimeDesc;
    }

    public void setUseTimeRelativeDayType(int useTimeRelativeDayType) {
        this.useTimeRelativeDayType = useTimeRelativeDayType;
    }

    public void setUseTimeShowDateDesc(String useTimeShowDateDesc) {
        this.useTimeShowDateDesc = useTimeShowDateDesc;
    }

    public void setUseTimeShowTimeDesc(String useTimeShowTimeDesc) {
        this.useTimeShowTimeDesc = useTimeShowTimeDesc;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    private String whoName;
    private String whoTel;

    /**
     * Returns the same constant whatever the order's status or type.
     */
    @Override
    public int getHomeTopType() {
        return TYPE_ORDER;
    }


    // 0 不是 1 是昨天的单子 2 是今天的单子 3 是明天的单子 4 是前天的单子 5 是后天的单子
    public static final int NO = 0;
    /**
     * Plain int constants with no enum behind them, so the compiler rejects no other int used in
     * their place.
     */
    public static final int YESTERDAY = 1;
    public static final int TODAY = 2;

    public static final int TOMORROW = 3;
    public static final int YESTERDAY_BEFOER = 4;
    public static final int TOMORROW_AFTER = 5;
}
