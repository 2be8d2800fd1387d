/*
 * Public-field holder for coupon values, all kept as strings, with no methods or checks.
 */
package cn.gartania.business.DTO.response;

public class HomeCoupon {
    public String couponId;
    public String number;
    public String money;
    public String string;
    public String bestCouponDesc;
}
