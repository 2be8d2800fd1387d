/*
 * Mutable route summary filled one setter at a time. It is the sctx counterpart of
 * navi.model.CaoCaoNaviPathInfo, which holds the same six figures under other names and is fixed
 * at construction.
 */
package belvivo.sdk.map.adapter.sctx.model;

/**
 * A route offered to the passenger: length (m), time (s), label, id, toll and traffic lights.
 */
public class CaocaoNaviPathInfo {

    /**
     * The numbers stay 0 and the label null until their setters run.
     */
    private int distance;
    private int estimatedTime;
    private String label;
    private long routeId;
    private float tollCost;
    private int trafficLightCount;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setTollCost(float tollCost) {
        this.tollCost = tollCost;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }
}
