package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

/**
 * Whether the bus runs in a city; for a city where it does not, the notice text and picture.
 */
@Keep
public class CheckCityConfig {
    private boolean cityOpen;
    private String text;
    private String image;

    public boolean isCityOpen() {
        return cityOpen;
    }

    public void setCityOpen(boolean cityOpen) {
        this.cityOpen = cityOpen;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
