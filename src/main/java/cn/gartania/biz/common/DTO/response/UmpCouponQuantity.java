/*
 * Carries three separate long counts, for company coupons, coupons and month cards; each starts at
 * 0 and is stored exactly as set, with no totals or checks.
 */
package cn.gartania.biz.common.DTO.response;

public class UmpCouponQuantity {

    private long companyCoupons;
    private long coupons;
    private long monthCards;

    public long getCompanyCoupons() {
        return companyCoupons;
    }

    public long getCoupons() {
        return coupons;
    }

    public long getMonthCards() {
        return monthCards;
    }

    public void setCompanyCoupons(long companyCoupons) {
        this.companyCoupons = companyCoupons;
    }

    public void setCoupons(long coupons) {
        this.coupons = coupons;
    }

    public void setMonthCards(long monthCards) {
        this.monthCards = monthCards;
    }

}
