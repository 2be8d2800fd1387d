/*
 * Serializable bubble settings with content, title, a switch value and a trigger time, all kept as
 * raw strings with no helpers to interpret them.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BubbleDTO implements Serializable {
    private String content;
    /**
     * Unlike BubbleConfig, no method here turns this switch into a boolean, so any test of its
     * value is left to the code that reads it.
     */
    private String switchConfig;
    private String title;
    /**
     * Stored as text and never parsed to a number here.
     */
    private String triggerTime;

    public String getContent() {
        return content;
    }

    public String getSwitchConfig() {
        return switchConfig;
    }

    public String getTitle() {
        return title;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSwitchConfig(String switchConfig) {
        this.switchConfig = switchConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }
}
