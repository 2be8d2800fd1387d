// Stand-in for the AMap same-route-display (SCTX) SDK's route choice record, under the obfuscated name the
// code imports: distance a (m), time b (s), label c, route id e, toll f, traffic lights g.
package com.amap.sctx;

public class e_2 {
    private final int distance;
    private final int time;
    private final String label;
    private final long routeId;
    private final float toll;
    private final int trafficLights;

    public e_2(int distance, int time, String label, long routeId, float toll, int trafficLights) {
        this.distance = distance;
        this.time = time;
        this.label = label;
        this.routeId = routeId;
        this.toll = toll;
        this.trafficLights = trafficLights;
    }

    public int a() {
        return distance;
    }

    public int b() {
        return time;
    }

    public String c() {
        return label;
    }

    public long e() {
        return routeId;
    }

    public float f() {
        return toll;
    }

    public int g() {
        return trafficLights;
    }
}
