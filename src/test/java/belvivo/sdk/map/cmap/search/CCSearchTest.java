/*
 * Runs reverse geocoding and place search from CCSearch and reads results that listeners deliver
 * through the main looper. A shared two-slot answer array receives each result and its code, and
 * await pumps the looper until the code arrives. The cases cover the nearest place with its city,
 * a keyword filter that skips names, a server address from the lanvedor.server property that
 * cannot be reached, and a city-limited keyword search ordered nearest first.
 */
package belvivo.sdk.map.cmap.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.main.CaoCaoMapManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CCSearchTest {

    /**
     * Slot 0 holds the address or list and slot 1 the code; a null slot 1 means no answer yet.
     */
    private final Object[] answer = new Object[2];

    private final CaocaoOnRegeoListener regeo = new CaocaoOnRegeoListener() {
        @Override
        public void onRegeocodeSearched(CaocaoAddressInfo address, CaocaoLatLng latLng, int code) {
            answer[0] = address;
            answer[1] = code;
        }
    };

    /**
     * Runs up to 400 rounds of a 10 ms sleep and a main-looper idle, about 4 s. It returns whether
     * or not an answer came, leaving the asserts to fail on nulls.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 400 && answer[1] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void movingTheMapReverseGeocodesToTheNearestPlaceWithItsCity() throws Exception {
        StandInServer.shared();
        // The query point sits just off a place; the asserted latitude 30.2906 is the place's own
        // coordinate, not the queried 30.2907.
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(RuntimeEnvironment.getApplication(), 30.2907, 120.2129, regeo);
        await();
        assertEquals(CaocaoSearchManager.CODE_OK, answer[1]);
        CaocaoAddressInfo address = (CaocaoAddressInfo) answer[0];
        assertEquals("杭州东站", address.getTitle());
        assertEquals("0571", address.getCityCode());
        assertEquals(30.2906, address.getLat(), 1e-9);
    }

    @Test
    public void filteredNamesAreSkippedForTheNextNearestPlace() throws Exception {
        StandInServer.shared();
        // The filter list lives in static state on CaoCaoMapManager, so the finally block clears
        // it for later tests even if an assert fails.
        CaoCaoMapManager.setFilterKeywordList(Collections.singletonList("东站"));
        try {
            CCSearch.getInstance().createGeographyManager().regeocodeSearch(RuntimeEnvironment.getApplication(), 30.2907, 120.2129, regeo);
            await();
            // With "东站" filtered out, the nearest title containing it must be passed over for the
            // next nearest place.
            assertFalse(((CaocaoAddressInfo) answer[0]).getTitle().contains("东站"));
        } finally {
            CaoCaoMapManager.setFilterKeywordList(null);
        }
    }

    @Test
    public void anUnreachableServerGivesTheNetworkCodeAndNoAddress() throws Exception {
        // Keeps the previous property value so that finally can restore it, or clear it if it was
        // unset; later tests then reach the same server.
        String server = System.getProperty("lanvedor.server");
        // Loopback at port 1 is an address where the test expects no server to answer, so the
        // search must fail at the network level.
        System.setProperty("lanvedor.server", "http://127.0.0.1:1/");
        try {
            CCSearch.getInstance().createGeographyManager().regeocodeSearch(RuntimeEnvironment.getApplication(), 30.29, 120.21, regeo);
            await();
        } finally {
            if (server == null) {
                System.clearProperty("lanvedor.server");
            } else {
                System.setProperty("lanvedor.server", server);
            }
        }
        // The asserts run after the property is restored, so a failure here cannot leave the
        // broken address in place.
        assertEquals(CaocaoSearchManager.CODE_NETWORK, answer[1]);
        assertNull(answer[0]);
    }

    @Test
    public void placeSearchFindsTheKeywordInTheCityNearestFirst() throws Exception {
        StandInServer.shared();
        CaocaoSearchQuery query = CCSearch.getInstance().createSearchQuery();
        query.setSearchKey("杭州");
        query.setSearchCity("0571");
        query.setIsCityLimit(true);
        // Results are ordered by distance from this point, so the expected first title must be the
        // match nearest to it.
        query.setLocation(new CaocaoLatLng(30.2295, 120.4344));
        CCSearch.getInstance().createSearchManager().searchPOI(RuntimeEnvironment.getApplication(), query, null, new CaocaoSearchListener() {
            @Override
            public void onPoiSearched(List<CaocaoSearchAddressInfo> poiList, int code) {
                answer[0] = poiList;
                answer[1] = code;
            }
        });
        await();
        assertEquals(CaocaoSearchManager.CODE_OK, answer[1]);
        @SuppressWarnings("unchecked")
        List<CaocaoSearchAddressInfo> places = (List<CaocaoSearchAddressInfo>) answer[0];
        assertTrue(places.size() > 1);
        assertEquals("杭州萧山国际机场", places.get(0).getTitle());
        // Every result must carry city code 0571 and name the keyword in its title or address,
        // matching the city limit and key set on the query.
        for (CaocaoSearchAddressInfo place : places) {
            assertEquals("0571", place.getCityCode());
            assertTrue(place.getTitle().contains("杭州") || place.getAddress().contains("杭州"));
        }
        assertNotNull(places.get(0).getAdCode());
    }
}
