/*
 * Holds a single coupon count as a public long that defaults to zero.
 */
package cn.gartania.main.dto;

public class MenuConfig {
    public long personalCouponCount;
}
