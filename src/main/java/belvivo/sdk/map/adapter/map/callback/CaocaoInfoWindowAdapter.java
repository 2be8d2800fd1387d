package belvivo.sdk.map.adapter.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

/**
 * Gives the view shown above a marker whose info window is open.
 */
public interface CaocaoInfoWindowAdapter {

    View getInfoWindow(CaocaoMarker marker);

    View getInfoContents(CaocaoMarker marker);
}
