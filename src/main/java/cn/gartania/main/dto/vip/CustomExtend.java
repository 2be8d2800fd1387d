/*
 * Serializable pair of display strings, a level tint color and a title background image. Each is
 * stored and returned exactly as given, with no parsing or validation, and both are null until
 * set.
 */
package cn.gartania.main.dto.vip;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CustomExtend implements Serializable {
    private String levelTintColor;
    private String titleBackgroundImage;

    public String getLevelTintColor() {
        return levelTintColor;
    }

    public String getTitleBackgroundImage() {
        return titleBackgroundImage;
    }

    public void setLevelTintColor(String levelTintColor) {
        this.levelTintColor = levelTintColor;
    }

    public void setTitleBackgroundImage(String titleBackgroundImage) {
        this.titleBackgroundImage = titleBackgroundImage;
    }
}
