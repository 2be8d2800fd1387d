/*
 * Holds two text fields, fullContent and lightContent, plus an int contentType, with plain getters
 * and setters and no checks. Unset strings read as null and contentType reads as 0. @Keep keeps
 * the names through code shrinking.
 */
package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

@Keep
public class BusQueryStartTime {

    private String fullContent;
    private String lightContent;
    private int contentType;

    public String getFullContent() {
        return fullContent;
    }

    public void setFullContent(String fullContent) {
        this.fullContent = fullContent;
    }

    public String getLightContent() {
        return lightContent;
    }

    public void setLightContent(String lightContent) {
        this.lightContent = lightContent;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
