/*
 * A plain serializable holder for one ad. It is filled through its setters and read through its
 * getters, with no logic and no checks on the values. The home ad popup pager shows the picture at
 * getMaterialUrl for each ad and passes the same object to its tap and page listeners.
 */
package cn.gartania.commom.DTO.response;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field must be serializable too; all of them are strings
 * or primitives.
 */
public class AdInfo implements Serializable {
    private String positionId;
    private String cityCode;
    /**
     * The long and int fields stay 0 until they are set, so a 0 can't be told apart from a value
     * that was never given.
     */
    private long campaignsId;
    private String position;
    private String materialName;
    /**
     * CCCXHomeView.imageUrl reads this as the picture for this ad's page.
     */
    private String materialUrl;
    private String linkUrl;
    private String linkWord;
    private long effectiveTime;
    private int displaySeconds;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getCampaignsId() {
        return campaignsId;
    }

    public void setCampaignsId(long campaignsId) {
        this.campaignsId = campaignsId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkWord() {
        return linkWord;
    }

    public void setLinkWord(String linkWord) {
        this.linkWord = linkWord;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }

    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }
}
