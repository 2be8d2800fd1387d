package cn.gartania.business.module.search;

import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.gartania.business.R;
import cn.gartania.business.routeractivity.SecondConfirmEndPointActivity;
import cn.gartania.commom.DTO.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondConfirmEndTest {

    @Test
    public void aDestinationInsideAStationFenceIsConfirmedOnItsRecommendedPoint() {
        signIn();
        AddressInfo station = new AddressInfo();
        station.setName("杭州东站");
        station.setLat(30.2906);
        station.setLng(120.2127);
        station.setCityCode("0571");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondConfirmEndPointActivity.class).putExtra("end_address_info", station);
        SecondConfirmEndPointActivity page = Robolectric.buildActivity(SecondConfirmEndPointActivity.class, intent).setup().get();
        TextView end = page.findViewById(R.id.tv_start_address);
        waitFor(() -> end.getText().toString().equals("东广场1号上车点"));
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor(page::isFinishing);
        AddressInfo result = (AddressInfo) shadowOf(page).getResultIntent().getSerializableExtra("RESULT");
        assertEquals("东广场1号上车点", result.getName());
        assertEquals(30.2900, result.getLat(), 1e-6);
    }
}
