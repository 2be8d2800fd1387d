/*
 * Holds one progress step of a trip's safety timeline: a description text, an integer type, and
 * two lists of security entries, one of which is made of nested TravelProtectInfo items. Instances
 * are plain beans filled through setters and read through getters, and Serializable lets a whole
 * node be written with Java serialization.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SecurityTravelingNode implements Serializable {
    //节点
    private List<InlineTripSecurityExtraInfoList> inlineTripSecurityExtraInfoList;

    private String progressDesc;

    /**
     * Reads 0 when never set, so an unset value cannot be told apart from a real 0.
     */
    private int progressType;

    private List<TravelProtectInfo> inlineTripSecurityInfoList;

    /**
     * Returns the stored list itself, not a copy, and returns null until a list is set, so a
     * caller that modifies the list changes this node.
     */
    public List<InlineTripSecurityExtraInfoList> getInlineTripSecurityExtraInfoList() {
        return inlineTripSecurityExtraInfoList;
    }

    public List<TravelProtectInfo> getInlineTripSecurityInfoList() {
        return inlineTripSecurityInfoList;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setInlineTripSecurityExtraInfoList(List<InlineTripSecurityExtraInfoList> inlineTripSecurityExtraInfoList) {
        this.inlineTripSecurityExtraInfoList = inlineTripSecurityExtraInfoList;
    }

    public void setInlineTripSecurityInfoList(List<TravelProtectInfo> inlineTripSecurityInfoList) {
        this.inlineTripSecurityInfoList = inlineTripSecurityInfoList;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    /**
     * One named security entry of a node, with two integer codes for its icon and its security
     * kind; both codes read 0 when never set.
     */
    @Keep
    public static class TravelProtectInfo implements Serializable {

        private String content;
        private String desc;
        private String name;
        private int tripIconType;
        private int tripSecurityType;

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public int getTripIconType() {
            return tripIconType;
        }

        public int getTripSecurityType() {
            return tripSecurityType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTripIconType(int tripIconType) {
            this.tripIconType = tripIconType;
        }

        public void setTripSecurityType(int tripSecurityType) {
            this.tripSecurityType = tripSecurityType;
        }
    }
}
