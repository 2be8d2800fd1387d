package belvivo.sdk.map.adapter.navi.model;

/**
 * A route the driver's navigation offers: length (m), time (s), id, toll, traffic lights and label.
 */
public class CaoCaoNaviPathInfo {

    private final int distance;
    private final int time;
    private final long routeId;
    private final float toll;
    private final int trafficLights;
    private final String label;

    public CaoCaoNaviPathInfo(int distance, int time, long routeId, float toll, int trafficLights, String label) {
        this.distance = distance;
        this.time = time;
        this.routeId = routeId;
        this.toll = toll;
        this.trafficLights = trafficLights;
        this.label = label;
    }
}
