/*
 * Tests for two safety screens. The SOS page opens the emergency help web page for its order, and
 * the safety bar hides itself when the backend returns no tips for GONG_WU. setUp signs in before
 * each test.
 */
package cn.gartania.business.module.security;

import static cn.lanvedor.user.AppSession.idle;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.gartania.business.R;
import cn.gartania.business.module.security.bar.SafeCenterViewV2;
import cn.gartania.business.module.security.middle.UrgentMiddleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theSosPageOpensTheEmergencyHelpPageOfItsOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrgentMiddleActivity.class)
                .putExtra("orderNo", "8801").putExtra("bizLine", "1").putExtra("uType", "1");
        UrgentMiddleActivity page = Robolectric.buildActivity(UrgentMiddleActivity.class, intent).setup().get();
        // Lets pending work run so the page has loaded before its button is clicked.
        idle();
        page.findViewById(R.id.security_urgent_middle_page_confirm_urgent_help).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The order number appears URL-encoded in the started intent's URI, hence orderNo%3D8801;
        // the URI itself is the failure message.
        assertTrue(web.toUri(0), web.toUri(0).contains("safe-center-emergency") && web.toUri(0).contains("orderNo%3D8801"));
    }

    @Test
    public void theSafetyBarHidesWhileTheBackendHasNoTips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeCenterViewV2 bar = new SafeCenterViewV2(activity);
        activity.setContentView(bar);
        // The bar starts visible and only the backend answer hides it, so the test polls for GONE.
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setBizInfo(SecurityBizType.GONG_WU, null, null, null, null);
        waitFor(() -> bar.getVisibility() == View.GONE);
    }
}
