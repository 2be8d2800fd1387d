package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * A tapped marker. Returning true keeps its info window closed.
 */
public interface CaocaoOnMarkerClickListener {

    boolean onMarkerClick(CaocaoMarker marker);
}
