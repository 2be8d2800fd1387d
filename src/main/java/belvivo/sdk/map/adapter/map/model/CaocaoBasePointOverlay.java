package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Something drawn at one point of the map.
 */
public abstract class CaocaoBasePointOverlay {

    public abstract CaocaoLatLng getPosition();

    public abstract boolean isVisible();

    public abstract void setVisible(boolean visible);
}
