package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * One step of a drive: its points and the traffic along them.
 */
public class CaocaoDriveStep {

    private final List<CaocaoLatLng> point;
    private final List<CaocaoTMC> tmcs;

    public CaocaoDriveStep(List<CaocaoLatLng> point, List<CaocaoTMC> tmcs) {
        this.point = point;
        this.tmcs = tmcs;
    }

    public List<CaocaoLatLng> getPoint() {
        return point;
    }

    public List<CaocaoTMC> getTmcs() {
        return tmcs;
    }
}
