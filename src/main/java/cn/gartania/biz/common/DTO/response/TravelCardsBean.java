/*
 * Describes one travel application card within the HomeTopData hierarchy, and getHomeTopType
 * always reports 30 for it. The card has two separate int codes: status for the approval flow (0
 * to 5) and travelStatus for the trip itself (TRAVEL_* codes 0 to 8). No code in the class keeps
 * them consistent. The static nested TravelCity and TravelRule hold the trip's cities and limits
 * and are stored by reference. Every other member is a plain stored value with no checks.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.List;

public class TravelCardsBean extends HomeTopData {

    /**
     * Values for status. 0 is also Java's default, so a card whose status was never set reads as
     * under approval.
     */
    public static final int TO_APPROVAL = 0;           // 审批中
    public static final int SUCCESS = 1;               // 已通过
    public static final int TIME_OUT = 2;              // 已过期
    public static final int FAILD = 3;                 // 未通过
    public static final int REVOKE = 4;                // 已失效
    public static final int EXCHANGE = 5;              // 已兑换
    // 出行类型
    public static final int TRAVEL_UNKONW = 0;
    // 未出行
    public static final int TRAVEL_TO_APPROVAL = 1;    // 审批中
    /**
     * TRAVEL_TO_APPROVAL (1) and TRAVEL_NOT_BEGIN (2) form the not-yet-travelled group. An unset
     * travelStatus reads 0, TRAVEL_UNKONW.
     */
    public static final int TRAVEL_NOT_BEGIN = 2;      // 未开始
    // 出行中
    public static final int TRAVEL_START = 3;          // 行程中
    // 已出行
    public static final int TRAVEL_OVER = 4;           // 行程已结束
    /**
     * TRAVEL_TIMEOUT (5) and TRAVEL_FAILD (6) belong to travelStatus and do not share values with
     * the status codes TIME_OUT (2) and REVOKE (4), so the two sets cannot be compared directly.
     */
    public static final int TRAVEL_TIMEOUT = 5;        // 已过期
    public static final int TRAVEL_FAILD = 6;          // 行程已失效
    // 失效
    public static final int TRAVEL_CANCEL = 7;         // 申请单已作废
    /**
     * 8 is the highest travelStatus code; TRAVEL_CANCEL and TRAVEL_SUCCESS_CANCEL make up the void
     * group.
     */
    public static final int TRAVEL_SUCCESS_CANCEL = 8; // 申请单已撤销
    private long approvalId;                 // 申请单ID
    private String customerName;             // 员工名
    private String customerPhone;            // 员工电话号码
    /**
     * startTime and endTime are longs with no unit or order check. travelDays is a separate field,
     * not computed from them.
     */
    private long endTime;                    // 行程结束时间
    /**
     * 0 or 1 per its comment; as an int, any other value is also stored without complaint.
     */
    private int insideCities;                // 是否仅市内保障，0不是，1是
    private String reason;                   // 通过或拒绝的原因
    private long startTime;                  // 行程的开始时间
    private int status;                      // 流程状态(0审批中；1已通过；2已过期；3未通过；4已失效；5已兑换)
    /**
     * trafficCarUsedCount and trafficTotalCount are set independently. Nothing keeps used at or
     * below total, so used 3 with total 2 is storable.
     */
    private int trafficCarUsedCount;         // 已经使用的交通工具数，含飞机和汽车
    private int trafficTotalCount;           // 交通工具的总数
    private List<TravelCity> travelCities;   // 行程的城市列表
    private int travelDays;                  // 出行天数
    private long travelId;                   // 行程单ID
    private TravelRule travelRule;           // 用车规则
    private int travelStatus;                // 出行状态，取值见 TRAVEL_* 常量

    /**
     * Static nested, so instances exist without a TravelCardsBean. Code and name are set
     * separately and need not match.
     */
    public static class TravelCity {
        private String cityCode;
        private String cityName;

        public String getCityCode() {
            return this.cityCode;
        }

        public String getCityName() {
            return this.cityName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Three int limits with no units given and no range checks; each reads 0 until set.
     */
    public static class TravelRule {
        private int amountLimit;
        private int insideCityTimeBuffer;
        private int trafficHubTimeBuffer;

        public int getAmountLimit() {
            return this.amountLimit;
        }

        public int getInsideCityTimeBuffer() {
            return this.insideCityTimeBuffer;
        }

        public int getTrafficHubTimeBuffer() {
            return this.trafficHubTimeBuffer;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public void setInsideCityTimeBuffer(int insideCityTimeBuffer) {
            this.insideCityTimeBuffer = insideCityTimeBuffer;
        }

        public void setTrafficHubTimeBuffer(int trafficHubTimeBuffer) {
            this.trafficHubTimeBuffer = trafficHubTimeBuffer;
        }
    }

    public long getApprovalId() {
        return this.approvalId;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getCustomerPhone() {
        return this.customerPhone;
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Overrides HomeTopData and returns the constant 30 whatever the card's fields hold.
     */
    @Override
    public int getHomeTopType() {
        return 30;
    }

    public int getInsideCities() {
        return this.insideCities;
    }

    public String getReason() {
        return this.reason;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTrafficCarUsedCount() {
        return this.trafficCarUsedCount;
    }

    public int getTrafficTotalCount() {
        return this.trafficTotalCount;
    }

    public List<TravelCity> getTravelCities() {
        return this.travelCities;
    }

    public int getTravelDays() {
        return this.travelDays;
    }

    public long getTravelId() {
        return this.travelId;
    }

    public TravelRule getTravelRule() {
        return this.travelRule;
    }

    public int getTravelStatus() {
        return this.travelStatus;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInsideCities(int insideCities) {
        this.insideCities = insideCities;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Accepts any int; it is not checked against the status constants above.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrafficCarUsedCount(int trafficCarUsedCount) {
        this.trafficCarUsedCount = trafficCarUsedCount;
    }

    public void setTrafficTotalCount(int trafficTotalCount) {
        this.trafficTotalCount = trafficTotalCount;
    }

    public void setTravelCities(List<TravelCity> travelCities) {
        this.travelCities = travelCities;
    }

    public void setTravelDays(int travelDays) {
        this.travelDays = travelDays;
    }

    public void setTravelId(long travelId) {
        this.travelId = travelId;
    }

    public void setTravelRule(TravelRule travelRule) {
        this.travelRule = travelRule;
    }

    public void setTravelStatus(int travelStatus) {
        this.travelStatus = travelStatus;
    }
}
