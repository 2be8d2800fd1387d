/*
 * Collects a new line's points, look and textures in one vendor PolylineOptions. Each setter
 * converts its argument where needed, writes it in and returns this for chaining, and getReal
 * yields the finished object. Points from add and addAll are appended in call order.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new line shows: its points, width, colour or textures.
 */
public class CaocaoPolylineOptions {

    /**
     * How line segments meet.
     */
    public enum LineJoinType {
        /**
         * These constant names must match the vendor's PolylineOptions.LineJoinType names exactly,
         * because lineJoinType maps by name; renaming one makes valueOf throw
         * IllegalArgumentException.
         */
        LineJoinBevel, LineJoinMiter, LineJoinRound
    }

    private final PolylineOptions real = new PolylineOptions();

    public PolylineOptions getReal() {
        return real;
    }

    public CaocaoPolylineOptions add(CaocaoLatLng... points) {
        // Each point is converted and appended in argument order; calling add with no points
        // changes nothing.
        for (CaocaoLatLng point : points) {
            real.add(AAMapUtils.toLatLng(point));
        }
        return this;
    }

    public CaocaoPolylineOptions addAll(List<CaocaoLatLng> points) {
        real.addAll(AAMapUtils.toLatLngs(points));
        return this;
    }

    public CaocaoPolylineOptions width(float width) {
        real.width(width);
        return this;
    }

    public CaocaoPolylineOptions color(int color) {
        real.color(color);
        return this;
    }

    public CaocaoPolylineOptions visible(boolean visible) {
        real.visible(visible);
        return this;
    }

    public CaocaoPolylineOptions zIndex(float zIndex) {
        real.zIndex(zIndex);
        return this;
    }

    public CaocaoPolylineOptions useGradient(boolean useGradient) {
        real.useGradient(useGradient);
        return this;
    }

    public CaocaoPolylineOptions setUseTexture(boolean useTexture) {
        real.setUseTexture(useTexture);
        return this;
    }

    public CaocaoPolylineOptions setCustomTexture(CaocaoBitmapDescriptor texture) {
        // A null texture is passed on to the vendor as null.
        real.setCustomTexture(texture == null ? null : texture.getReal());
        return this;
    }

    public CaocaoPolylineOptions setCustomTextureList(List<CaocaoBitmapDescriptor> textures) {
        List<BitmapDescriptor> list = new ArrayList<>();
        // Order is kept, and every element must be non-null since getReal is called on each; the
        // values given to setCustomTextureIndex refer to positions in this list.
        for (CaocaoBitmapDescriptor texture : textures) {
            list.add(texture.getReal());
        }
        real.setCustomTextureList(list);
        return this;
    }

    public CaocaoPolylineOptions setCustomTextureIndex(List<Integer> indexes) {
        real.setCustomTextureIndex(indexes);
        return this;
    }

    public CaocaoPolylineOptions lineJoinType(LineJoinType type) {
        // A null type throws NullPointerException at type.name().
        real.lineJoinType(PolylineOptions.LineJoinType.valueOf(type.name()));
        return this;
    }
}
