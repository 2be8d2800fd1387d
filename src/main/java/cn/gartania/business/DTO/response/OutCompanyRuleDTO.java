/*
 * Holds a sensitive-order result: a flag, the list of triggered rules and a reason text, each with
 * a plain getter and setter.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OutCompanyRuleDTO implements Serializable {
    private boolean isSensitiveOrder;//否为敏感规则
    /**
     * When unset, the flag reads false and the list and reason stay null. No empty list is
     * created, so callers must handle null rather than assume an empty collection.
     */
    private ArrayList<String> sensitiveOrderRuleList;//触发的敏感规则
    private String sensitiveOrderUserReason;//敏感规则对应的api原因

    public ArrayList<String> getSensitiveOrderRuleList() {
        return sensitiveOrderRuleList;
    }

    public String getSensitiveOrderUserReason() {
        return sensitiveOrderUserReason;
    }

    public boolean isSensitiveOrder() {
        return isSensitiveOrder;
    }

    public void setSensitiveOrder(boolean sensitiveOrder) {
        isSensitiveOrder = sensitiveOrder;
    }

    public void setSensitiveOrderRuleList(ArrayList<String> sensitiveOrderRuleList) {
        this.sensitiveOrderRuleList = sensitiveOrderRuleList;
    }

    public void setSensitiveOrderUserReason(String sensitiveOrderUserReason) {
        this.sensitiveOrderUserReason = sensitiveOrderUserReason;
    }
}
