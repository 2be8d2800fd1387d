package cn.belvivo.bus.order.entity;

import androidx.annotation.Keep;

/**
 * One row of an order list: the order, its status, its first start and last end address, its
 * start time (milliseconds) and the number of days the bus is hired for.
 */
@Keep
public class BusOrderInfo extends BusOrderStatusInfo {
    private String startAddress;
    private String endAddress;
    private long startTime;
    private String useDays;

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }
}
