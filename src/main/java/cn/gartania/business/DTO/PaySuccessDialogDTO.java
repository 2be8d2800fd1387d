/*
 * Serializable description of a dialog shown after payment. It carries an int popUpType next to
 * the AD_* int constants, although no code in this class compares them. It also holds
 * dynamic-content fields (commonDocDTO, dynamicProtocol, dynamicMsgType), display fields (titles,
 * image, jump URL), an openFlag, the raw originJson and a nested ExtendInfo. ExtendInfo holds
 * task, coupon, score and end-journey popup data. Every method only reads or writes one field.
 */
package cn.gartania.business.DTO;

import java.io.Serializable;

public class PaySuccessDialogDTO implements Serializable {

    /**
     * Being a String, this constant cannot be compared with the int popUpType. The string fields
     * here, such as dynamicMsgType, are the only ones of matching type.
     */
    public static final String DYNAMIC_TYPE = "dynamic";
    /**
     * Null unless set; its three strings stay unparsed, as in CommonDynamicModel.
     */
    private CommonDynamicModel commonDocDTO;

    private String conditionKey;
    private String dynamicProtocol;

    private String dynamicMsgType;

    private String imageUrl;
    /**
     * Stored as given; nothing in this class fills it from the other fields or keeps it in step
     * with them.
     */
    private String originJson;


    /**
     * Int codes of the same type as popUpType. Their values cover 1 to 5 but are declared out of
     * order. popUpType defaults to 0, which matches none of them.
     */
    public static final int AD_TYPE = 2;
    public static final int AD_POP_TYPE = 1;
    public static final int AD_NEW_POP_TYPE = 3;
    public static final int AD_NEW_USER_POP_TYPE = 5;
    public static final int AD_USER_TASK_POP_TYPE = 4;


    /**
     * Null until setExtendInfo is called, so callers must check it before reading ExtendInfo
     * fields.
     */
    private ExtendInfo extendInfo;

