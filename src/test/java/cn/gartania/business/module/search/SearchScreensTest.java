/*
 * Tests for the destination search activity, started as the home page starts it: a start address
 * in 0571 and page and requestCode extras of 2. They check that a typed match, a point picked on
 * the map, and a point confirmed on a follow-up page are each returned as an AddressInfo under the
 * RESULT extra. One test also checks that the search still returns its result after being
 * recreated while the follow-up page was open. setUp signs in before each test.
 */
package cn.gartania.business.module.search;

import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.business.R;
import cn.gartania.business.routeractivity.SearchActivity;
import cn.gartania.commom.DTO.AddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    /** The destination search, as the home page opens it from 钱江新城. */
    private SearchActivity openSearch() {
        // Each call builds and starts a new activity, so a second call sees the history saved by
        // the first.
        return Robolectric.buildActivity(SearchActivity.class, searchIntent()).setup().get();
    }

    private Intent searchIntent() {
        AddressInfo start = new AddressInfo();
        start.setName("钱江新城");
        start.setLat(30.245);
        start.setLng(120.21);
        start.setCityCode("0571");
        start.setCityName("杭州市");
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("address", start).putExtra("page", 2).putExtra("requestCode", 2);
    }

    @Test
    public void typedTextFindsThePlaceThatIsReturnedAndThenListedInTheHistory() {
        SearchActivity page = openSearch();
        ((EditText) page.findViewById(R.id.et_search)).setText("断桥");
        RecyclerView list = page.findViewById(R.id.recycle_search);
        // Clicking the match both returns the place and, as the end of this test checks, adds it
        // to the search history.
        inRowShowing(list, R.id.item_search, "断桥残雪").performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // P004 is the POI id the search gives for 断桥残雪.
        assertEquals("P004", ((AddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("RESULT")).getPoiId());

        // Nothing is typed on this second page, so the row found here comes from the history.
        SearchActivity again = openSearch();
        inRowShowing(again.findViewById(R.id.recycle_search), R.id.item_search, "断桥残雪");
    }

    @Test
    public void aPlacePickedOnTheMapIsReturned() {
        SearchActivity page = openSearch();
        // The choice_map row switches to picking on the map; loading_address may not exist yet, so
        // the wait checks both that it exists and that it is visible.
        inRowShowing(page.findViewById(R.id.recycle_search), R.id.item_search, getString(R.string.choice_map)).performClick();
        waitFor(() -> page.findViewById(R.id.loading_address) != null
                && page.findViewById(R.id.loading_address).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.loading_address).performClick();
        waitFor(page::isFinishing);
        assertEquals("0571", ((AddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("RESULT")).getCityCode());
    }

    @Test
    public void aPlaceConfirmedOnItsOwnPageIsReturnedAlsoWhenAndroidRebuiltTheSearchMeanwhile() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, searchIntent()).setup();
        AddressInfo station = new AddressInfo();
        station.setName("杭州东站");
        station.setLat(30.2906);
        station.setLng(120.2127);
        station.setCityCode("0571");
        station.setCityName("杭州市");
        ((SearchFragment) search.get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment)).jumpToConfirmEnd(station);
        // jumpToConfirmEnd starts the confirm page for a result, and its intent is kept so the
        // result can be delivered to the rebuilt activity.
        Intent confirm = shadowOf(search.get()).getNextStartedActivityForResult().intent;
        // the rider is on the confirm page while Android rebuilds the search page behind it
        search.recreate();
        // recreate destroys and rebuilds the activity, so get() now returns a new instance, and
        // that instance must handle the result.
        SearchActivity page = search.get();
        // The result is matched to the intent started before the rebuild, the way Android delivers
        // it to a recreated activity.
        shadowOf(page).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("RESULT", station));
        waitFor(page::isFinishing);
        assertEquals("杭州东站", ((AddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("RESULT")).getName());
    }

    /**
     * Resolves a string resource against the application, used to find rows by their shown label.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
