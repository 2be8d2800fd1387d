/*
 * Tests that a pick-up point moved on its own page is priced on the confirm page. Both tests open
 * SecondStartAddressActivity from the confirm page's start row, where it shows 钱江新城. They then set
 * 杭州站, either by dragging the map or by returning a search result. confirmStation then checks that
 * the confirm page shows 杭州站, enables calling again, and holds the new latitude in callBean.
 */
package cn.gartania.business.module.secondstart;

import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.dragMapTo;
import static cn.lanvedor.user.AppSession.signInRider;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.gartania.commom.DTO.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @Test
    public void thePickUpMovedAgainOnItsOwnMapIsPricedOnTheConfirmPage() {
        ConfirmFragment confirm = confirmPage();
        SecondStartAddressActivity page = openPickUpPage(confirm);
        // The map is dragged to 杭州站's coordinates, and confirmStation waits for the label to show
        // that name.
        dragMapTo((CaocaoMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map), 30.2436, 120.1826);
        confirmStation(confirm, page);
    }

    @Test
    public void thePickUpChosenThroughTheSearchIsPricedOnTheConfirmPage() {
        ConfirmFragment confirm = confirmPage();
        SecondStartAddressActivity page = openPickUpPage(confirm);
        page.findViewById(R.id.tv_search_address).performClick();
        // The search click starts an activity for a result; its intent is kept so the result can
        // be delivered back on it.
        Intent search = shadowOf(page).getNextStartedActivityForResult().intent;
        AddressInfo station = new AddressInfo();
        station.setName("杭州站");
        station.setLat(30.2436);
        station.setLng(120.1826);
        station.setCityCode("0571");
        station.setCityName("杭州市");
        shadowOf(page).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("RESULT", station));
        confirmStation(confirm, page);
    }

    private static ConfirmFragment confirmPage() {
        signInRider();
        ConfirmFragment confirm = confirmFromHome();
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        // Waiting for an enabled call button means pricing for the first start is finished before
        // the start is changed.
        waitFor(call::isEnabled);
        return confirm;
    }

    /** The pick-up page as the confirm page's start row opens it, showing 钱江新城. */
    private static SecondStartAddressActivity openPickUpPage(ConfirmFragment confirm) {
        confirm.activity.findViewById(R.id.tv_start).performClick();
        // The start row starts the pick-up page with a plain intent, and the test builds that
        // activity itself from the recorded intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecondStartAddressActivity page = Robolectric.buildActivity(SecondStartAddressActivity.class, opened).setup().get();
        TextView start = page.findViewById(R.id.tv_start_address);
        waitFor(() -> start.getText().toString().equals("钱江新城"));
        return page;
    }

    /** 杭州站, once shown on the pick-up page, is confirmed and priced on the confirm page. */
    private static void confirmStation(ConfirmFragment confirm, SecondStartAddressActivity page) {
        TextView start = page.findViewById(R.id.tv_start_address);
        waitFor(() -> start.getText().toString().equals("杭州站"));
        page.findViewById(R.id.btn_confirm).performClick();
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        TextView confirmStart = confirm.activity.findViewById(R.id.tv_start);
        // Waiting for both the new label and an enabled call button covers the repricing that
        // follows the changed start.
        waitFor(() -> confirmStart.getText().toString().equals("杭州站") && call.isEnabled());
        // Checking the latitude shows that the new point itself, not just its name, reached
        // callBean.
        assertEquals(30.2436, confirm.callBean.mStartAddressInfo.getLat(), 1e-6);
    }
}
