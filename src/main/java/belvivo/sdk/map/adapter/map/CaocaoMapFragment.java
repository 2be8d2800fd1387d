/*
 * Builds an AMap MapView each time the view is created, wraps it in a CaocaoMap, and relays its
 * load event to listeners, calling late listeners at once once loaded is set. It can run its own
 * location client, which adds or moves a single marker for the user's location on each good fix
 * and forwards each fix as a UXLocation. It can also relay the orientation sensor's heading.
 * onDestroyView stops the location client and the sensor, destroys the MapView and resets the
 * loaded flag and the marker reference, so the next view starts fresh. Camera and clear methods
 * use map directly and need the view to exist.
 */
package belvivo.sdk.map.adapter.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * A map on screen. Besides the map it can follow and mark the user's own location and report the
 * phone's heading.
 */
public class CaocaoMapFragment extends Fragment {

    /**
     * The phone's heading, in degrees from north.
     */
    public interface OrientationChangeListener {
        /**
         * Receives values[0] of the orientation sensor event.
         */
        void onOrientationChange(float orientation);
    }

    /**
     * Milliseconds between location requests. It is passed twice to the location manager call.
     */
    private static final long MY_LOCATION_INTERVAL = 2000L;

    /**
     * Listeners are copied before dispatch, so a listener may add or remove listeners while being
     * called.
     */
    private final List<CaocaoOnMapLoadedListener> loadedListeners = new ArrayList<>();
    private final List<CaocaoOnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private CaocaoMap map;
    /**
     * True from the map's load event until onDestroyView.
     */
    private boolean loaded;
    /**
     * 0 means no icon resource, and the marker is then built with a null icon.
     */
    private int myLocationRes;
    /**
     * The single marker for the user's location. It is set back to null whenever the map is
     * cleared, the marker is hidden or the view is destroyed.
     */
    private CaocaoMarker myLocationMarker;
    /**
     * Non-null while following the location. It also serves as the guard against starting a second
     * client.
     */
    private CaocaoLocationClient myLocationClient;
    private OrientationChangeListener orientationListener;
    /**
     * Kept so that it can be unregistered before re-registering or when the sensor is stopped.
     */
    private SensorEventListener sensorListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new MapView and CaocaoMap are made on each view creation. A CaocaoMap obtained from
        // getMap earlier still points at the old view.
        MapView mapView = new MapView(inflater.getContext());
        map = new CaocaoMap(mapView);
        ((AMap) map.getReal()).setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                loaded = true;
                for (CaocaoOnMapLoadedListener listener : new ArrayList<>(loadedListeners)) {
                    listener.onMapLoaded();
                }
            }
        });
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client and the sensor are stopped before the MapView is destroyed, so no more fixes
        // or headings are acted on for a dead view.
        setMyLocationEnable(false);
        startOritationSensor(false);
        if (map != null) {
            ((MapView) map.getMapView()).onDestroy();
        }
        // Resetting loaded makes listeners added before the next view wait for that view's load.
        // The marker reference is dropped because it belonged to the destroyed map.
        loaded = false;
        myLocationMarker = null;
    }

    /**
     * Null until the fragment's view exists.
     */
    public CaocaoMap getMap() {
        return map;
    }

    public View getMapView() {
        return map == null ? null : map.getMapView();
    }

    /**
     * Heard when the map is ready; at once if it already is.
     */
    public void addOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        // The listener stays in the list after this call, so it also hears the load of a later
        // view.
        loadedListeners.add(listener);
        if (loaded) {
            listener.onMapLoaded();
        }
    }

    public void animateTo(CaocaoLatLng target) {
        // Every camera method reads map without a null check, so calling one before onCreateView
        // throws NullPointerException.
        map.animateCamera(new ACameraUpdateFactory().newLatLng(target));
    }

    public void animateTo(CaocaoLatLng target, float zoom) {
        map.animateCamera(new ACameraUpdateFactory().newLatLngZoom(target, zoom));
    }

    public void animateTo(double lat, double lng) {
        animateTo(new CaocaoLatLng(lat, lng));
    }

    public void animateTo(double lat, double lng, float zoom) {
        animateTo(new CaocaoLatLng(lat, lng), zoom);
    }

    public void animateTo(float zoom) {
        map.animateCamera(new ACameraUpdateFactory().zoomTo(zoom));
    }

    /**
     * moveTo jumps the camera, while animateTo moves it with animation.
     */
    public void moveTo(double lat, double lng, float zoom) {
        map.moveCamera(new ACameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(lat, lng), zoom));
    }

    public void moveTo(float zoom) {
        map.moveCamera(new ACameraUpdateFactory().zoomTo(zoom));
    }

    /**
     * Removes everything drawn; the user's location marker stays when asked.
     */
    public void clear(boolean keepMyLocation) {
        // The position is read before map.clear, which removes the marker too. A restored marker
        // comes back at heading 0, and its earlier rotation is lost.
        CaocaoLatLng myPosition = myLocationMarker == null ? null : myLocationMarker.getPosition();
        map.clear();
        myLocationMarker = null;
        if (keepMyLocation && myPosition != null) {
            showMyLocationMarker(myPosition, 0);
        }
    }

    public void setMyLocationMarkerRes(int resId) {
        myLocationRes = resId;
    }

    /**
     * Follows the user's location: the marker moves to each fix, and the listeners hear it.
     */
    public void setMyLocationEnable(boolean enable) {
        // Disabling releases the client but leaves the marker on the map. showMyLocation(false)
        // also removes the marker.
        if (!enable) {
            if (myLocationClient != null) {
                myLocationClient.onDestroy();
                myLocationClient = null;
            }
            return;
        }
        // A second enable is ignored while a client runs. Before the fragment is attached, the
        // call does nothing and must be repeated later.
        if (myLocationClient != null || getContext() == null) {
            return;
        }
        myLocationClient = CCLocation.getInstance().createLocationManager().startLocationIntervalSelfControl(getContext(),
                MY_LOCATION_INTERVAL, false, true, true, MY_LOCATION_INTERVAL, new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errCode, CaocaoAddressInfo location) {
                        // Fixes with a non-zero error code, a null address, or no map yet are
                        // dropped.
                        if (errCode != 0 || location == null || map == null) {
                            return;
                        }
                        CaocaoLatLng position = new CaocaoLatLng(location.getLat(), location.getLng());
                        // The first fix creates the marker at heading 0. Later fixes only move it
                        // and keep whatever heading was set.
                        if (myLocationMarker == null) {
                            showMyLocationMarker(position, 0);
                        } else {
                            myLocationMarker.setPosition(position);
                        }
                        // The fix keeps the reported accuracy along with latitude and longitude.
                        UXLocation fix = new UXLocation(location.getLat(), location.getLng(), location.getAccuracy());
                        for (CaocaoOnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
                            listener.onMyLocationChange(fix);
                        }
                    }
                });
    }

    public void showMyLocation(boolean show) {
        setMyLocationEnable(show);
        if (!show && myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
    }

    public void addCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener) {
        myLocationListeners.add(listener);
    }

    public void removeCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener) {
        myLocationListeners.remove(listener);
    }

    /**
     * Puts the user's location marker at the point, turned to the heading.
     */
    public void showMyLocationMarker(CaocaoLatLng position, float orientation) {
        // Does nothing without a map or a position.
        if (map == null || position == null) {
            return;
        }
        if (myLocationMarker == null) {
            // The marker is created once. Later calls move it and then turn it.
            myLocationMarker = map.addMarker(CCMap.getInstance().createMarkerOption().position(position).anchor(0.5f, 0.5f)
                    .icon(myLocationRes == 0 ? null : CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(myLocationRes)));
        } else {
            myLocationMarker.setPosition(position);
        }
        myLocationMarker.setRotateAngle(orientation);
    }

    /**
     * Turns the user's location marker to the heading.
     */
    public void showMyLocationMarker(float orientation) {
        if (myLocationMarker != null) {
            myLocationMarker.setRotateAngle(orientation);
        }
    }

    public void setOnOritationChangeListener(OrientationChangeListener listener) {
        orientationListener = listener;
    }

    /**
     * Starts or stops reporting the phone's heading to the orientation listener.
     */
    public void startOritationSensor(boolean start) {
        // Without a context, nothing is registered or unregistered.
        SensorManager sensors = getContext() == null ? null : (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null) {
            return;
        }
        // Any earlier listener is unregistered first, so repeated starts never register twice, and
        // a stop needs nothing more.
        if (sensorListener != null) {
            sensors.unregisterListener(sensorListener);
            sensorListener = null;
        }
        // TYPE_ORIENTATION. On a device without this sensor, reporting stays off.
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (!start || sensor == null) {
            return;
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (orientationListener != null) {
                    // For this sensor, values[0] is the azimuth in degrees, from 0 to 360.
                    orientationListener.onOrientationChange(event.values[0]);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // SENSOR_DELAY_UI sets a rate suited to updating the user interface.
        sensors.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * A new element delegate drawing on this map.
     */
    public CaocaoMapElementDelegate getMapDelegate() {
        // Each call makes a separate delegate with its own marker set and captures the current
        // map. If called before the view exists, that map is null.
        return new CaocaoMapElementDelegate(map);
    }
}
