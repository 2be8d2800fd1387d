/*
 * Checks UXDetector's failure counting. An action reports once it has been hit its maximum number
 * of times within its time window, and hits older than the window no longer count. Reports are
 * found by reading what the tracker logged under UXTrack, so the tests depend on that log format.
 */
package belvivo.sdk.detector;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UXDetectorTest {

    @Before
    public void setUp() {
        UXDetector.init(RuntimeEnvironment.getApplication(), false, null);
        // Both actions allow 3 hits within 60 000 ms, and each test uses its own action, so counts
        // and reports do not mix between tests.
        UXDetector.registerActions(Arrays.asList(
                new ExceptionAction("T_FIRES", "tap", ActionType.EVENT, 3, 60_000),
                new ExceptionAction("T_EXPIRES", "tap", ActionType.EVENT, 3, 60_000)));
    }

    /** The tracking events that UXDetector sent for an action, read from the tracker's log. */
    private static List<JSONObject> reports(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UXTrack")) {
            // Only messages that start like a JSON object are parsed, and they are matched on
            // event_id.
            if (item.msg.startsWith("{") && name.equals(JSON.parseObject(item.msg).getString("event_id"))) {
                found.add(JSON.parseObject(item.msg));
            }
        }
        return found;
    }

    @Test
    public void firesAfterMaxFailuresWithinTheWindow() {
        // Hits at 0 s, 20 s and 50 s all fall within 60 s, so the third hit fires the report.
        UXDetector.event("T_FIRES");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        UXDetector.event("T_FIRES");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertEquals(0, reports("T_FIRES").size());
        UXDetector.event("T_FIRES");

        List<JSONObject> sent = reports("T_FIRES");
        assertEquals(1, sent.size());
        assertEquals("UXDetector_SDK", sent.get(0).getString("label"));
        JSONObject params = sent.get(0).getJSONObject("params");
        // param5 is built from the action's name "tap", the 60 s window and the count 3.
        assertEquals("tap-60s尝试3次", params.getString("param5"));
        assertEquals("true", params.getString("real_time"));
    }

    @Test
    public void aFailureAfterTheWindowStartsANewCount() {
        UXDetector.event("T_EXPIRES");
        UXDetector.event("T_EXPIRES");
        // 61 s is past the 60 s window, so the two earlier hits drop out. Hits three and four
        // count as 2, and the fifth makes 3, which fires once.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        UXDetector.event("T_EXPIRES");
        UXDetector.event("T_EXPIRES");
        assertEquals(0, reports("T_EXPIRES").size());
        UXDetector.event("T_EXPIRES");
        assertEquals(1, reports("T_EXPIRES").size());
    }
}
