/*
 * Holds the two end points of a drive, both set once by the constructor and never changed; neither
 * is checked, so either may be null.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * A drive to plan, from start to end.
 */
public class CaocaoDriveRouteQuery {

    private final CaocaoLatLng start;
    private final CaocaoLatLng end;

    public CaocaoDriveRouteQuery(CaocaoLatLng start, CaocaoLatLng end) {
        this.start = start;
        this.end = end;
    }

    public CaocaoLatLng getStart() {
        return start;
    }

    public CaocaoLatLng getEnd() {
        return end;
    }
}
