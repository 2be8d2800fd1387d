/*
 * Carries a list of payment records along with company and personal balances, a total limit and
 * two boolean flags. The caller sets the fields and reads them back. The payment list getter is
 * the only accessor with logic, and it guards against a list that was never set.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;
import java.util.List;

public class AllMoney {
    /**
     * Balances and the limit are long integers, so any fractional unit must already be scaled into
     * whole numbers by whoever sets them.
     */
    private long companyBalance;
    private boolean hasNextPage;
    private boolean noRule;
    private List<PayListBean> payList;
    private long personalBalance;
    private long totalLimit;

    public long getCompanyBalance() {
        return companyBalance;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    public boolean getNoRule() {
        return noRule;
    }

    public List<PayListBean> getPayList() {
        // When no list was set, a new empty ArrayList is built on every call and not stored, so
        // items added to that result are lost and two calls return different objects; once a list
        // is set, the stored reference itself is returned.
        return payList == null ? new ArrayList<>() : payList;
    }

    public long getPersonalBalance() {
        return personalBalance;
    }

    public long getTotalLimit() {
        return totalLimit;
    }

    public void setCompanyBalance(long companyBalance) {
        this.companyBalance = companyBalance;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNoRule(boolean noRule) {
        this.noRule = noRule;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }

    public void setPersonalBalance(long personalBalance) {
        this.personalBalance = personalBalance;
    }

    public void setTotalLimit(long totalLimit) {
        this.totalLimit = totalLimit;
    }

    /**
     * One payment record: amounts are longs, and the payment method is a single byte code with a
     * separate description string set beside it.
     */
    public static class PayListBean {
        private long bizFee;
        private String dayDescription;
        private long onlinePayAmount;
        /**
         * A byte holds only -128 to 127, so a method code outside that range wraps when narrowed
         * into this field.
         */
        private byte onlinePayMethod;
        private String onlinePayMethodDesc;
        /**
         * Order number and pay time are plain longs with no validation; each reads 0 until set.
         */
        private long orderNo;
        private long payTime;
        private long priceDifferences;
        private String priceDifferencesDesc;
        public long getBizFee() {
            return bizFee;
        }

        public String getDayDescription() {
            return dayDescription;
        }

        public long getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public byte getOnlinePayMethod() {
            return onlinePayMethod;
        }

        public String getOnlinePayMethodDesc() {
            return onlinePayMethodDesc;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public long getPayTime() {
            return payTime;
        }

        public long getPriceDifferences() {
            return priceDifferences;
        }

        public String getPriceDifferencesDesc() {
            return priceDifferencesDesc;
        }

        public void setBizFee(long bizFee) {
            this.bizFee = bizFee;
        }

        public void setDayDescription(String dayDescription) {
            this.dayDescription = dayDescription;
        }

        public void setOnlinePayAmount(long onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public void setOnlinePayMethod(byte onlinePayMethod) {
            this.onlinePayMethod = onlinePayMethod;
        }

        public void setOnlinePayMethodDesc(String onlinePayMethodDesc) {
            this.onlinePayMethodDesc = onlinePayMethodDesc;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setPriceDifferences(long priceDifferences) {
            this.priceDifferences = priceDifferences;
        }

        public void setPriceDifferencesDesc(String priceDifferencesDesc) {
            this.priceDifferencesDesc = priceDifferencesDesc;
        }
    }

}
