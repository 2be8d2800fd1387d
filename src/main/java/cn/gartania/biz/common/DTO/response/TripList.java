/*
 * Holds one page of trip results and a separate list of trips marked as processing, as plain
 * serializable beans. TripList wraps a PagerBean, whose paging counters and ListBean entries
 * describe the page, and a processing list typed to the same ListBean class, so one row layout
 * serves both. Each class only stores and returns what it was given, with no checks, copies or
 * derived values. Unset references stay null, and unset numbers stay zero or false.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class TripList implements Serializable {

    private PagerBean pager;
    /**
     * Reuses the nested ListBean row type, so rows here and in pager.list carry the same fields;
     * the two lists are separate references and nothing keeps them in step.
     */
    private List<PagerBean.ListBean> processing;

    /**
     * Returns null until setPager is called; no empty pager is created here.
     */
    public PagerBean getPager() {
        return pager;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so callers must check before
     * iterating.
     */
    public List<PagerBean.ListBean> getProcessing() {
        return processing;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setProcessing(List<PagerBean.ListBean> processing) {
        this.processing = processing;
    }

    /**
     * hasNextPage is stored on its own and is not computed from pageNo, pageSize and totalCount,
     * so whoever fills it must keep it consistent; for example, pageNo 2, pageSize 10 and
     * totalCount 20 would call for false.
     */
    public static class PagerBean implements Serializable {

        private int pageNo;
        private int pageSize;
        private int totalCount;
        private boolean hasNextPage;
        private List<ListBean> list;

        /**
         * Returns the held list itself, so changes made through it show in this pager; null if
         * never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * One trip row. Primitive fields default to zero or false when absent, so a zero orderNo
         * or totalFee cannot be told apart from a missing value.
         */
        public static class ListBean implements Serializable {

            private long orderNo;
            private String cityName;
            private int serviceType;
            private String costCity;
            private String startLoc;
            private String endLoc;
            private String whoTel;
            private String whoName;
            private String rentTimeDesc;
            private long useTime;
            private int orderType;
            private int totalFee;
            /**
             * The boolean fields keep an is prefix while their accessors drop it
             * (isMeetOrder()/setMeetOrder), so the JavaBeans property is meetOrder but the field
             * is isMeetOrder; field-based and accessor-based mapping see different names.
             */
            private boolean isMeetOrder;
            private int orderStatus;
            private String orderStatusStr;
            private boolean isOtherUse;
            private boolean isOperatorOrder;
            private String dayDescription;

            public String getCityName() {
                return cityName;
            }

            public String getCostCity() {
                return costCity;
            }

            public String getDayDescription() {
                return dayDescription;
            }

            public String getEndLoc() {
                return endLoc;
            }

            public long getOrderNo() {
                return orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusStr() {
                return orderStatusStr;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getRentTimeDesc() {
                return rentTimeDesc;
            }

            public int getServiceType() {
                return serviceType;
            }

            public String getStartLoc() {
                return startLoc;
            }

            public int getTotalFee() {
                return totalFee;
            }

            public long getUseTime() {
                return useTime;
            }

            public String getWhoName() {
                return whoName;
            }

            public String getWhoTel() {
                return whoTel;
            }

            public boolean isMeetOrder() {
                return isMeetOrder;
            }

            public boolean isOperatorOrder() {
                return isOperatorOrder;
            }

            public boolean isOtherUse() {
                return isOtherUse;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCostCity(String costCity) {
                this.costCity = costCity;
            }

            public void setDayDescription(String dayDescription) {
                this.dayDescription = dayDescription;
            }

            public void setEndLoc(String endLoc) {
                this.endLoc = endLoc;
            }

            public void setMeetOrder(boolean meetOrder) {
                isMeetOrder = meetOrder;
            }

            /**
             * Unlike the other setters, this returns the same row so calls can be chained.
             */
            public ListBean setOperatorOrder(boolean operatorOrder) {
                isOperatorOrder = operatorOrder;
                return this;
            }

            public void setOrderNo(long orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setOrderStatusStr(String orderStatusStr) {
                this.orderStatusStr = orderStatusStr;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setOtherUse(boolean otherUse) {
                isOtherUse = otherUse;
            }

            public void setRentTimeDesc(String rentTimeDesc) {
                this.rentTimeDesc = rentTimeDesc;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public void setStartLoc(String startLoc) {
                this.startLoc = startLoc;
            }

            public void setTotalFee(int totalFee) {
                this.totalFee = totalFee;
            }

            public void setUseTime(long useTime) {
                this.useTime = useTime;
            }

            public void setWhoName(String whoName) {
                this.whoName = whoName;
            }

            public void setWhoTel(String whoTel) {
                this.whoTel = whoTel;
            }
        }
    }
}
