package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * The fence to draw: its outline, and 1 when one point is to be chosen in it.
 */
public class DrawFence {

    private final int type;
    private final List<CaocaoLatLng> points;

    public DrawFence(int type, List<CaocaoLatLng> points) {
        this.type = type;
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public List<CaocaoLatLng> getPoints() {
        return points;
    }
}
