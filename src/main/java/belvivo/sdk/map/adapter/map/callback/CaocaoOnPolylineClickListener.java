/*
 * Callback given the polyline wrapper that was tapped.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;

/**
 * A tapped line.
 */
public interface CaocaoOnPolylineClickListener {

    void onPolylineClick(CaocaoPolyline polyline);
}
