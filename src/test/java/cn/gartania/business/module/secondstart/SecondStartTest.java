package cn.gartania.business.module.secondstart;

import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.dragMapTo;
import static cn.lanvedor.user.AppSession.signInRider;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @Test
    public void thePickUpMovedAgainOnItsOwnMapIsPricedOnTheConfirmPage() {
        signInRider();
        ConfirmFragment confirm = confirmFromHome();
        TextView call = confirm.activity.findViewById(R.id.tv_call_callnow);
        waitFor(call::isEnabled);
        confirm.activity.findViewById(R.id.tv_start).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecondStartAddressActivity page = Robolectric.buildActivity(SecondStartAddressActivity.class, opened).setup().get();
        TextView start = page.findViewById(R.id.tv_start_address);
        waitFor(() -> start.getText().toString().equals("钱江新城"));
        dragMapTo((CaocaoMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map), 30.2436, 120.1826);
        waitFor(() -> start.getText().toString().equals("杭州站"));
        page.findViewById(R.id.btn_confirm).performClick();
        TextView confirmStart = confirm.activity.findViewById(R.id.tv_start);
        waitFor(() -> confirmStart.getText().toString().equals("杭州站") && call.isEnabled());
        assertEquals(30.2436, confirm.callBean.mStartAddressInfo.getLat(), 1e-6);
    }
}
