package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The numbers of days a bus can be hired for, as text ("0.5", "1", "2", ...).
 */
@Keep
public class RentDaysInfo {
    private List<String> daysList;

    public List<String> getDaysList() {
        return daysList;
    }

    public void setDaysList(List<String> daysList) {
        this.daysList = daysList;
    }
}
