/*
 * Builds camera moves in three steps: adapter points become AMap points through
 * AAMapUtils.toLatLng, AMap's CameraUpdateFactory makes the move, and the result is wrapped in a
 * CaocaoCameraUpdate that the adapter map can take.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.CameraUpdateFactory;

/**
 * Camera moves on AMap.
 */
public class ACameraUpdateFactory {

    public CaocaoCameraUpdate newLatLngZoom(CaocaoLatLng target, float zoom) {
        return new CaocaoCameraUpdate(CameraUpdateFactory.newLatLngZoom(AAMapUtils.toLatLng(target), zoom));
    }

    public CaocaoCameraUpdate newLatLng(CaocaoLatLng target) {
        return new CaocaoCameraUpdate(CameraUpdateFactory.newLatLng(AAMapUtils.toLatLng(target)));
    }

    public CaocaoCameraUpdate zoomTo(float zoom) {
        return new CaocaoCameraUpdate(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * The box fitted inside the view less the margins, in pixels.
     */
    public CaocaoCameraUpdate newLatLngBoundsRect(CaocaoLatLngBounds bounds, int left, int right, int top, int bottom) {
        // The bounds are passed on as the AMap object they wrap, so they must come from the
        // AMap-backed builder; a null bounds throws here.
        return new CaocaoCameraUpdate(CameraUpdateFactory.newLatLngBoundsRect(bounds.getReal(), left, right, top, bottom));
    }
}
