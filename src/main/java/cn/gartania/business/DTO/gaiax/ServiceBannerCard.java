/*
 * Plain mutable holder for three strings that describe a banner card: an icon URL, a background
 * colour and a title, stored exactly as given.
 */
package cn.gartania.business.DTO.gaiax;

import androidx.annotation.Keep;

@Keep
public class ServiceBannerCard {
    private String iconUrl;
    /**
     * Kept as a raw string. Nothing here parses it as a colour or checks its format.
     */
    private String bgColor;
    private String title;

    public String getBgColor() {
        return bgColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