    private int popUpType;
    /**
     * Public, unlike every other instance field here, so it can be read or written directly as
     * well as through getMainTitle and setMainTitle.
     */
    public String mainTitle;
    private String subTitle;
    private String jumpUrl;
    /**
     * False until setOpenFlag(true); it is read through isOpenFlag, following the boolean getter
     * naming rule.
     */
    private boolean openFlag;

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public ExtendInfo getExtendInfo() {
        return this.extendInfo;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setPopUpType(int popUpType) {
        this.popUpType = popUpType;
    }

    public int getPopUpType() {
        return this.popUpType;
    }

    /**
     * Returns the stored flag as is; this class never changes it on its own.
     */
    public boolean isOpenFlag() {
        return openFlag;
    }

    public CommonDynamicModel getCommonDocDTO() {
        return commonDocDTO;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    public String getDynamicMsgType() {
        return dynamicMsgType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setCommonDocDTO(CommonDynamicModel commonDocDTO) {
        this.commonDocDTO = commonDocDTO;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setDynamicMsgType(String dynamicMsgType) {
        this.dynamicMsgType = dynamicMsgType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    /**
     * Static nested and Serializable, so an ExtendInfo is written out with its parent dialog. Its
     * fields are independent and carry no logic between them.
     */
    public static class ExtendInfo implements Serializable {
        /**
         * 总共抵免多少钱
         */
        private int totalDiscount;

        /**
         * 剩余时间
         */
        private long leftTime;

        /**
         * 任务状态
         */
        private int taskStatus;

        /**
         * position and positionId are separate strings; setting one does not update the other.
         */
        private String position;

        private String positionId;

        /**
         * 领取按钮文案
         */
        private String receiveButtonWriter;

        /**
         * 当前城市编码
         */
        private String cityCode;

        /**
         * 当前司机积分
         */
        private int currentScore;


        private String taskCode;
        private String campaignsId;
        /**
         * Coupon amount, limit and unit are strings while couponType is an int, so any numeric
         * check on amount or limit needs parsing by the caller first.
         */
        private String couponAmount;
        private String couponLimit;
        private String couponUnit;
        /**
         * Defaults to 0 when the value is absent.
         */
        private int couponType;


        /**
         * Each of the ten endJourneyPopup fields is a string passed through unchanged. Whoever
         * fills them decides which hold image addresses and which hold text.
         */
        private String endJourneyPopupBgPic;

        private String endJourneyPopupButton;

        private String endJourneyPopupDesc;

        private String endJourneyPopupPic;

        private String endJourneyPopupReward;

        private String endJourneyPopupRewardPic;

        private String endJourneyPopupSubTitle;

        private String endJourneyPopupSubTitlePic;

        private String endJourneyPopupTitle;

        private String endJourneyPopupTitleSchedule;

        public String getCampaignsId() {
            return campaignsId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponLimit() {
            return couponLimit;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponUnit() {
            return couponUnit;
        }

        /**
         * Returns the stored int as is, or 0 when it was never set.
         */
        public int getCurrentScore() {
            return currentScore;
        }

        public String getEndJourneyPopupBgPic() {
            return endJourneyPopupBgPic;
        }

        public String getEndJourneyPopupButton() {
            return endJourneyPopupButton;
        }

        public String getEndJourneyPopupDesc() {
            return endJourneyPopupDesc;
        }

        public String getEndJourneyPopupPic() {
            return endJourneyPopupPic;
        }

        public String getEndJourneyPopupReward() {
            return endJourneyPopupReward;
        }

        public String getEndJourneyPopupRewardPic() {
            return endJourneyPopupRewardPic;
        }

        public String getEndJourneyPopupSubTitle() {
            return endJourneyPopupSubTitle;
        }

        public String getEndJourneyPopupSubTitlePic() {
            return endJourneyPopupSubTitlePic;
        }

        public String getEndJourneyPopupTitle() {
            return endJourneyPopupTitle;
        }

        public String getEndJourneyPopupTitleSchedule() {
            return endJourneyPopupTitleSchedule;
        }

        /**
         * Returns the stored long unchanged. No countdown runs here, so the value does not shrink
         * over time, and this code fixes no unit for it.
         */
        public long getLeftTime() {
            return leftTime;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getReceiveButtonWriter() {
            return receiveButtonWriter;
        }

        public String getTaskCode() {
            return taskCode;
        }

        /**
         * A raw int; this class has no mapping from status codes to meanings.
         */
        public int getTaskStatus() {
            return taskStatus;
        }

        /**
         * Returns the stored int, or 0 when it was never set; being an int, it holds whole numbers
         * only.
         */
        public int getTotalDiscount() {
            return totalDiscount;
        }

        public void setCampaignsId(String campaignsId) {
            this.campaignsId = campaignsId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponLimit(String couponLimit) {
            this.couponLimit = couponLimit;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setCouponUnit(String couponUnit) {
            this.couponUnit = couponUnit;
        }

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public void setEndJourneyPopupBgPic(String endJourneyPopupBgPic) {
            this.endJourneyPopupBgPic = endJourneyPopupBgPic;
        }

        public void setEndJourneyPopupButton(String endJourneyPopupButton) {
            this.endJourneyPopupButton = endJourneyPopupButton;
        }

        public void setEndJourneyPopupDesc(String endJourneyPopupDesc) {
            this.endJourneyPopupDesc = endJourneyPopupDesc;
        }

        public void setEndJourneyPopupPic(String endJourneyPopupPic) {
            this.endJourneyPopupPic = endJourneyPopupPic;
        }

        public void setEndJourneyPopupReward(String endJourneyPopupReward) {
            this.endJourneyPopupReward = endJourneyPopupReward;
        }

        public void setEndJourneyPopupRewardPic(String endJourneyPopupRewardPic) {
            this.endJourneyPopupRewardPic = endJourneyPopupRewardPic;
        }

        public void setEndJourneyPopupSubTitle(String endJourneyPopupSubTitle) {
            this.endJourneyPopupSubTitle = endJourneyPopupSubTitle;
        }

        public void setEndJourneyPopupSubTitlePic(String endJourneyPopupSubTitlePic) {
            this.endJourneyPopupSubTitlePic = endJourneyPopupSubTitlePic;
        }

        public void setEndJourneyPopupTitle(String endJourneyPopupTitle) {
            this.endJourneyPopupTitle = endJourneyPopupTitle;
        }

        public void setEndJourneyPopupTitleSchedule(String endJourneyPopupTitleSchedule) {
            this.endJourneyPopupTitleSchedule = endJourneyPopupTitleSchedule;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public void setReceiveButtonWriter(String receiveButtonWriter) {
            this.receiveButtonWriter = receiveButtonWriter;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTotalDiscount(int totalDiscount) {
            this.totalDiscount = totalDiscount;
        }
    }
}
