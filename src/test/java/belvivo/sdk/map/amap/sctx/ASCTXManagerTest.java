/*
 * Exercises the passenger route manager from CCSCTX on a real AMap MapView. The test supplies the
 * driver position through a callback, and each setOrderState call makes the manager read it, place
 * the car marker and report the remaining distance. The first test moves the driver once between
 * two updates, then checks the marker, the shrinking distance, the single route polyline and
 * marker removal on destroy. The second checks where the camera points after an update with auto
 * zoom on and forced zoom on route update off.
 */
package belvivo.sdk.map.amap.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.sctx.CCSCTX;

@RunWith(RobolectricTestRunner.class)
public class ASCTXManagerTest {

    @Test
    public void theCarMovesToEachDriverPositionAndTheDistanceLeftIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaocaoMap map = new CaocaoMap(new MapView(activity));
        CaocaoSCTXManager sctx = CCSCTX.getInstance().createCaocaoSCTXManager();
        CaocaoPassengerRouteManager route = sctx.createPassengerRouteManager(activity, map, sctx.createRouteOverlayOptions());
        // One-slot arrays let the anonymous callbacks share values that the test changes between
        // calls; driver[0] is read afresh on each getDriverPosition.
        final CaocaoLatLng[] driver = {new CaocaoLatLng(30.245, 120.21)};
        // -1 stands for no status reported yet, since a real remaining distance is not negative.
        final float[] left = {-1};
        route.setDriverPositionCallback(new CaocaoDriverPositionCallback() {
            @Override
            public CaocaoLatLng getDriverPosition() {
                return driver[0];
            }
        });
        route.setPassengerOverlayRouteCallback(new CaocaoPassengerRouteCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
            }

            @Override
            public void onDriverPositionChange(CaocaoLatLng position) {
            }

            @Override
            public void onRouteStatusChange(int state, float progress, long remaining, float remainingDistance, long remainingSeconds) {
                left[0] = remainingDistance;
            }
        });
        // The first point, 30.2906,120.2127, is what the distance window measures to. From the
        // driver at 30.245,120.21 the gap is 0.0456° of latitude, about 5.07 km, plus 0.0027° of
        // longitude, about 0.26 km. Together that is about 5.08 km, inside 5000 to 5200 m.
        route.setOrderProperty(new CaocaoOrderProperty(0, "1"), new CaocaoLatLng(30.2906, 120.2127), new CaocaoLatLng(30.2295, 120.4344), "", "");

        // Each setOrderState(1) makes the manager read the driver and report a route status; the
        // first remaining distance is kept in first before the driver moves.
        route.setOrderState(1);
        float first = left[0];
        // At 30.27,120.212 the latitude gap to the first point falls to 0.0206°, about 2.3 km, so
        // the second report should be smaller than first.
        driver[0] = new CaocaoLatLng(30.27, 120.212);
        route.setOrderState(1);

        assertEquals(30.27, route.getCarMarker().getPosition().getLat(), 1e-9);
        assertTrue("about 5 km to the pick-up point at first", first > 5000 && first < 5200);
        assertTrue("less once the car came nearer", left[0] < first);
        // After two updates there is still one polyline, so the route line is not drawn a second
        // time.
        assertEquals(1, ((AMap) map.getReal()).getPolylines().size());
        route.destroy();
        // destroy takes every marker it placed, the car included, off the map.
        assertTrue(((AMap) map.getReal()).getMarkers().isEmpty());
    }

    @Test
    public void autoZoomStaysOnWhenForcedZoomOnRouteUpdateIsTurnedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaocaoMap map = new CaocaoMap(new MapView(activity));
        CaocaoSCTXManager sctx = CCSCTX.getInstance().createCaocaoSCTXManager();
        CaocaoPassengerRouteManager route = sctx.createPassengerRouteManager(activity, map, sctx.createRouteOverlayOptions());
        route.setDriverPositionCallback(new CaocaoDriverPositionCallback() {
            @Override
            public CaocaoLatLng getDriverPosition() {
                return new CaocaoLatLng(30.245, 120.21);
            }
        });
        route.setOrderProperty(new CaocaoOrderProperty(0, "1"), new CaocaoLatLng(30.2906, 120.2127), new CaocaoLatLng(30.2295, 120.4344), "", "");
        // Auto zoom is on while forced zoom on route update is off; the assert below shows the
        // camera still follows the car and the pick-up point.
        route.setAutoZoomToSpanEnable(true);
        route.setForceZoomToSpanWhenRouteUpdate(false);

        route.setOrderState(1);

        // The car at 30.245 and the pick-up at 30.2906 have a midpoint near 30.268, within the
        // 0.1° tolerance of 30.27.
        assertEquals("the camera zoomed to the car and the pick-up point", 30.27, ((AMap) map.getReal()).getCameraPosition().target.latitude, 0.1);
        route.destroy();
    }
}
