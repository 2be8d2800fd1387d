/*
 * Carries one public, writable isAutoShow flag, first set by the constructor.
 */
package cn.gartania.business.DTO.event;

import androidx.annotation.Keep;

@Keep
public class TravelUpdateEvent {

    public boolean isAutoShow;

    public TravelUpdateEvent(boolean isAutoShow) {
        this.isAutoShow = isAutoShow;
    }

}
