/*
 * Serves the map-side adapter objects from one shared instance. Most calls return a new options,
 * builder or factory object each time; the camera update factory is the AMap one, and the map
 * utilities are the shared AAMapUtils instance. The only state is the static application context,
 * which the bitmap descriptor factory receives and which setContext must set first.
 */
package belvivo.sdk.map.cmap.map;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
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
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * The map objects of AMap, the map the app draws with.
 */
public class CCMap implements CaocaoMapAdapter {

    private static final CCMap INSTANCE = new CCMap();
    /**
     * Static, so it outlives any one map; holding the application context rather than an activity
     * stops this field from keeping a closed screen in memory.
     */
    private static Context appContext;

    public static CCMap getInstance() {
        return INSTANCE;
    }

    /**
     * The app, whose resources marker images come from; set by the first map or location user.
     */
    public static void setContext(Context context) {
        // A null context is ignored, so an earlier value survives; a later non-null call replaces
        // it.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public CaocaoMapFragment createMapFragment() {
        return new CaocaoMapFragment();
    }

    @Override
    public CaocaoMapOptions createMapOption(CaocaoCameraPosition camera) {
        return new CaocaoMapOptions(camera);
    }

    @Override
    public CaocaoCameraPosition createCameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing) {
        return new CaocaoCameraPosition(target, zoom, tilt, bearing);
    }

    @Override
    public ACameraUpdateFactory createCameraUpdateFactoryOption() {
        return new ACameraUpdateFactory();
    }

    @Override
    public CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption() {
        // Gets null when setContext was never called with a non-null context.
        return new CaocaoBitmapDescriptorFactory(appContext);
    }

    @Override
    public CaocaoMarkerOptions createMarkerOption() {
        return new CaocaoMarkerOptions();
    }

    @Override
    public CaocaoPolylineOptions createPolylineOption() {
        return new CaocaoPolylineOptions();
    }

    @Override
    public CaocaoPolygonOptions createPolygonOption() {
        return new CaocaoPolygonOptions();
    }

    @Override
    public CaocaoCircleOptions createCircleOption() {
        return new CaocaoCircleOptions();
    }

    @Override
    public CaocaoLatLngBounds.Builder createLatLngBoundsBuilder() {
        return new CaocaoLatLngBounds.Builder();
    }

    @Override
    public CaocaoMapUtils createMapUtils() {
        // Unlike the other methods, this returns the same object every time, not a new one.
        return AAMapUtils.getInstance();
    }
}
