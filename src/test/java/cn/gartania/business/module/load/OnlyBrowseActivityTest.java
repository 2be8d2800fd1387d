/*
 * Checks the browse-only activity on its own. Its container holds views found by tag: the title
 * reads 企业用车, the date text no longer holds the datetime_replace placeholder, and a tap on
 * call_car shows a UserProtocolDialog.
 */
package cn.gartania.business.module.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.gartania.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlyBrowseActivityTest {

    @Test
    public void rendersItsTemplatesAndTheCallButtonAsksForConsent() {
        OnlyBrowseActivity activity = Robolectric.buildActivity(OnlyBrowseActivity.class).setup().get();
        View container = activity.findViewById(R.id.bs_only_browse_container);

        assertEquals("企业用车", ((TextView) container.findViewWithTag("title")).getText().toString());
        // The date text is checked only for the placeholder being gone, not against a set value.
        assertFalse(((TextView) container.findViewWithTag("date")).getText().toString().contains("datetime_replace"));
        container.findViewWithTag("call_car").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserProtocolDialog);
    }
}
