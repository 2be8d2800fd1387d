/*
 * Builds the settings of a new marker in one vendor MarkerOptions. Each setter converts its
 * argument to the vendor type, writes it in and returns this, so calls chain. getReal then hands
 * the finished object to whoever adds the marker, and a later call overwrites an earlier one on
 * the same field.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * What a new marker shows: where, which image (or frames), its anchor and whether it is visible.
 */
public class CaocaoMarkerOptions {

    private final MarkerOptions real = new MarkerOptions();

    public MarkerOptions getReal() {
        return real;
    }

    public CaocaoMarkerOptions position(CaocaoLatLng position) {
        real.position(AAMapUtils.toLatLng(position));
        return this;
    }

    public CaocaoMarkerOptions icon(CaocaoBitmapDescriptor icon) {
        // A null descriptor clears the icon rather than failing.
        real.icon(icon == null ? null : icon.getReal());
        return this;
    }

    /**
     * Frames shown in turn, one every period frames of 50 ms.
     */
    public CaocaoMarkerOptions icons(ArrayList<CaocaoBitmapDescriptor> icons) {
        ArrayList<BitmapDescriptor> frames = new ArrayList<>();
        // Every element must be non-null, since getReal is called on each.
        for (CaocaoBitmapDescriptor icon : icons) {
            frames.add(icon.getReal());
        }
        real.icons(frames);
        // The first frame also becomes the still icon; an empty list leaves any earlier icon in
        // place.
        if (!frames.isEmpty()) {
            real.icon(frames.get(0));
        }
        return this;
    }

    public CaocaoMarkerOptions period(int period) {
        real.period(period);
        return this;
    }

    public CaocaoMarkerOptions anchor(float u, float v) {
        real.anchor(u, v);
        return this;
    }

    public CaocaoMarkerOptions visible(boolean visible) {
        real.visible(visible);
        return this;
    }

    public CaocaoMarkerOptions zIndex(float zIndex) {
        real.zIndex(zIndex);
        return this;
    }
}
