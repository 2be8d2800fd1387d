package belvivo.sdk.map.adapter.map.model;

/**
 * How a new map starts: where its camera looks.
 */
public class CaocaoMapOptions {

    private final CaocaoCameraPosition camera;

    public CaocaoMapOptions(CaocaoCameraPosition camera) {
        this.camera = camera;
    }
}
