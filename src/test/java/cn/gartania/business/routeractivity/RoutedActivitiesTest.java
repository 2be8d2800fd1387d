/*
 * Starts each routed page with the extras its route would carry, then checks the fragment it hosts
 * in its container and what it read from the intent. start sets up the shared server, initialises
 * CommonUtil and AppConfigPrefs, builds and sets up the activity, and drains the main looper so
 * that posted fragment work has run. in then looks the fragment up by container id. Results are
 * read back through the Robolectric shadow.
 */
package cn.gartania.business.routeractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.business.R;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.business.module.search.SearchFragment;
import cn.gartania.business.module.search.secondconfirm.SecondConfirmEndPointFragment;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import server.StandInServer;

/** The three routed pages, started with the extras their routes carry, host their screens and hand back results. */
@RunWith(RobolectricTestRunner.class)
public class RoutedActivitiesTest {

    private static <T extends Activity> T start(Class<T> page, Intent extras) {
        StandInServer.shared();
        CommonUtil.init(RuntimeEnvironment.getApplication());
        AppConfigPrefs.init(RuntimeEnvironment.getApplication());
        // setClass changes the caller's intent in place and keeps its extras, so passing a bare
        // new Intent with extras is enough.
        T activity = Robolectric.buildActivity(page, extras.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
        // Setup alone can leave posted tasks on the main looper; idling runs them before the test
        // looks for the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment in(Activity activity, int container) {
        // The cast reaches the support fragment manager; the result is null if the container holds
        // no fragment.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void cityPageHostsThePickerAndReturnsTheCityBothWays() {
        CityActivity page = start(CityActivity.class, new Intent().putExtra("hideHot", true).putExtra("type", 2));
        Fragment picker = in(page, R.id.fl_fragment);
        assertTrue(picker instanceof CityFragment);
        // The extras given to the activity reach the picker as its arguments.
        assertTrue(picker.getArguments().getBoolean("hideHot"));
        assertEquals(2, picker.getArguments().getInt("type"));
        CityModel city = new CityModel();
        city.setCityName("杭州市");
        // finishWithCity sets RESULT_OK with the city in both forms: the JSON under CityModel and
        // the object under result_city.
        page.finishWithCity("{\"cityName\":\"杭州市\"}", city);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"cityName\":\"杭州市\"}", result.getStringExtra("CityModel"));
        assertEquals("杭州市", ((CityModel) result.getSerializableExtra("result_city")).getCityName());
    }

    @Test
    public void searchPageHostsTheSearchAndReturnsItsResult() {
        SearchActivity page = start(SearchActivity.class, new Intent().putExtra("page", 2).putExtra("requestCode", 101));
        assertTrue(in(page, R.id.fl_fragment) instanceof SearchFragment);
        assertEquals(2, page.page);
        assertEquals(101, page.requestCode);
        // The given intent becomes the result unchanged, and the page finishes.
        page.finishWithResult(new Intent().putExtra("picked", "杭州东站"));
        assertEquals("杭州东站", shadowOf(page).getResultIntent().getStringExtra("picked"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void endPointPageHostsTheSecondConfirmation() {
        AddressInfo end = new AddressInfo();
        end.setName("杭州东站");
        end.setLat(30.2906);
        end.setLng(120.2127);
        SecondConfirmEndPointActivity page = start(SecondConfirmEndPointActivity.class, new Intent().putExtra("end_address_info", end));
        assertTrue(in(page, R.id.fl_container) instanceof SecondConfirmEndPointFragment);
        // The address extra is read into endAddressInfo.
        assertEquals("杭州东站", page.endAddressInfo.getName());
    }
}
