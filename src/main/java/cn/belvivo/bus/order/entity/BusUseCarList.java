package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * One day of an order's trip: when the bus is used (milliseconds), where it starts and ends, and
 * the stops between.
 */
@Keep
public class BusUseCarList {
    private long useTimes;
    private String startAddress;
    private String endAddress;
    private ArrayList<String> wayPoints;

    public long getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(long useTimes) {
        this.useTimes = useTimes;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public ArrayList<String> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(ArrayList<String> wayPoints) {
        this.wayPoints = wayPoints;
    }
}
