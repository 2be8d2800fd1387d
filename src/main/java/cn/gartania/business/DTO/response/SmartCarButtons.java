/*
 * Holds button data: strings for function type, jump URL, subtitle, title text, title type and
 * title URL, plus a SmartCarExtInfo. The getters and setters only read or assign, and nothing
 * validates the values. @Keep protects the class and its members from code shrinking.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SmartCarButtons implements Serializable {

    /**
     * Named extParamMap but typed as SmartCarExtInfo rather than a Map, so its content follows
     * that class's fields.
     */
    private SmartCarExtInfo extParamMap;

    /**
     * Kept as a free string; nothing here limits it to a fixed set of values.
     */
    private String functionType;

    private String jumpUrl;

    private String subtitle;

    private String titleText;

    private String titleType;

    private String titleUrl;

    public SmartCarExtInfo getExtParamMap() {
        return extParamMap;
    }

    public String getFunctionType() {
        return functionType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setExtParamMap(SmartCarExtInfo extParamMap) {
        this.extParamMap = extParamMap;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
