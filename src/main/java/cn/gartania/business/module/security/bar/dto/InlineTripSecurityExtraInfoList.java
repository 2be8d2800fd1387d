/*
 * Holds six String fields and two int codes for one extra entry, each with one getter and one
 * setter and no other logic. Instances are Serializable and filled purely through these accessors.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InlineTripSecurityExtraInfoList implements Serializable {

    /**
     * 按钮描述
     */
    private String buttonDesc;
    /**
     * 客户端类型
     */
    private String clientType;
    /**
     * 描述
     */
    private String desc;
    /**
     * Int code with no mapping in this class; a new instance reads 0 until the setter runs, so 0
     * cannot be told apart from an unset value.
     */
    private int extraTypeStatus;
    /**
     * 图标
     */
    private String iconUrl;
    /**
     * 跳转url
     */
    private String jumpUrl;
    /**
     * Unlike the fields above it, this one carries no description.
     */
    private String name;
    /**
     * Like extraTypeStatus, a bare int that defaults to 0.
     */
    private int tripSecurityExtraType;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDesc() {
        return desc;
    }

    public int getExtraTypeStatus() {
        return extraTypeStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public int getTripSecurityExtraType() {
        return tripSecurityExtraType;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtraTypeStatus(int extraTypeStatus) {
        this.extraTypeStatus = extraTypeStatus;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTripSecurityExtraType(int tripSecurityExtraType) {
        this.tripSecurityExtraType = tripSecurityExtraType;
    }
}
