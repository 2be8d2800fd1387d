/*
 * Mutable figures of one way to drive, set field by field. CaocaoDriveRoutePath extends it, and
 * CaocaoSearchManager.calculateDriveRoute fills in the distance, duration, traffic lights and
 * steps.
 */
package belvivo.sdk.map.adapter.search.model;

import java.util.List;

/**
 * One way to drive: its steps, length (m), time (s), traffic lights and toll stretch (m).
 */
public class CaocaoDrivePath {

    /**
     * steps stays null and the numbers stay 0 until their setters run.
     */
    private List<CaocaoDriveStep> steps;
    private float distance;
    private long duration;
    private int totalTrafficlights;
    private float tollDistance;

    public List<CaocaoDriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<CaocaoDriveStep> steps) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getSteps.
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }

    public float getTollDistance() {
        return tollDistance;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }
}
