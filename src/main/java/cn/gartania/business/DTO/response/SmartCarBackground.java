/*
 * Holds four strings for a background image, car icon, jump URL and title, with plain getters and
 * setters. Nothing checks their format or fills defaults. @Keep stops code shrinking from renaming
 * or removing the fields, and Serializable lets the object be passed whole.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SmartCarBackground implements Serializable {
    private String backgroundImage;

    private String carIcon;

    private String jumpUrl;

    private String title;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
