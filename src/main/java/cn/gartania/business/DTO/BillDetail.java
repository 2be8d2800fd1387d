/*
 * Bundles an OrderDetail with the amounts, coupon data, payability and question status of a bill.
 * Every field is set and read through plain accessors, with no arithmetic between them. Because no
 * method derives one amount from another, totalFee, discountTotal, bizFee and personalFee agree
 * only if whoever fills the object sets them so. The @Keep annotation keeps the class from being
 * removed when the code is minified.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

import cn.gartania.biz.common.DTO.response.OrderDetail;

/**
 * The bill of a finished order (hermes-order/queryCalculateBill/1.0): amounts in fen, the coupon
 * applied, the company and personal shares and the driver's extra fees by name.
 */
@Keep
public class BillDetail implements Serializable {
    /**
     * orderInfo is shared by reference with whoever set it, and it is null until set.
     */
    private OrderDetail orderInfo;
    /**
     * All money amounts are longs, so they hold whole units only. An unset amount reads 0, which
     * cannot be told apart from a real zero charge.
     */
    private long totalFee;
    private long originalPrice;
    private long couponAmount;
    private String couponId;
    private String couponInfo;
    private String couponDescription;
    private long discountTotal;
    private long bizFee;
    private long personalFee;
    /**
     * canPay and questionStatus are ints, not booleans, so they can carry more than two states;
     * both read 0 when absent.
     */
    private int canPay;
    private int questionStatus;
    private String questionDesc;
    /**
     * hasPersonalCoupon and couponRiskFlag read false when never set.
     */
    private boolean hasPersonalCoupon;
    private boolean couponRiskFlag;
    /**
     * Declared as HashMap, so the setter accepts only a HashMap. Values are boxed Long, so a key
     * may map to null, and unboxing such a value into a long throws NullPointerException. The map
     * itself is null until set.
     */
    private HashMap<String, Long> driverOtherFeeInfo;

    public OrderDetail getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetail orderInfo) {
        this.orderInfo = orderInfo;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public long getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(long discountTotal) {
        this.discountTotal = discountTotal;
    }

    public long getBizFee() {
        return bizFee;
    }

    public void setBizFee(long bizFee) {
        this.bizFee = bizFee;
    }

    public long getPersonalFee() {
        return personalFee;
    }

    public void setPersonalFee(long personalFee) {
        this.personalFee = personalFee;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public boolean isHasPersonalCoupon() {
        return hasPersonalCoupon;
    }

    public void setHasPersonalCoupon(boolean hasPersonalCoupon) {
        this.hasPersonalCoupon = hasPersonalCoupon;
    }

    public boolean isCouponRiskFlag() {
        return couponRiskFlag;
    }

    public void setCouponRiskFlag(boolean couponRiskFlag) {
        this.couponRiskFlag = couponRiskFlag;
    }

    public HashMap<String, Long> getDriverOtherFeeInfo() {
        return driverOtherFeeInfo;
    }

    public void setDriverOtherFeeInfo(HashMap<String, Long> driverOtherFeeInfo) {
        this.driverOtherFeeInfo = driverOtherFeeInfo;
    }
}
