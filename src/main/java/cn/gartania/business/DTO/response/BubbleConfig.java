/*
 * Serializable bubble and popup settings whose switches and trigger time arrive as strings, with
 * helper methods that turn them into booleans or an int. A switch counts as on only when it is
 * exactly "1". A trigger time that cannot be parsed becomes 0.
 */
package cn.gartania.business.DTO.response;

import android.text.TextUtils;

import java.io.Serializable;

public class BubbleConfig implements Serializable {

    private String bubbleSwitch;
    private String content;
    private String popSwitch;
    private String title;
    private String toast;
    private String triggerTime;

    public String getBubbleSwitch() {
        return bubbleSwitch;
    }

    public String getContent() {
        return content;
    }

    public String getPopSwitch() {
        return popSwitch;
    }

    public String getTitle() {
        return title;
    }

    public String getToast() {
        return toast;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    /**
     * Parses triggerTime with Integer.parseInt, and catching Throwable turns any failure into 0.
     * For example, "30" gives 30, "-5" gives -5, and "30s", null, "" or a value beyond int range
     * all give 0.
     */
    public int getTriggerTimeInt() {
        try {
            return Integer.parseInt(triggerTime);
        } catch (Throwable t) {
            return 0;
        }
    }

    public boolean isBubbleOpen() {
        // Only the exact string "1" gives true. null, "", "0" and " 1" all give false.
        return !TextUtils.isEmpty(bubbleSwitch) && "1".equals(bubbleSwitch);
    }

    public boolean isPopOpen() {
        // Applies the same rule as isBubbleOpen to popSwitch.
        return !TextUtils.isEmpty(popSwitch) && "1".equals(popSwitch);
    }

    public void setBubbleSwitch(String bubbleSwitch) {
        this.bubbleSwitch = bubbleSwitch;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPopSwitch(String popSwitch) {
        this.popSwitch = popSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }
}
