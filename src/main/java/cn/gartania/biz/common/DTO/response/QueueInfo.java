/*
 * Carries an order number and order status together with a nested queue record for that order. The
 * outer bean holds the QueueInfoBean by reference and does no checks, so getQueueInfo returns null
 * until setQueueInfo is called. QueueInfoBean is a static nested class, so it can be built without
 * an enclosing QueueInfo instance.
 */
package cn.gartania.biz.common.DTO.response;

public class QueueInfo {
    private long orderNo;
    private int orderStatus;
    private QueueInfoBean queueInfo;

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public QueueInfoBean getQueueInfo() {
        return queueInfo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setQueueInfo(QueueInfoBean queueInfo) {
        this.queueInfo = queueInfo;
    }

    public static class QueueInfoBean {
        /**
         * displayEstimate is kept apart from estimateWaitMinutes: the minutes stay 0 until set,
         * whatever the flag says, and setting one never changes the other.
         */
        private boolean displayEstimate;
        private int estimateWaitMinutes;
        private String fenceId;
        /**
         * rank and serviceType are bare ints with no range check; an unset rank reads 0.
         */
        private int rank;
        private int serviceType;

        public int getEstimateWaitMinutes() {
            return this.estimateWaitMinutes;
        }

        public String getFenceId() {
            return this.fenceId;
        }

        public int getRank() {
            return this.rank;
        }

        public int getServiceType() {
            return this.serviceType;
        }

        public boolean isDisplayEstimate() {
            return this.displayEstimate;
        }

        public void setDisplayEstimate(boolean displayEstimate) {
            this.displayEstimate = displayEstimate;
        }

        public void setEstimateWaitMinutes(int estimateWaitMinutes) {
            this.estimateWaitMinutes = estimateWaitMinutes;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }
    }
}
