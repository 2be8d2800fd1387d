package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.List;

/**
 * Picks the point the map snaps to among those found, or null for none.
 */
public interface PointSelector {

    APoint select(List<APoint> points);
}
