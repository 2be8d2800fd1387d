/*
 * Carries a list of MidPointsBean points alongside a distance, a minute count, a price and a
 * current time. Every accessor stores or returns its field unchanged, so the list is null until
 * set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.List;

public class MidPoints implements Serializable {
    private List<MidPointsBean> midPoints;
    private double distance;
    private int minute;
    /**
     * price and currentTime are longs and minute an int, so they hold whole values only; distance
     * alone is a double.
     */
    private long price;
    private long currentTime;

    public List<MidPointsBean> getMidPoints() {
        return midPoints;
    }

    public void setMidPoints(List<MidPointsBean> midPoints) {
        this.midPoints = midPoints;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
