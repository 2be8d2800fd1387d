/*
 * Mutable holder of a click flag, an event id and an air status, where only the air-status getter
 * changes what it returns.
 */
package cn.gartania.business.DTO.event;

import android.text.TextUtils;

public class TrackEvent {

    private boolean isClick;

    private String eventId;

    private String airStatus;//如果为空默认是正常

    public TrackEvent(boolean isClick, String eventId, String airStatus) {
        this.isClick = isClick;
        this.eventId = eventId;
        this.airStatus = airStatus;
    }

    public String getAirStatus() {
        // TextUtils.isEmpty is true for null and for length zero, so null or "" yields "0", while
        // " " is returned unchanged.
        if (TextUtils.isEmpty(airStatus)) return "0";
        return airStatus;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setAirStatus(String airStatus) {
        this.airStatus = airStatus;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
