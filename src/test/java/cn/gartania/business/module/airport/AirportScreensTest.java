/*
 * Opens the airport, flight, travel airport and train screens for a result after signing in before
 * each test. Each test taps a row or enters a flight number and confirms. It then waits until the
 * Page returned by openForResult holds result data. The extra that holds the picked place differs
 * by screen: RESULT, FLY, cityCode or train. A through flight adds a FlightNoDialog for picking
 * the leg before the result is returned.
 */
package cn.gartania.business.module.airport;

import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.openForResult;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.R;
import cn.gartania.business.dialog.FlightNoDialog;
import cn.lanvedor.user.AppSession.Page;
import cn.gartania.business.module.train.TrainFragment;
import cn.gartania.business.module.travelairport.TravelAirportFragment;
import cn.gartania.commom.DTO.AddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AirportScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theAirportPickerListsTheCitysAirportsAndReturnsTheTappedOne() {
        AddressInfo hangzhou = new AddressInfo();
        hangzhou.setCityCode("0571");
        hangzhou.setCityName("杭州市");
        // 3 is the request code. home.data stays null until the screen returns its result.
        Page home = openForResult(3, AirportFragment.newInstance(hangzhou));
        // Finds the row whose country_name text matches, then taps it.
        inRowShowing(home.activity.findViewById(R.id.recyclerView), R.id.country_name, "萧山").performClick();
        waitFor(() -> home.data != null);
        // Compares the returned latitude to 30.2295 within a tolerance of 1e-6.
        assertEquals(30.2295, ((AddressInfo) home.data.getSerializableExtra("RESULT")).getLat(), 1e-6);
    }

    @Test
    public void aFlightNumberAndDateFindTheFlightThatLandsAtTheCitysAirport() {
        Page home = openForResult(4, FlyFragment.newInstance());
        ((EditText) home.activity.findViewById(R.id.et_fly_no)).setText("mu5131");
        // Shortened to two letters and typed again as shown, the number is still offered.
        ((EditText) home.activity.findViewById(R.id.et_fly_no)).setText("MU");
        ((EditText) home.activity.findViewById(R.id.et_fly_no)).setText("MU5131");
        // The typed number is offered as a tappable row.
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.tv_fly_num).getVisibility());
        home.activity.findViewById(R.id.tv_fly_num).performClick();
        // Confirms the date in the dialog opened by tapping the number.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> home.data != null);
        FlightNoInfo flight = (FlightNoInfo) home.data.getSerializableExtra("FLY");
        assertEquals("MU5131", flight.getFlightNo());
        assertEquals(30.2295, flight.getLat(), 1e-6);
    }

    @Test
    public void aThroughFlightAsksWhichOfItsLegsTheRiderIsOn() {
        Page home = openForResult(4, FlyFragment.newInstance());
        ((EditText) home.activity.findViewById(R.id.et_fly_no)).setText("ca1702");
        home.activity.findViewById(R.id.tv_fly_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A through flight adds FlightNoDialog as a second step. The test waits for it to show
        // before confirming.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlightNoDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> home.data != null);
        // The leg confirmed first departs from the city checked here.
        assertEquals("北京市", ((FlightNoInfo) home.data.getSerializableExtra("FLY")).getFlightDep());
    }

    @Test
    public void theTravelAirportAndTrainListsReturnTheTappedPlace() {
        Page airports = openForResult(10, TravelAirportFragment.newInstance("0571"));
        inRowShowing(airports.activity.findViewById(R.id.recycler_list), R.id.tv_airport, "萧山").performClick();
        waitFor(() -> airports.data != null);
        // The travel airport screen returns its AddressInfo under the cityCode extra, keeping the
        // city passed in.
        assertEquals("0571", ((AddressInfo) airports.data.getSerializableExtra("cityCode")).getCityCode());

        // The train list takes the city code and 1, and returns its pick under the train extra.
        Page trains = openForResult(8, TrainFragment.newInstance("0571", 1));
        inRowShowing(trains.activity.findViewById(R.id.recycler_list), R.id.tv_train, "杭州东站").performClick();
        waitFor(() -> trains.data != null);
        assertEquals("杭州东站", ((AddressInfo) trains.data.getSerializableExtra("train")).getName());
    }
}
