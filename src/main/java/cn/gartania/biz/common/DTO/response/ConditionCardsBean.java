/*
 * Holds one condition card: company, customer, rule and receipt identifiers, a period string, a
 * rule name and an int status with its description. It extends HomeTopData and overrides
 * getHomeTopType with a fixed value, and @Keep retains it under shrinking.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

@Keep
public class ConditionCardsBean extends HomeTopData{
    private long companyId;

    private long conditionRuleReceiptId;

    private long customerNo;

    private String period;

    private long ruleId;

    private String ruleName;

    /**
     * status and statusDesc are set separately, and nothing derives one from the other.
     */
    private int status;

    private String statusDesc;

    public long getCompanyId() {
        return companyId;
    }

    public long getConditionRuleReceiptId() {
        return conditionRuleReceiptId;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public String getPeriod() {
        return period;
    }

    public long getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setConditionRuleReceiptId(long conditionRuleReceiptId) {
        this.conditionRuleReceiptId = conditionRuleReceiptId;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
    @Override
    public int getHomeTopType() {
        // Returns the constant 35 for every instance, whatever its fields hold, unlike the 20
        // returned by Approval.ApprovalCardsBean.
        return 35;
    }
}
