/*
 * Wraps recharge choices: two int flags read as booleans, an audit text and a list of AmountDTO
 * options.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选项
 */
public class RechargeOption implements Serializable {

    private int needAuditPopUp;
    private String auditContent;
    private int isRecruit;

    private ArrayList<AmountDTO> rechargeOptionList;

    /**
     * True only when needAuditPopUp is 1. The values 0, 2 or any negative number give false, and
     * an unset field reads 0.
     */
    public boolean canToastPopUp() {
        return needAuditPopUp == 1;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public int getIsRecruit() {
        return isRecruit;
    }

    /**
     * Applies the same test to isRecruit, where only 1 counts. getIsRecruit still returns the raw
     * int.
     */
    public boolean isNewEnterprise() {
        return isRecruit == 1;
    }

    public int getNeedAuditPopUp() {
        return needAuditPopUp;
    }

    public ArrayList<AmountDTO> getRechargeOptionList() {
        return rechargeOptionList;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public void setIsRecruit(int isRecruit) {
        this.isRecruit = isRecruit;
    }

    public void setNeedAuditPopUp(int needAuditPopUp) {
        this.needAuditPopUp = needAuditPopUp;
    }

    public void setRechargeOptionList(ArrayList<AmountDTO> rechargeOptionList) {
        this.rechargeOptionList = rechargeOptionList;
    }
}
