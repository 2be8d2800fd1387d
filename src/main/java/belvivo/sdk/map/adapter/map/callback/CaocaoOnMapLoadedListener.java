package belvivo.sdk.map.adapter.map.callback;

/**
 * Told once the map is on screen and ready to draw.
 */
public interface CaocaoOnMapLoadedListener {

    void onMapLoaded();
}
