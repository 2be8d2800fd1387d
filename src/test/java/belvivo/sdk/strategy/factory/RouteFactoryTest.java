/*
 * Requests a drive route between two POI points and checks the result against values derived from
 * the straight-line distance between them. The listener stores the result in a one-slot array, and
 * the test polls the main looper until it arrives. It then compares kilometres, minutes, the ends
 * of the first step's line and the first traffic status.
 */
package belvivo.sdk.strategy.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RouteFactoryTest {

    @Test
    public void confirmRouteGivesTheStepsDistanceAndMinutes() throws Exception {
        StandInServer.shared();
        final CaocaoRouteResult[] result = new CaocaoRouteResult[1];
        CaocaoStrategyQuery query = new CaocaoStrategyQuery()
                .startPoiPoint(new CaocaoPoiLatLng(30.245, 120.21, "P001"))
                .endPoiPoint(new CaocaoPoiLatLng(30.2906, 120.2127, "P002"));
        RouteFactory.getRoute().calculateDriveRoute(RuntimeEnvironment.getApplication(), "key", query, new OnCaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoRouteResult routeResult) {
                result[0] = routeResult;
            }
        });
        // Up to 400 rounds of 10 ms, idling the main looper so the listener runs if its call is
        // posted there.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(result[0]);
        // Straight-line metres between the same two points; the expected kilometres and minutes
        // are both derived from this value.
        float metres = AMapUtils.calculateLineDistance(new CaocaoLatLng(30.245, 120.21), new CaocaoLatLng(30.2906, 120.2127));
        assertEquals(metres / 1000f, result[0].getEstimateKm(), 0.01f);
        // Minutes are the metres divided by 500 and rounded up: for example, 5100 m gives
        // ceil(10.2) = 11.
        assertEquals((long) Math.ceil(metres / 500f), result[0].getEstimateTime());
        List<CaocaoDriveStep> steps = result[0].getPathsSteps();
        List<CaocaoLatLng> line = steps.get(0).getPoint();
        // The first step's line starts at the start latitude and ends at the end longitude, so it
        // spans the whole trip.
        assertEquals(30.245, line.get(0).getLat(), 1e-9);
        assertEquals(120.2127, line.get(line.size() - 1).getLng(), 1e-9);
        // The first traffic segment of the first step must carry the expected status text.
        assertEquals("畅通", steps.get(0).getTmcs().get(0).getStatus());
    }
}
