/*
 * Carries three rule ids and a customer rule bean as public fields for an exception-condition
 * event, with no logic.
 */
package cn.gartania.biz.common.DTO.event;

import androidx.annotation.Keep;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;

/**
 * Description : 例外条件的事件
 */
@Keep
public class ConditionEvent {
    public long preRuleReceiptId;

    public long ruleId;

    public long triggerRuleId;

    public CustomerRuleBean customerRuleBean;

}
