/*
 * Checks how EdduSdk.openPushUI reacts to push configs. setUp initialises UXDetector and then
 * EdduSdk before every test. One test reads back the toast that a "toast" config posts. The other
 * looks in the log for a detector event after an unknown uiType.
 */
package belvivo.sdk.eddu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import belvivo.sdk.detector.UXDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EdduSdkTest {

    @Before
    public void setUp() {
        // UXDetector is set up before EdduSdk because the unknown-type test reads the "UXTrack"
        // log lines that the detector writes.
        UXDetector.init(RuntimeEnvironment.getApplication(), false, null);
        EdduSdk.init(8, "eddu_url_mapping", false);
    }

    @Test
    public void aPushConfigShowsItsToast() {
        EdduSdk.openPushUI("{\"interceptorConfig\":{\"uiType\":\"toast\",\"message\":\"行程已更新\"}}");
        // Idling the main looper runs the work that openPushUI queued there, so the latest toast
        // exists before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("行程已更新", message.getText().toString());
    }

    @Test
    public void anUnknownUiTypeIsReportedToTheDetector() {
        EdduSdk.openPushUI("{\"interceptorConfig\":{\"uiType\":\"banner\",\"message\":\"x\"}}");

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UXTrack")) {
            // OR-ing over every "UXTrack" line passes if any single line carries the event id,
            // whatever order the lines were logged in.
            reported |= item.msg.contains("\"event_id\":\"Y1003342\"");
        }
        assertTrue(reported);
    }
}
