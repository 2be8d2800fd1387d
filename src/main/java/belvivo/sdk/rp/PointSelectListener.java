package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * The point chosen, by snapping or by a tap.
 */
public interface PointSelectListener {

    void onSelect(APoint point);
}
