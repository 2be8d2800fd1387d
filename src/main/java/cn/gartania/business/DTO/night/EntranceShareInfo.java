/*
 * Serializable set of six strings used to share an entrance: mini program identifiers plus share
 * text, id, title and URL. Each field has one getter and one setter and no logic, so every value
 * stays null until it is set. @Keep tells code shrinkers to leave these names in place.
 */
package cn.gartania.business.DTO.night;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EntranceShareInfo implements Serializable {
    /**
     * Paired by name with miniProgramPath, but the class sets no rule that ties the two together
     * or requires both.
     */
    private String miniProgramId;
    private String miniProgramPath;
    private String shareContent;
    private String shareId;
    private String shareTitle;
    private String shareUrl;

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
