/*
 * Holds a progress description, an int progress type and a list of DispatchingInfo items.
 * SecurityDialogInfoDTO keeps one as dispatchSecurityCapability. The progressDesc and progressType
 * pair also appears in SecurityBeforeTravelNode and SecurityTravelFinishNode, though the classes
 * share no supertype.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SecurityTravelDispatchingNode implements Serializable {

    /**
     * Stored and returned by reference; null until set, with no empty list put in its place.
     */
    private List<DispatchingInfo> dispatchSecurityInfoList;
    private String progressDesc;
    private int progressType;

    public List<DispatchingInfo> getDispatchSecurityInfoList() {
        return dispatchSecurityInfoList;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setDispatchSecurityInfoList(List<DispatchingInfo> dispatchSecurityInfoList) {
        this.dispatchSecurityInfoList = dispatchSecurityInfoList;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    @Keep
    public static class DispatchingInfo implements Serializable {
        private String content;
        /**
         * Neither int code is mapped here, and both read 0 until set.
         */
        private int dispatchSecurityType;

        private String name;

        private int tripIconType;

        public String getContent() {
            return content;
        }

        public int getDispatchSecurityType() {
            return dispatchSecurityType;
        }

        public String getName() {
            return name;
        }

        public int getTripIconType() {
            return tripIconType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDispatchSecurityType(int dispatchSecurityType) {
            this.dispatchSecurityType = dispatchSecurityType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTripIconType(int tripIconType) {
            this.tripIconType = tripIconType;
        }
    }
}
