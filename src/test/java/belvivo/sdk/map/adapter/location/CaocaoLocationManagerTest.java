/*
 * Drives the location client from CCLocation against Robolectric's LocationManager shadow. In the
 * first test permission is granted and a GPS fix is seeded; the fix must come back with a city
 * code and title added. In the second test no permission is granted, and the no-permission code is
 * expected. Both go through locate, which starts a client and pumps the main looper until the
 * listener fills result.
 */
package belvivo.sdk.map.adapter.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CaocaoLocationManagerTest {

    /**
     * Slot 0 takes the error code and slot 1 the address; while slot 0 is still null, locate
     * treats the callback as not yet arrived.
     */
    private final Object[] result = new Object[2];

    private CaocaoLocationClient locate() throws InterruptedException {
        CaocaoLocationClient client = CCLocation.getInstance().createLocationManager().startLocationIntervalSelfControl(
                RuntimeEnvironment.getApplication(), 10000L, true, true, true, 30000L, new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errCode, CaocaoAddressInfo location) {
                        result[0] = errCode;
                        result[1] = location;
                    }
                });
        // Runs up to 400 rounds of a 10 ms sleep plus a main-looper idle, about 4 s, because
        // callbacks posted to the main looper only run when it is idled. The client is returned
        // whether or not the listener fired, so the caller's asserts decide.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return client;
    }

    @Test
    public void theDeviceFixComesWithItsAddressAndCity() throws Exception {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the client reads no fix, as the second test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2451);
        fix.setLongitude(120.2101);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        // The seeded last-known GPS location is the fix the client reports; its latitude 30.2451
        // and accuracy 12 come back unchanged.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // onDestroy stops the client before the asserts, so no later callback can overwrite
        // result.
        locate().onDestroy();

        assertEquals(0, result[0]);
        CaocaoAddressInfo address = (CaocaoAddressInfo) result[1];
        assertEquals(30.2451, address.getLat(), 1e-9);
        assertEquals(12f, address.getAccuracy(), 0f);
        // City code and title are not set on the seeded Location; this test starts the shared
        // server first, and the second test does not.
        assertEquals("0571", address.getCityCode());
        assertEquals("钱江新城", address.getTitle());
    }

    @Test
    public void withoutPermissionNoFixIsRead() throws Exception {
        // Neither a permission nor a fix is given here, so the listener must report
        // ERROR_NO_PERMISSION with a null address.
        locate().onDestroy();
        assertEquals(CaocaoLocationClient.ERROR_NO_PERMISSION, result[0]);
        assertNull(result[1]);
    }
}
