/*
 * Mutable record of one over-speed stretch, filled field by field through its setters; it is the
 * type that CaocaoDriverRouteCallback.onOnceOverSpeed receives, whose default ignores it.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * One stretch driven too fast: where it began and ended, when, how long, and the average speed.
 */
public class CaocaoOnceOverSpeedInfo {

    /**
     * Until a setter runs, the points stay null and the time, duration and speed stay 0.
     */
    private CaocaoLatLng startLatlng;
    private CaocaoLatLng endLatlng;
    private long startOverSpeedTime;
    private long overSpeedDuration;
    private float averageSpeed;

    public void setStartLatlng(CaocaoLatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public void setEndLatlng(CaocaoLatLng endLatlng) {
        this.endLatlng = endLatlng;
    }

    public void setStartOverSpeedTime(long startOverSpeedTime) {
        this.startOverSpeedTime = startOverSpeedTime;
    }

    public void setOverSpeedDuration(long overSpeedDuration) {
        this.overSpeedDuration = overSpeedDuration;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
