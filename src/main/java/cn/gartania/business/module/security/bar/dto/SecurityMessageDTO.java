/*
 * Holds the response payload of SecurityBarApi.querySecurityTips, which wraps it in BaseEntity: a
 * background colour code, an icon string, a style code and the list of SecurityMessage tips.
 */
package cn.gartania.business.module.security.bar.dto;

import java.io.Serializable;
import java.util.List;

public class SecurityMessageDTO implements Serializable {

    private int bgColorType;
    private String icon;
    private int style;
    /**
     * Stored by reference and may be null, so callers should check before iterating.
     */
    private List<SecurityMessage> tipsList;

    public int getBgColorType() {
        return bgColorType;
    }

    public String getIcon() {
        return icon;
    }

    public int getStyle() {
        return style;
    }

    public List<SecurityMessage> getTipsList() {
        return tipsList;
    }

    public void setBgColorType(int bgColorType) {
        this.bgColorType = bgColorType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTipsList(List<SecurityMessage> tipsList) {
        this.tipsList = tipsList;
    }
}
