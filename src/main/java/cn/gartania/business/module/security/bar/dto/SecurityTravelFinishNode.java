/*
 * Holds a content string, a progress description and an int progress type, each with a getter and
 * setter; SecurityDialogInfoDTO keeps one as inlineTripEndData.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityTravelFinishNode implements Serializable {

    private String content;
    private String progressDesc;
    /**
     * Reads 0 until set; no values for it are defined here.
     */
    private int progressType;

    public String getContent() {
        return content;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }
}
