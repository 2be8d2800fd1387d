/*
 * Factory for a map fragment and the option, camera, image, bounds and utility objects that go
 * with it, so callers get these objects through one type. Code in this document gets marker
 * options and image factories through CCMap.getInstance() with these method names.
 */
package belvivo.sdk.map.adapter.map.adapter;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Makes the map objects of the map in use.
 */
public interface CaocaoMapAdapter {

    CaocaoMapFragment createMapFragment();

    CaocaoMapOptions createMapOption(CaocaoCameraPosition camera);

    /**
     * The position takes target, zoom, tilt and bearing in the order of CaocaoCameraPosition's
     * constructor.
     */
    CaocaoCameraPosition createCameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing);

    ACameraUpdateFactory createCameraUpdateFactoryOption();

    CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption();

    CaocaoMarkerOptions createMarkerOption();

    CaocaoPolylineOptions createPolylineOption();

    CaocaoPolygonOptions createPolygonOption();

    CaocaoCircleOptions createCircleOption();

    CaocaoLatLngBounds.Builder createLatLngBoundsBuilder();

    CaocaoMapUtils createMapUtils();
}
