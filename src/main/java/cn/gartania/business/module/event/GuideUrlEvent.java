/*
 * Serializable holder for one guide URL string, given at construction and replaceable through
 * setGuideUrl; the value is stored unchecked.
 */
package cn.gartania.business.module.event;

import java.io.Serializable;

public class GuideUrlEvent implements Serializable {
    private String guideUrl;

    public GuideUrlEvent(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }
}
