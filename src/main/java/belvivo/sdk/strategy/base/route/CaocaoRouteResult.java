/*
 * A mutable holder for one planned drive, filled one field at a time through its setters.
 * BaseRoute sets the steps, km, minutes and tolls, and RouteUploader reads the path id and path
 * code.
 */
package belvivo.sdk.strategy.base.route;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;

import java.util.List;

/**
 * A planned drive: its steps, length in km, time in minutes and tolls; with the path id and encoded
 * path when it is uploaded.
 */
public class CaocaoRouteResult {

    private List<CaocaoDriveStep> pathsSteps;
    /**
     * Kilometres as a float; BaseRoute divides the service's metres by 1000.
     */
    private float estimateKm;
    /**
     * Whole minutes; BaseRoute rounds them up and never sets fewer than one.
     */
    private long estimateTime;
    private float tolls;
    private String pathId;
    /**
     * Stays null until set; RouteUploader sends it beside the path id.
     */
    private String pathCode;

    public List<CaocaoDriveStep> getPathsSteps() {
        return pathsSteps;
    }

    public void setPathsSteps(List<CaocaoDriveStep> pathsSteps) {
        this.pathsSteps = pathsSteps;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public float getTolls() {
        return tolls;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }
}
