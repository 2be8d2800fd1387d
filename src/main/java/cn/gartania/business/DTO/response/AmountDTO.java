/*
 * Serializable pair of an amount string and an activity message.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class AmountDTO implements Serializable {

    /**
     * The amount is kept as text, with no numeric parsing here.
     */
    private String amount;
    private String activityMsg;

    public String getActivityMsg() {
        return activityMsg;
    }

    /**
     * Returns this so calls can be chained, unlike setAmount, which returns void.
     */
    public AmountDTO setActivityMsg(String activityMsg) {
        this.activityMsg = activityMsg;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
