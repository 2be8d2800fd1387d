/*
 * Opens a CaocaoMapFragment from CCMap in a FragmentActivity that has location permission and a
 * seeded network fix. The map-loaded listener records that loading happened and turns on
 * my-location. After the main looper is idled, the underlying AMap must hold exactly one marker,
 * placed at the seeded coordinates.
 */
package belvivo.sdk.map.adapter.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.cmap.map.CCMap;

@RunWith(RobolectricTestRunner.class)
public class CaocaoMapFragmentTest {

    @Test
    public void theHomeMapLoadsAndMarksTheUsersLocation() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        final CaocaoMapFragment fragment = CCMap.getInstance().createMapFragment();
        final boolean[] loaded = new boolean[1];
        // my-location is enabled only inside onMapLoaded, so the marker assert also depends on the
        // load callback having run.
        fragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                loaded[0] = true;
                fragment.setMyLocationEnable(true);
            }
        });
        // commitNow attaches the fragment synchronously, so its view and map exist before the
        // looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Runs the queued main-looper work, which includes the map-loaded callback and the
        // location update that places the marker.
        ShadowLooper.idleMainLooper();

        assertTrue(loaded[0]);
        // getReal unwraps the adapter to the AMap, so its markers can be read directly.
        AMap map = (AMap) fragment.getMap().getReal();
        assertEquals(1, map.getMarkers().size());
        Marker me = map.getMarkers().get(0);
        assertEquals(30.2741, me.getPosition().latitude, 1e-9);
        assertEquals(120.1551, me.getPosition().longitude, 1e-9);
    }
}
