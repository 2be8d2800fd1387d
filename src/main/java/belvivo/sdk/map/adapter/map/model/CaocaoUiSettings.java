/*
 * Passes gesture and logo settings through to the vendor UiSettings it wraps; each call is
 * forwarded unchanged, and nothing is stored here.
 */
package belvivo.sdk.map.adapter.map.model;

import com.amap.api.maps.UiSettings;

/**
 * The map's gesture switches and logo place.
 */
public class CaocaoUiSettings {

    private final UiSettings real;

    public CaocaoUiSettings(UiSettings real) {
        this.real = real;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        real.setScrollGesturesEnabled(enabled);
    }

    public void setLogoBottomMargin(int margin) {
        real.setLogoBottomMargin(margin);
    }
}
