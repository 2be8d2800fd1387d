/*
 * Holds one coupon's data as a plain bean. Every field has a getter and setter that store and
 * return values unchanged, with no checks, parsing or conversion. Unset numbers read as 0 and
 * unset strings read as null.
 */
package cn.gartania.biz.common.DTO.response;

public class PayPersonCoupon {
    /**
     * Kept as a String even though money is a long. No conversion between the two happens here, so
     * callers that need it as a number must parse it themselves.
     */
    private String couponDeductibleAmount;
    private String couponDoc;
    private String couponId;
    private String couponTitle;
    private long customerNo;
    /**
     * An int flag with no meaning enforced by this class; any value, not just 0 or 1, is accepted
     * and returned as is.
     */
    private int disable;
    private int discount;
    /**
     * effectDate and expireDate are longs with no unit or ordering check, so an expireDate earlier
     * than effectDate is stored without complaint.
     */
    private long effectDate;
    private long expireDate;
    private String limitCopyWriter;
    /**
     * A long returned exactly as set; no scale or currency is applied in this class.
     */
    private long money;
    private String titleOne;
    private String titleTwo;
    private int type;
    private String useType;

    public String getCouponDeductibleAmount() {
        return couponDeductibleAmount;
    }

    public String getCouponDoc() {
        return couponDoc;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public int getDisable() {
        return disable;
    }

    public int getDiscount() {
        return discount;
    }

    public long getEffectDate() {
        return effectDate;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public long getMoney() {
        return money;
    }

    public String getTitleOne() {
        return titleOne;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public int getType() {
        return type;
    }

    public String getUseType() {
        return useType;
    }

    public void setCouponDeductibleAmount(String couponDeductibleAmount) {
        this.couponDeductibleAmount = couponDeductibleAmount;
    }

    public void setCouponDoc(String couponDoc) {
        this.couponDoc = couponDoc;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectDate(long effectDate) {
        this.effectDate = effectDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setTitleOne(String titleOne) {
        this.titleOne = titleOne;
    }

    public void setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
