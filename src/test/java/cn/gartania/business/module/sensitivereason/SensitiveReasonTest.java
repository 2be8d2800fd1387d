package cn.gartania.business.module.sensitivereason;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensitiveReasonTest {

    @Test
    public void theReasonForAnOverStandardTripIsSavedOnceTyped() {
        signIn();
        long orderNo = placeOrder();
        advanceTo(orderNo, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveReasonActivity.class)
                .putExtra("orderNo", orderNo).putStringArrayListExtra("sensitiveOrderRuleList", new ArrayList<>(List.of("超出用车时段")));
        SensitiveReasonActivity page = Robolectric.buildActivity(SensitiveReasonActivity.class, intent).setup().get();
        assertEquals("超出用车时段", ((TextView) page.findViewById(R.id.tv_sensitive_rules)).getText().toString());
        page.findViewById(R.id.tv_sensitive_submit).performClick();
        assertFalse(page.isFinishing());
        ((EditText) page.findViewById(R.id.et_sensitive_reason)).setText("加班到深夜");
        page.findViewById(R.id.tv_sensitive_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals("加班到深夜", await(BusinessApi2.getInstance().queryOutCompanyRule(orderNo)).getSensitiveOrderUserReason());
    }
}
