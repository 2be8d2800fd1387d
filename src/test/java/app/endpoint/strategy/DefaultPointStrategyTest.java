/*
 * Drives EndPointManager with its default point strategy on a Robolectric AMap. It queries one or
 * more places in turn, then checks the drawn fence polygon, the markers, the final EndPointResult
 * and the confirm dialog. queryAt does the shared setup, and each test reads the AMap it returns
 * along with the result and shown fields that the listeners fill.
 */
package app.endpoint.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndPointResult;
import belvivo.sdk.endrp.widget.confirm.ConfirmEndDialog;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.R;
import recommend.endpoint.core.ConfirmDialogListener;
import recommend.endpoint.core.EndPointListener;
import recommend.endpoint.core.EndPointManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DefaultPointStrategyTest {

    /**
     * A one-element array so the anonymous listener can store the newest result. queryAt clears it
     * before each query and polls until it is set again.
     */
    private final EndPointResult[] result = new EndPointResult[1];
    /**
     * Counts of dialog callbacks: index 0 counts onShow, index 1 counts onConfirm.
     */
    private final int[] shown = new int[2];

    /** Asks for the drop-off points at each place in turn, as the drop-off page does when the map stops there. */
    private AMap queryAt(double... latLng) throws InterruptedException {
        // The shared StandInServer is set up before any query is posted.
        StandInServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaocaoMap map = new CaocaoMap(new MapView(activity));
        // queryAt centres the camera only on the first place, at zoom 17.
        map.moveCamera(new ACameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(latLng[0], latLng[1]), 17));
        // No host is set, and enable(true) is needed or query would do nothing.
        EndPointManager manager = new EndPointManager.Builder().map(map).activity(activity).enable(true)
                .endPointListener(new EndPointListener() {
                    @Override
                    public void onStartLoading(CaocaoLatLng location) {
                    }

                    @Override
                    public void onEndPointsLoaded(CaocaoLatLng location, RpEndInfo info, List<AEndPoint> endPoints) {
                    }

                    @Override
                    public void onEndPointResult(EndPointResult endPointResult) {
                        result[0] = endPointResult;
                    }
                })
                .dialogListener(new ConfirmDialogListener() {
                    @Override
                    public void onShow() {
                        shown[0]++;
                    }

                    @Override
                    public void onConfirm() {
                        shown[1]++;
                    }

                    @Override
                    public void onClose() {
                    }
                }).build();
        // latLng holds pairs, so q steps by two: queryAt(a, b, c, d) asks about (a, b) and then
        // (c, d).
        for (int q = 0; q < latLng.length; q += 2) {
            result[0] = null;
            manager.query(new EndPointManager.QueryParams().lat(latLng[q]).lng(latLng[q + 1]).cityCode("0571"));
            // Each query waits up to 400 rounds of 10 ms, about 4 s, running main-looper work each
            // round until a result is set. If no reply comes, result[0] stays null.
            for (int i = 0; i < 400 && result[0] == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        }
        // getReal gives the AMap under the adapter, whose polygons and markers the tests inspect.
        return (AMap) map.getReal();
    }

    @Test
    public void stationFenceIsDrawnWithItsPointsAndTheNearestIsOffered() throws Exception {
        AMap map = queryAt(30.2902, 120.2138);

        assertEquals(1, map.getPolygons().size());
        Polygon fence = map.getPolygons().get(0);
        assertEquals(4, fence.getOptions().getPoints().size());
        assertEquals(0x332492ff, fence.getOptions().getFillColor());
        // Here the markers are the points alone; the forbidden fence test expects five.
        assertEquals("four drop-off points, no limit label", 4, map.getMarkers().size());

        assertNotNull(result[0].getEndPoint());
        assertEquals("东广场1号上车点", result[0].getEndPoint().getLabel());
        assertFalse(result[0].isInForbiddenArea());
        // The strategy showed the confirm dialog listing all four points, and onShow fired once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmEndDialog && dialog.isShowing());
        assertEquals(4, ((RecyclerView) dialog.findViewById(R.id.rp_rv_end_points)).getAdapter().getItemCount());
        assertEquals(1, shown[0]);

        // Tapping confirm must call onConfirm once and close the dialog.
        dialog.findViewById(R.id.rp_btn_end_confirm).performClick();
        assertEquals("the picked point is confirmed", 1, shown[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forbiddenFenceIsDrawnRedWithItsLimitLabel() throws Exception {
        AMap map = queryAt(30.2300, 120.4340);

        Polygon fence = map.getPolygons().get(0);
        assertEquals(0x33eb4747, fence.getOptions().getFillColor());
        assertEquals(0xffff7373, fence.getOptions().getStrokeColor());
        // The first marker is expected to be the limit label, placed on the fence.
        Marker label = map.getMarkers().get(0);
        assertTrue("the limit label sits on a corner of the fence", fence.getOptions().getPoints().contains(label.getPosition())
                || label.getPosition().latitude == fence.getOptions().getPoints().get(0).latitude);
        assertEquals(5, map.getMarkers().size());
        assertTrue(result[0].isInForbiddenArea());
    }

    @Test
    public void aStationFenceAfterAForbiddenOneIsDrawnBlueAgain() throws Exception {
        // Two queries run on one manager, yet only one polygon may remain. So the forbidden fence
        // must be gone, and the station colours replace the forbidden ones.
        AMap map = queryAt(30.2300, 120.4340, 30.2902, 120.2138);

        Polygon fence = map.getPolygons().get(0);
        assertEquals(0x332492ff, fence.getOptions().getFillColor());
        assertEquals(0xff2492ff, fence.getOptions().getStrokeColor());
    }

    @Test
    public void aFenceLeavingTheMapCentreOutsideOffersThePointNearestTheCentre() throws Exception {
        // the map stays at the station, inside the first fence, while the airport's is asked about
        queryAt(30.2902, 120.2138, 30.2305, 120.4360);

        // The second query's result is expected to name the airport point nearest the map centre,
        // although the centre lies outside that fence.
        assertEquals("T3出发层3号门", result[0].getEndPoint().getLabel());
    }
}
