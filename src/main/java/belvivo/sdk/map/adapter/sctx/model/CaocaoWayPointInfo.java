package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * A stop on the driver's way: where, what kind, and whose.
 */
public class CaocaoWayPointInfo {

    private CaocaoLatLng position;
    private int type;
    private String userId;

    public void setPosition(CaocaoLatLng position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
