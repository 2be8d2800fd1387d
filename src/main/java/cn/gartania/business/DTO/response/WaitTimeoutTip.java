/*
 * Groups a bubble configuration and a popup-window configuration with time_start, time_end,
 * times_maxnum and weekday_type, all exposed through plain getters and setters; serializing an
 * instance with a non-null bubble_config or popupWindow_config also requires those objects to be
 * Serializable.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class WaitTimeoutTip implements Serializable {
    private BubbleDTO bubble_config;
    private PopupConfig popupWindow_config;
    private String time_end;
    private String time_start;
    /**
     * Every value here is a String, so times_maxnum needs parsing before any numeric comparison,
     * and a null or non-numeric value reaches that parse unchanged.
     */
    private String times_maxnum;
    private String weekday_type;

    public BubbleDTO getBubble_config() {
        return bubble_config;
    }

    public PopupConfig getPopupWindow_config() {
        return popupWindow_config;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTimes_maxnum() {
        return times_maxnum;
    }

    public String getWeekday_type() {
        return weekday_type;
    }

    public void setBubble_config(BubbleDTO bubble_config) {
        this.bubble_config = bubble_config;
    }

    public void setPopupWindow_config(PopupConfig popupWindow_config) {
        this.popupWindow_config = popupWindow_config;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public void setTimes_maxnum(String times_maxnum) {
        this.times_maxnum = times_maxnum;
    }

    public void setWeekday_type(String weekday_type) {
        this.weekday_type = weekday_type;
    }
}
