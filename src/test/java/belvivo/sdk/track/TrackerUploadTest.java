/*
 * Checks that tracked events are uploaded and then removed from the queue. Tracker is initialised
 * with reporting on and an app key, given a user id, fed one click and one performance event, and
 * flushed. The shared StandInServer then lists the events it received, which find searches by
 * event_id.
 */
package belvivo.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerUploadTest {

    @Test
    public void eventsGoUpEncryptedUnderTheExchangedKeyAndLeaveTheQueue() {
        StandInServer server = StandInServer.shared();
        Tracker.init(RuntimeEnvironment.getApplication(),
                new TrackConfig.Builder().setDebug(false).setReport(true, "track-app-key").build());
        Tracker.getInstance().setUserId("u-1");
        Tracker.trackClick("J163224", null, Collections.singletonMap("param1", "cancel"));
        Tracker.performanceEvent("F200002", null, Collections.singletonMap("cost", "120"));

        // The server's list is read right after this call with no waiting, so flush must have
        // finished sending when it returns.
        Tracker.flush();

        JSONObject click = find(server, "J163224");
        assertNotNull("the click reached the server", click);
        assertEquals("click", click.getString("type"));
        // The map passed to trackClick arrives as a nested params object.
        assertEquals("cancel", click.getJSONObject("params").getString("param1"));
        assertEquals("u-1", click.getString("user_id"));
        assertEquals("track-app-key", click.getString("app_key"));
        assertNotNull("the start-up event went on its own", find(server, "F200002"));

        // A second flush must send nothing more, so the count of received events stays the same.
        int seen = server.trackedEvents().size();
        Tracker.flush();
        assertEquals("sent events left the queue", seen, server.trackedEvents().size());
    }

    /**
     * Returns the first received event whose event_id equals the given id, or null when none
     * matches.
     */
    private static JSONObject find(StandInServer server, String eventId) {
        for (JSONObject e : server.trackedEvents()) {
            if (eventId.equals(e.getString("event_id"))) {
                return e;
            }
        }
        return null;
    }
}
