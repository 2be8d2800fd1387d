/*
 * Groups counts of pending and rejected items, a jump type code, an appeal flag and two lists of
 * cards. Each approval card extends HomeTopData and reports a fixed home top type. A card carries
 * amounts, go, back and overall remaining use counts, start and end locations, and dates. Values
 * enter only through setters, and the getters return them unchanged, except that the withdraw
 * indicator is turned from an int into a boolean.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.List;

public class Approval {

    private int jumpType;
    private int pendingCount;
    private int rejectApprovalCount;
    private boolean appealFlag;
    /**
     * Both card lists stay null if never set; their getters pass the stored reference through with
     * no empty-list default, unlike AllMoney.getPayList.
     */
    private List<ApprovalCardsBean> approvalCards;
    private List<TravelCardsBean> travelCards;

    public List<ApprovalCardsBean> getApprovalCards() {
        return approvalCards;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getRejectApprovalCount() {
        return rejectApprovalCount;
    }

    public List<TravelCardsBean> getTravelCards() {
        return travelCards;
    }

    public boolean isAppealFlag() {
        return appealFlag;
    }

    public void setAppealFlag(boolean appealFlag) {
        this.appealFlag = appealFlag;
    }

    public void setApprovalCards(List<ApprovalCardsBean> approvalCards) {
        this.approvalCards = approvalCards;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRejectApprovalCount(int rejectApprovalCount) {
        this.rejectApprovalCount = rejectApprovalCount;
    }

    public void setTravelCards(List<TravelCardsBean> travelCards) {
        this.travelCards = travelCards;
    }

    /**
     * Being a HomeTopData subclass, it can be held wherever HomeTopData is expected, and it
     * answers getHomeTopType with its own constant.
     */
    public static class ApprovalCardsBean extends HomeTopData {

        private long amount;
        private String approvalAmountLimitDesc;
        private String approvalId;
        private long backRemainUseCount;
            /**
             * Stored as the raw int passed to setCanWithdraw, but exposed only as a boolean
             * through getCanWithdraw.
             */
            private int canWithdraw;
            private long createTime;
        private long endDate;
        /**
         * Start and end locations are CallLocation references kept as given, so the card shares
         * those objects with whoever set them.
         */
        private CallLocation endLocation;
        /**
         * goRemainUseCount and backRemainUseCount sit beside remainUseCount, and no accessor
         * derives one from the others, so keeping them consistent falls to whoever sets them.
         */
        private long goRemainUseCount;
        /**
         * remainAmount is an int while amount is a long, so a value above 2147483647 fits in
         * amount but not here.
         */
        private int remainAmount;
        private long remainUseCount;
        private boolean roundTrip;
        private String ruleName;
        private long startDate;
        private CallLocation startLocation;
        private int status;
        private long useCount;

        public boolean getCanWithdraw() {
            // Zero maps to true, and every other value, including 1 and negatives, maps to false;
            // an unset field is 0, so a card whose setter was never called reports true.
            return canWithdraw == 0 ? true : false;
        }

        public boolean isRoundTrip() {
            return roundTrip;
        }

        public CallLocation getStartLocation() {
            return startLocation;
        }

        public CallLocation getEndLocation() {
            return endLocation;
        }

        public void setRoundTrip(boolean roundTrip) {
            this.roundTrip = roundTrip;
        }

        public void setStartLocation(CallLocation startLocation) {
            this.startLocation = startLocation;
        }

        public void setEndLocation(CallLocation endLocation) {
            this.endLocation = endLocation;
        }

        public long getAmount() {
            return amount;
        }

        public String getApprovalAmountLimitDesc() {
            return approvalAmountLimitDesc;
        }

        public String getApprovalId() {
            return approvalId;
        }

        public long getBackRemainUseCount() {
            return backRemainUseCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public long getGoRemainUseCount() {
            return goRemainUseCount;
        }

        public int getRemainAmount() {
            return remainAmount;
        }

        public long getRemainUseCount() {
            return remainUseCount;
        }

        public String getRuleName() {
            return ruleName;
        }

        public long getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }

        public long getUseCount() {
            return useCount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setApprovalAmountLimitDesc(String approvalAmountLimitDesc) {
            this.approvalAmountLimitDesc = approvalAmountLimitDesc;
        }

        public void setApprovalId(String approvalId) {
            this.approvalId = approvalId;
        }

        public void setBackRemainUseCount(long backRemainUseCount) {
            this.backRemainUseCount = backRemainUseCount;
        }

        public void setCanWithdraw(int canWithdraw) {
            this.canWithdraw = canWithdraw;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setGoRemainUseCount(long goRemainUseCount) {
            this.goRemainUseCount = goRemainUseCount;
        }

        public void setRemainAmount(int remainAmount) {
            this.remainAmount = remainAmount;
        }

        public void setRemainUseCount(long remainUseCount) {
            this.remainUseCount = remainUseCount;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseCount(long useCount) {
            this.useCount = useCount;
        }

        @Override
        public int getHomeTopType(){
            // Returns the constant 20 whatever the card's fields hold, so every ApprovalCardsBean
            // reports the same home top type.
            return 20;
        }
    }
}
