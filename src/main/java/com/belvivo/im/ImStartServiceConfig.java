/*
 * The start-up settings of the customer-service page, carried by Java serialization. The nested
 * MixModeBusyStatusSelectConfig and the enum also serialize, so the whole object can travel as one
 * extra. Defaults: mode MIX_SERVICE, every flag false, every string and the nested config null.
 */
package com.belvivo.im;

import java.io.Serializable;

/**
 * How the customer-service page starts: its mode, the business type and order picked beforehand, and what the busy prompt offers.
 */
public class ImStartServiceConfig implements Serializable {
    /**
     * A config that never calls setMode starts in MIX_SERVICE.
     */
    private ModeEnum mode = ModeEnum.MIX_SERVICE;
    /**
     * Null until set. Because its class is Serializable, setting it does not stop the outer object
     * from serializing.
     */
    private MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig;
    private String selectedBusinessTypeId;
    private String selectedOrderId;
    /**
     * This flag and the next two stay false unless set.
     */
    private boolean autoSendBusinessType;
    private boolean useOrderCard;
    private boolean preventHorizontalBusinessTypeDisplay;
    private String extraInfo;

    public ModeEnum getMode() {
        return mode;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public MixModeBusyStatusSelectConfig getMixModeBusyStatusSelecteConfig() {
        return mixModeBusyStatusSelecteConfig;
    }

    public void setMixModeBusyStatusSelecteConfig(MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig) {
        this.mixModeBusyStatusSelecteConfig = mixModeBusyStatusSelecteConfig;
    }

    public String getSelectedBusinessTypeId() {
        return selectedBusinessTypeId;
    }

    public void setSelectedBusinessTypeId(String selectedBusinessTypeId) {
        this.selectedBusinessTypeId = selectedBusinessTypeId;
    }

    public String getSelectedOrderId() {
        return selectedOrderId;
    }

    public void setSelectedOrderId(String selectedOrderId) {
        this.selectedOrderId = selectedOrderId;
    }

    public boolean isAutoSendBusinessType() {
        return autoSendBusinessType;
    }

    public void setAutoSendBusinessType(boolean autoSendBusinessType) {
        this.autoSendBusinessType = autoSendBusinessType;
    }

    public boolean isUseOrderCard() {
        return useOrderCard;
    }

    public void setUseOrderCard(boolean useOrderCard) {
        this.useOrderCard = useOrderCard;
    }

    public boolean isPreventHorizontalBusinessTypeDisplay() {
        return preventHorizontalBusinessTypeDisplay;
    }

    public void setPreventHorizontalBusinessTypeDisplay(boolean preventHorizontalBusinessTypeDisplay) {
        this.preventHorizontalBusinessTypeDisplay = preventHorizontalBusinessTypeDisplay;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
    /** Bot first with a human queue behind it, or the human queue alone. */
    public enum ModeEnum {
        /**
         * Java serialization stores an enum constant by its name, so renaming a constant breaks
         * reading objects saved under the old name.
         */
        MIX_SERVICE, HUMAN_SERVICE
    }

    /**
     * Static nested, so it serializes without an outer instance. Both flags default to false and
     * the text to null.
     */
    public static class MixModeBusyStatusSelectConfig implements Serializable {
        private boolean showSelfService;
        private boolean showSmartService;
        private String selfServiceText;

        public boolean isShowSelfService() {
            return showSelfService;
        }

        public void setShowSelfService(boolean showSelfService) {
            this.showSelfService = showSelfService;
        }

        public boolean isShowSmartService() {
            return showSmartService;
        }

        public void setShowSmartService(boolean showSmartService) {
            this.showSmartService = showSmartService;
        }

        public String getSelfServiceText() {
            return selfServiceText;
        }

        public void setSelfServiceText(String selfServiceText) {
            this.selfServiceText = selfServiceText;
        }
    }
}
