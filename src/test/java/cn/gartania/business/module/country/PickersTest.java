/*
 * Tests the city picker and the country picker, each built as a Robolectric activity. The city
 * test sets a located city, then checks the located city, the hot-city list and the indexed list.
 * It then filters by typing and expects the tapped city back as a CityModel under "result_city"
 * with RESULT_OK. The index-bar test checks that touching a letter redraws the bar. The country
 * test reads a row's dialling code and expects the tapped Country back under "COUNTRY".
 */
package cn.gartania.business.module.country;

import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.gartania.biz.common.DTO.Country;
import cn.gartania.business.R;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.business.view.FastIndexBar;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void theCityPickerListsTheServedCitiesFiltersThemAndReturnsTheTappedOne() {
        signIn();
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setCityName("杭州市");
        here.setCityCode("0571");
        // The location is stored before the activity is built, so it is already in place when the
        // page sets up.
        UserManager.setAddressInfo(here);
        CityActivity page = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        // the located city heads the list, without its "市"
        inRowShowing(list, R.id.tv_city_location, "杭州");
        // the hot-city group is listed above the indexed cities, from bps/queryAllCityAndHotCitys
        inRowShowing((RecyclerView) inRowShowing(list, R.id.rv_hot_city, null), R.id.tv_hot, "杭州");
        inRowShowing(list, R.id.country_name, "杭州");
        ((EditText) page.findViewById(R.id.et_search)).setText("hang");
        inRowShowing(list, R.id.linear_item, null).performClick();
        // Choosing a city finishes the activity. Its result code and intent are then read from the
        // Robolectric shadow.
        waitFor(page::isFinishing);
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityModel city = (CityModel) shadow.getResultIntent().getSerializableExtra("result_city");
        assertEquals("0571", city.getCityCode());
    }

    @Test
    public void touchingAnotherLetterOfTheCityPickerBarRedrawsTheBar() {
        signIn();
        CityActivity page = Robolectric.buildActivity(CityActivity.class).setup().get();
        // Waiting for the 杭州 row ensures the cities, and so the bar's layout, are in place before
        // it is touched.
        inRowShowing((RecyclerView) page.findViewById(R.id.recycler), R.id.country_name, "杭州");
        FastIndexBar bar = page.findViewById(R.id.fast);
        // The invalidation flag is cleared first, so wasInvalidated reports only a redraw caused
        // by the touch below.
        shadowOf(bar).clearWasInvalidated();
        // the bar has 27 rows (☆, A-Z); the middle of the ninth is H
        float y = bar.getHeight() * 8.5f / 27;
        // The touch lands in the horizontal centre of the bar at that height, with zero down and
        // event times.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertTrue(shadowOf(bar).wasInvalidated());
    }

    @Test
    public void theCountryPickerShowsTheDiallingCodesOfAreaDbAndReturnsTheTappedCountry() {
        CountryActivity page = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.RecyclerView);
        // The code view is looked up through the name view's parent, so both come from the same
        // row.
        TextView code = (TextView) ((android.view.View) inRowShowing(list, R.id.country_name, "中国香港").getParent()).findViewById(R.id.country_code);
        assertEquals("+852", code.getText().toString());
        ((android.view.View) code.getParent()).performClick();
        // The activity finishes directly on the click, so no wait is needed before reading its
        // result.
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("HK", ((Country) result.getSerializableExtra("COUNTRY")).getAb());
    }
}
