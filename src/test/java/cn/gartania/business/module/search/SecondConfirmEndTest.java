/*
 * Tests for the page that offers recommended points near a searched destination. The first test
 * turns on endPointSecondConfirm in remote config and searches for 杭州东站. It expects
 * SecondConfirmEndPointActivity to be started and to return its recommended point instead of the
 * searched one. The second test opens that page directly and checks that the recommended-points
 * dialog hides while the city picker is open and shows again after the picker is cancelled and the
 * page resumes.
 */
package cn.gartania.business.module.search;

import static cn.lanvedor.user.AppSession.controllerOf;
import static cn.lanvedor.user.AppSession.inRowShowing;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.endrp.widget.confirm.ConfirmEndDialog;

import cn.gartania.business.R;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.business.routeractivity.SearchActivity;
import cn.gartania.business.routeractivity.SecondConfirmEndPointActivity;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SecondConfirmEndTest {

    @Test
    public void aSearchedDestinationInsideAStationFenceIsConfirmedOnItsRecommendedPoint() {
        signIn();
        // operations turn on the second confirmation of searched destinations
        StandInServer.shared().remoteConfig("lsgw_business_search", "{\"poiAmapSearchSwitch\":\"1\",\"endPointSecondConfirm\":\"1\"}");
        // RemoteConfigManager is initialised after the config is seeded, and the wait below makes
        // sure the switch reads as 1 before the search is typed.
        RemoteConfigManager.init(2, UserManager.getUserId(), "0571", "test");
        waitFor(() -> "1".equals(RemoteConfigManager.getConfig("lsgw_business_search").getString("endPointSecondConfirm")));
        AddressInfo start = new AddressInfo();
        start.setName("钱江新城");
        start.setLat(30.245);
        start.setLng(120.21);
        start.setCityCode("0571");
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("address", start).putExtra("page", 2).putExtra("requestCode", 2));
        ((EditText) search.findViewById(R.id.et_search)).setText("杭州东站");
        inRowShowing(search.findViewById(R.id.recycle_search), R.id.item_search, "杭州东站").performClick();

        // started finds the intent the search launched for this activity, and open starts the
        // activity from it.
        SecondConfirmEndPointActivity page = open(SecondConfirmEndPointActivity.class, started(SecondConfirmEndPointActivity.class));
        TextView end = page.findViewById(R.id.tv_start_address);
        // The label with the start-address id holds the end point here, and it changes to the
        // recommended point asynchronously.
        waitFor(() -> end.getText().toString().equals("东广场1号上车点"));
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor(page::isFinishing);
        AddressInfo result = (AddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("RESULT");
        assertEquals("东广场1号上车点", result.getName());
        // 30.2900 is the recommended point's latitude, which differs from the searched station's;
        // the check allows 1e-6.
        assertEquals(30.2900, result.getLat(), 1e-6);
    }

    @Test
    public void theRecommendedPointsAreOfferedAgainAfterTheCityPickerIsLeft() {
        signIn();
        AddressInfo end = new AddressInfo();
        end.setName("杭州东站");
        end.setLat(30.2902);
        end.setLng(120.2138);
        end.setCityCode("0571");
        SecondConfirmEndPointActivity page = open(SecondConfirmEndPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondConfirmEndPointActivity.class).putExtra("end_address_info", end));
        // The dialog appears asynchronously; checking for ConfirmEndDialog keeps any other dialog
        // from being taken.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmEndDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog points = ShadowDialog.getLatestDialog();

        // Opening the city picker must hide the points dialog.
        tap(page.findViewById(R.id.tv_city));
        assertFalse(points.isShowing());
        // the user backs out of the city picker
        controllerOf(page).pause();
        // The page is paused before the cancelled result arrives and resumed after it, as happens
        // when returning from another activity; the dialog is expected back only after the resume.
        shadowOf(page).receiveResult(started(CityActivity.class), Activity.RESULT_CANCELED, null);
        controllerOf(page).resume();
        waitFor(points::isShowing);
    }
}
