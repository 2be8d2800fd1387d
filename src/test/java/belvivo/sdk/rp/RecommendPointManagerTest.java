/*
 * Runs a recommended pick-up point search against the shared StandInServer, on a map wrapped
 * around an AMap MapView, for a location inside a station. The action listener counts onShow and
 * onConfirm calls, and the search listener stores the adsorb result from onFinish. The test waits
 * for that result, then checks the snapped point, the markers drawn, the fence picker dialog, the
 * camera target, and that confirming closes the dialog.
 */
package belvivo.sdk.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.AdsorbResult;
import belvivo.sdk.rp.widget.FencePickerDialog;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendPointManagerTest {

    @Test
    public void insideAStationThePickUpSnapsToItsPointAndTheFencePickerOpens() throws Exception {
        StandInServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaocaoMap map = new CaocaoMap(new MapView(activity));
        // One-slot arrays let the anonymous listeners hand values back to the test body.
        final AdsorbResult[] finish = new AdsorbResult[1];
        // Slot 0 counts onShow calls and slot 1 counts onConfirm calls.
        final int[] shown = new int[2];
        RecommendPointManager manager = new RecommendPointManager.Builder().setContext(activity).setActivity(activity).setMap(map)
                .setActionListener(new RecommendPointActionListener() {
                    @Override
                    public void onAreaClick() {
                    }

                    @Override
                    public void onShow() {
                        shown[0]++;
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onConfirm() {
                        shown[1]++;
                    }
                }).build();
        manager.setOnRecommendSearchListener(new OnRecommendSearchListener() {
            @Override
            public void onStart(CaocaoLatLng location) {
            }

            @Override
            public void onResult(CaocaoLatLng location, RpInfo rpInfo, List<APoint> points) {
            }

            @Override
            public void onFinish(AdsorbResult result) {
                finish[0] = result;
            }
        });

        // The coordinates and city code form the request sent to the server, whose reply supplies
        // the station's points.
        manager.search(new RecommendPointManager.RequestParams().setLat(30.2899).setLng(120.2139).setCityCode("0571"));
        // Waits up to 400 rounds of 10 ms, about four seconds, idling the main looper so the
        // search callbacks are delivered.
        for (int i = 0; i < 400 && finish[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull("the station's roads allow its points only, so the nearest is taken", finish[0].getPoint());
        assertEquals("东广场1号上车点", finish[0].getPoint().getLabel());
        // getReal exposes the wrapped AMap, whose marker list must hold four markers after the
        // search.
        assertEquals(4, ((AMap) map.getReal()).getMarkers().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FencePickerDialog);
        assertTrue(manager.isDialogShowing());
        assertEquals(1, shown[0]);
        // The looper is idled before the camera is read so that any pending move has run. The
        // target latitude 30.29 differs from the requested 30.2899, so the camera moved off the
        // search point.
        ShadowLooper.idleMainLooper();
        assertEquals(30.29, map.getCameraPosition().getTarget().getLat(), 1e-6);

        // Clicking the dialog's confirm button must call onConfirm once and close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rp_btn_confirm).performClick();
        assertEquals(1, shown[1]);
        assertTrue(!manager.isDialogShowing());
    }
}
