package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * The traffic on a stretch of a route: 畅通, 缓行, 拥堵 or 严重拥堵, and the stretch's points.
 */
public class CaocaoTMC {

    private final String status;
    private final List<CaocaoLatLng> points;

    public CaocaoTMC(String status, List<CaocaoLatLng> points) {
        this.status = status;
        this.points = points;
    }

    public String getStatus() {
        return status;
    }

    public List<CaocaoLatLng> getPoints() {
        return points;
    }
}
