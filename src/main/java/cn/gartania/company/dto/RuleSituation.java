/*
 * Serializable situation record that groups a companyId, a name, a selection flag and a list of
 * top-level UpmsRuleDto rules under a situationId. Each accessor reads or writes one field
 * directly, with no checks or copying.
 */
package cn.gartania.company.dto;

import java.io.Serializable;
import java.util.List;

public class RuleSituation implements Serializable {
    private long companyId;

    private String name;

    /**
     * Defaults to false until setNativeisSeclect is called.
     */
    private boolean NativeisSeclect;

    private List<UpmsRuleDto> ruleList;

    private long situationId;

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

    public boolean isNativeisSeclect() {
        return NativeisSeclect;
    }

    public void setNativeisSeclect(boolean nativeisSeclect) {
        NativeisSeclect = nativeisSeclect;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * situation's rules.
     */
    public List<UpmsRuleDto> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<UpmsRuleDto> ruleList) {
        this.ruleList = ruleList;
    }

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    private UpmsRuleInfo mUpmsRuleInfo;
}
