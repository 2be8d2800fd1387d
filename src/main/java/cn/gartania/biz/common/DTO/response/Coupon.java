/*
 * Serializable coupon record: a display name, the order type it applies to, and its validity
 * window as strings. It also holds descriptive texts and five stock counters.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class Coupon implements Serializable {
    /**
     * The only public field, with no getter or setter; callers read and write it directly, and it
     * is 0 until set.
     */
    public int dataType;
    private String showName;
    private String couponOrderType;
    /**
     * Begin and end are kept as strings exactly as received; nothing here parses them or checks
     * that begin comes first.
     */
    private String effectiveBegin;
    private String effectiveEnd;
    private String remark;
    private String instructions;
    /**
     * An opaque string that this class never parses.
     */
    private String extendInfo;
    /**
     * The five counters are independent ints, and nothing here makes them agree. For example,
     * total 10 with used 12 is stored as given.
     */
    private int totalStock;
    private int usedStock;
    private int availStock;
    private int expireStock;
    /**
     * Each counter is 0 when it was never set.
     */
    private int invalidStock;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getCouponOrderType() {
        return couponOrderType;
    }

    public void setCouponOrderType(String couponOrderType) {
        this.couponOrderType = couponOrderType;
    }

    public String getEffectiveBegin() {
        return effectiveBegin;
    }

    public void setEffectiveBegin(String effectiveBegin) {
        this.effectiveBegin = effectiveBegin;
    }

    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public int getUsedStock() {
        return usedStock;
    }

    public void setUsedStock(int usedStock) {
        this.usedStock = usedStock;
    }

    public int getAvailStock() {
        return availStock;
    }

    public void setAvailStock(int availStock) {
        this.availStock = availStock;
    }

    public int getExpireStock() {
        return expireStock;
    }

    public void setExpireStock(int expireStock) {
        this.expireStock = expireStock;
    }

    public int getInvalidStock() {
        return invalidStock;
    }

    public void setInvalidStock(int invalidStock) {
        this.invalidStock = invalidStock;
    }
}
