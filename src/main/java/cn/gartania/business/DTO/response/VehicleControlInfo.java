/*
 * Holds display data: background image and effect URLs, car and title icons, a subtitle, a text
 * color, a jump URL and a list of ButtonInfo entries, each of which can carry an ExtInfo with
 * flashing and cabin state. The constants are grouped by prefix SHOW_TYPE, ICON_TYPE and
 * BUTTON_TYPE, whose names match ButtonInfo's String fields showType, iconType and buttonType.
 * Values repeat across groups ("1" is both SHOW_TYPE_LARGE and BUTTON_TYPE_AIR), so a value only
 * means something within its own field. As Strings they must be compared with equals, and
 * BUTTON_TYPE_FLASHING ("4") differs from SmartCarService.TYPE_FLASHING ("flashing").
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 车控vo
 */
@Keep
public class VehicleControlInfo implements Serializable {
    /**
     * 大 按钮
     */
    public static final String SHOW_TYPE_LARGE = "1";
    /**
     * 纯文案
     */
    public static final String ICON_TYPE_TEXT = "2";
    /**
     * 空调按钮
     */
    public static final String BUTTON_TYPE_AIR = "1";
    /**
     * 加热按钮
     */
    public static final String BUTTON_TYPE_HEAT = "2";
    /**
     * wifi按钮
     */
    public static final String BUTTON_TYPE_WIFI = "3";
    /**
     * 调光
     */
    public static final String BUTTON_TYPE_FLASHING = "4";
    private String bgDynamicEffectUrl;
    private String bgImageUrl;
    /**
     * Stored and returned as the same list object, never copied, and null until set, so callers
     * iterating it need a null check first.
     */
    private List<ButtonInfo> buttonInfoDTOS;
    private String carIcon;
    private String jumpUrl;
    private String mainTitleIcon;
    private String subTitle;
    /**
     * Kept as raw text; this class does no color parsing.
     */
    private String textColor;

    public String getBgDynamicEffectUrl() {
        return bgDynamicEffectUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public List<ButtonInfo> getButtonInfoDTOS() {
        return buttonInfoDTOS;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMainTitleIcon() {
        return mainTitleIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBgDynamicEffectUrl(String bgDynamicEffectUrl) {
        this.bgDynamicEffectUrl = bgDynamicEffectUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public void setButtonInfoDTOS(List<ButtonInfo> buttonInfoDTOS) {
        this.buttonInfoDTOS = buttonInfoDTOS;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainTitleIcon(String mainTitleIcon) {
        this.mainTitleIcon = mainTitleIcon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * One entry of buttonInfoDTOS; its type fields are Strings so they line up with the outer
     * class's String constants, and extinfo stays null until set, so readers must check it before
     * reaching into ExtInfo.
     */
    public static class ButtonInfo implements Serializable {
        private String buttonType;
        private ExtInfo extinfo;
        private String icon;
        private String iconBgUrl;
        private String iconText;
        private String iconType;
        private String jumpUrl;
        private String label;
        private String showType;
        private String subTitle;
        private String tipAnimationUrl;
        private String title;

        public String getButtonType() {
            return buttonType;
        }

        public ExtInfo getExtinfo() {
            return extinfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconBgUrl() {
            return iconBgUrl;
        }

        public String getIconText() {
            return iconText;
        }

        public String getIconType() {
            return iconType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getShowType() {
            return showType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTipAnimationUrl() {
            return tipAnimationUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public void setExtinfo(ExtInfo extinfo) {
            this.extinfo = extinfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconBgUrl(String iconBgUrl) {
            this.iconBgUrl = iconBgUrl;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTipAnimationUrl(String tipAnimationUrl) {
            this.tipAnimationUrl = tipAnimationUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Extra state for one button: flashingStatus and flashingTime use the same int and long types
     * as the fields of the same names in SmartCarExtInfo, so values pass between them without
     * conversion, while intelligentCabinStatus is a String.
     */
    public static class ExtInfo implements Serializable {
        /**
         * 调光状态
         */
        private int flashingStatus;
        /**
         * A long that reads 0 until set; no time unit is fixed in this class.
         */
        private long flashingTime;
        private String intelligentCabinStatus;

        public int getFlashingStatus() {
            return flashingStatus;
        }

        public long getFlashingTime() {
            return flashingTime;
        }

        public String getIntelligentCabinStatus() {
            return intelligentCabinStatus;
        }

        public void setFlashingStatus(int flashingStatus) {
            this.flashingStatus = flashingStatus;
        }

        public void setFlashingTime(long flashingTime) {
            this.flashingTime = flashingTime;
        }

        public void setIntelligentCabinStatus(String intelligentCabinStatus) {
            this.intelligentCabinStatus = intelligentCabinStatus;
        }
    }
}
