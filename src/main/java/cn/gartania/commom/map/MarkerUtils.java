/*
 * Creates markers on a fragment's map from a drawable resource or a View, and builds camera bounds
 * that include a set of points. Every marker is made through CCMap's option factories and added to
 * mapFragment.getMap(), so the fragment and its map must be available.
 */
package cn.gartania.commom.map;

import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.ArrayList;

public class MarkerUtils {
    public static CaocaoMarker addIconMarker(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, int drawable) {
        // Uses anchor x 0.5 and y 1 on the 0-1 scale described for addViewMarker.
        return addIconMarkerWithAnchor(mapFragment, latLng, drawable, 0.5f, 1f);
    }

    public static CaocaoMarker addIconMarkerWithAnchor(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, int drawable, float anchorX, float anchorY) {
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.position(latLng).anchor(anchorX, anchorY);
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(drawable));
        CaocaoMarker caocaoMarker = mapFragment.getMap().addMarker(options);
        return caocaoMarker;
    }
    /**
     * @param anchorX 0-1之间，指marker的x轴位置
     * @param anchorY 0-1之间，指marker的y轴位置
     * @param zIndex 设置图层
     */
    public static CaocaoMarker addViewMarker(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, View view, float anchorX, float anchorY, int zIndex) {
        // Always adds the marker visible; use addViewMarkerWithVisibility to add it hidden.
        return addViewMarkerWithVisibility(mapFragment, latLng, view, anchorX, anchorY, zIndex, true);
    }

    public static CaocaoMarker addViewMarkerWithVisibility(CaocaoMapFragment mapFragment, CaocaoLatLng latLng, View view, float anchorX, float anchorY, int zIndex, boolean visible) {
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(view))
                .position(latLng)
                .anchor(anchorX, anchorY)
                .visible(visible);
        CaocaoMarker caocaoMarker = mapFragment.getMap().addMarker(options);
        // The z-index is applied to the added marker rather than through the options.
        caocaoMarker.setZIndex(zIndex);
        return caocaoMarker;
    }

    public static CaocaoLatLngBounds buildBoundsFromList(ArrayList<CaocaoLatLng> latLngList) {
        // Null input gives null; otherwise every element is passed to the builder, in list order.
        if (latLngList == null) return null;
        CaocaoLatLngBounds.Builder cameraBuilder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (CaocaoLatLng latLng : latLngList) {
            cameraBuilder.include(latLng);
        }
        CaocaoLatLngBounds bounds = cameraBuilder.build();
        return bounds;
    }

    public static CaocaoLatLngBounds buildBoundsFromArray(CaocaoLatLng... latLngArray) {
        // Same as the list version; a call with no arguments passes an empty array, not null, so
        // build still runs.
        if (latLngArray == null) return null;
        CaocaoLatLngBounds.Builder cameraBuilder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (CaocaoLatLng latLng : latLngArray) {
            cameraBuilder.include(latLng);
        }
        CaocaoLatLngBounds bounds = cameraBuilder.build();
        return bounds;
    }
}
