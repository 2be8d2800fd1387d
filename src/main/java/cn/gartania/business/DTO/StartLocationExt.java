/*
 * Serializable set of four strings for a start-location extension: route name, rule id, area index
 * and realistic picture, each stored and returned unchanged.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StartLocationExt implements Serializable {

    /**
     * 航线名称
     */
    private String routeName;

    /**
     * 规则id
     */
    private String ruleId;

    /**
     * 区域位置
     */
    private String areaIndex;

    /**
     * 实景图
     */
    private String realisticPic;

    /**
     * areaIndex is a String despite its name, so sorting it numerically or doing arithmetic on it
     * needs parsing first.
     */
    public String getAreaIndex() {
        return areaIndex;
    }

    /**
     * Separate from BizExtInfo's startLocationExt_realisticPic; nothing here keeps the two equal.
     */
    public String getRealisticPic() {
        return realisticPic;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void setRealisticPic(String realisticPic) {
        this.realisticPic = realisticPic;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
