/*
 * Holds an int id and a name together with a CustomerRuleBean, a CostCenter, a long
 * travelCreateTime and a long travelRuleId. Each getter returns the stored reference and each
 * setter replaces it without checks, so the rule and cost center objects are null until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class UpmsApprovalSituation implements Serializable {
    private int id;
    private String name;
    private CustomerRuleBean customerRule;
    private CostCenter costCenter;
    private long travelCreateTime;
    /**
     * travelRuleId is a long while this class's own id is an int. When unset, both numbers read 0.
     */
    private long travelRuleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CustomerRuleBean getCustomerRule() {
        return customerRule;
    }

    public void setCustomerRule(CustomerRuleBean customerRule) {
        this.customerRule = customerRule;
    }

    public CostCenter getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(CostCenter costCenter) {
        this.costCenter = costCenter;
    }

    public long getTravelCreateTime() {
        return travelCreateTime;
    }

    public void setTravelCreateTime(long travelCreateTime) {
        this.travelCreateTime = travelCreateTime;
    }

    public long getTravelRuleId() {
        return travelRuleId;
    }

    public void setTravelRuleId(long travelRuleId) {
        this.travelRuleId = travelRuleId;
    }
}
