/*
 * Bundles a cost center, a list of situations and several flags that control which applications
 * and pages are offered, as a serializable bean. Only the situations getter guards against null;
 * other references come back null and the flags false until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpmsSituations implements Serializable {

    private CostCenter costCenter;
    private List<SituationsBean> situations;
    private boolean canBusApply;
    private boolean canPersonalPayApply;
    private boolean canMeetingApply;
    private boolean showRemarkPage;
    /**
     * An int rather than a boolean, so it can hold more than two values; its setter alone returns
     * this for chaining.
     */
    private int showCustomSituation;

    public CostCenter getCostCenter() {
        return costCenter;
    }

    public int getShowCustomSituation() {
        return showCustomSituation;
    }

    public List<SituationsBean> getSituations() {
        // A missing list yields a fresh empty ArrayList that is not stored, so adding to it
        // changes nothing here; a list that was set is returned itself, so changes to it show in
        // this object.
        return situations == null ? new ArrayList<>() : situations;
    }

    public boolean isCanBusApply() {
        return canBusApply;
    }

    public boolean isCanMeetingApply() {
        return canMeetingApply;
    }

    public boolean isCanPersonalPayApply() {
        return canPersonalPayApply;
    }

    public boolean isShowRemarkPage() {
        return showRemarkPage;
    }

    public void setCanBusApply(boolean canBusApply) {
        this.canBusApply = canBusApply;
    }

    public void setCanMeetingApply(boolean canMeetingApply) {
        this.canMeetingApply = canMeetingApply;
    }

    public void setCanPersonalPayApply(boolean canPersonalPayApply) {
        this.canPersonalPayApply = canPersonalPayApply;
    }

    public void setCostCenter(CostCenter costCenter) {
        this.costCenter = costCenter;
    }

    public UpmsSituations setShowCustomSituation(int showCustomSituation) {
        this.showCustomSituation = showCustomSituation;
        return this;
    }

    public void setShowRemarkPage(boolean showRemarkPage) {
        this.showRemarkPage = showRemarkPage;
    }

    public void setSituations(List<SituationsBean> situations) {
        this.situations = situations;
    }

}
