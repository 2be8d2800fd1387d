package belvivo.sdk.rp;

import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * The point the map snapped to; null when it left every point.
 */
public interface OnPointSelectListener {

    void onPointSelected(APoint point);
}
