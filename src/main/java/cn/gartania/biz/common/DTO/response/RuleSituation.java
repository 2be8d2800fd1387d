/*
 * Mutable bean for one situation of a company: its name and id, the rules that belong to it, a
 * selection flag and an attached UpmsRuleInfo. Every member is a plain getter or setter with no
 * validation, so null values pass through unchanged.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.List;

public class RuleSituation {
    private long companyId;
    private String name;
    private long situationId;
    /**
     * The getter hands back this same list object, so changes a caller makes to it show up here.
     */
    private List<UpmsRuleDto> ruleList;
    private boolean isSeclect;
    /**
     * Both the flag and this object start as false and null until set.
     */
    private UpmsRuleInfo mUpmsRuleInfo;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public List<UpmsRuleDto> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<UpmsRuleDto> ruleList) {
        this.ruleList = ruleList;
    }

    public boolean isSeclect() {
        return isSeclect;
    }

    public void setSeclect(boolean seclect) {
        isSeclect = seclect;
    }

    public UpmsRuleInfo getUpmsRuleInfo() {
        return mUpmsRuleInfo;
    }

    public void setUpmsRuleInfo(UpmsRuleInfo upmsRuleInfo) {
        mUpmsRuleInfo = upmsRuleInfo;
    }
}
