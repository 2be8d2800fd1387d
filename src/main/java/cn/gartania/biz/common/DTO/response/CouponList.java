/*
 * Serializable page of coupons: the page's entries, a total count, and whether another page
 * follows.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponList implements Serializable {
    /**
     * Stored and returned as the same list, possibly null; totalCount is set separately and is not
     * derived from its size.
     */
    private ArrayList<Coupon> data;
    private int totalCount;
    private boolean hasNextPage;

    public ArrayList<Coupon> getData() {
        return data;
    }

    public void setData(ArrayList<Coupon> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
