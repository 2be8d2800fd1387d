/*
 * Exercises crash-driven recovery. A listener appends the name of each callback it receives to
 * calls, and a registered exception source asks for recovery once more than two crashes are
 * stored. Setup clears stored crashes and re-enables recovery, because RecoveryStore and
 * RecoveryManager state is shared across tests. One test follows the path through the recovery
 * activity, which deletes cache files and pulls a patch. The other calls with false and checks
 * that the actions run at once, that old crash times are not counted, and that disabling recovery
 * blocks entry.
 */
package belvivo.sdk.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import belvivo.sdk.recovery.action.RecoveryAction;
import belvivo.sdk.recovery.source.RecoveryExceptionSource;
import belvivo.sdk.recovery.ui.UXRecoveryActivity;
import belvivo.sdk.recovery.util.RecoveryStore;

@RunWith(RobolectricTestRunner.class)
public class RecoveryManagerTest {

    /**
     * Names of listener callbacks in the order they arrive. The second test compares the whole
     * list, so any extra callback fails it.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecoveryManager.init(app, false, new RecoveryManager.RecoveryListener() {
            // Events are appended too, so an event sent during recovery would break the exact list
            // expected in the second test.
            public void onEvent(String eventId, HashMap<String, String> map) { calls.add(eventId); }
            public void onUpdateConfig() { calls.add("configuration"); }
            public void onUpdateMaterial() { calls.add("material"); }
            public void onPullPatch() { calls.add("hotfix"); }
        });
        // the app's crash source: more than two crashes stored call for cache delete and hotfix
        RecoveryManager.registerExceptionSource(new RecoveryExceptionSource() {
            // The comparison is strictly greater than two: two stored crashes return false and a
            // third returns true, as the first test checks.
            public boolean shouldRecover() { return RecoveryStore.getCrashCount() > 2; }
            public ArrayList<RecoveryAction> getActions() {
                return new ArrayList<>(Arrays.asList(RecoveryAction.CACHEDDATA_DELETE, RecoveryAction.HOTFIX));
            }
            public String getName() { return "gw_crash"; }
            public boolean isForceRecover() { return false; }
            public void clear() { RecoveryStore.clearCrashHit(); }
            public boolean isManualRecover() { return false; }
        }, "gw_crash");
        // Every test starts from zero crashes with recovery enabled, so a test that stops midway
        // cannot leave the flag disabled or crashes counted for the next one.
        RecoveryStore.clearCrashHit();
        RecoveryManager.setRecoveryDisabled(false);
    }

    @Test
    public void storedCrashesOpenTheRecoveryScreenWhichClearsTheCacheAndPullsThePatch() throws Exception {
        File cached = new File(app.getCacheDir(), "stale.json");
        assertTrue(cached.createNewFile());
        // Each setCrashHit call records one crash. After two calls the count is 2, which is not
        // above the threshold.
        RecoveryStore.setCrashHit(0);
        RecoveryStore.setCrashHit(0);
        assertFalse("two crashes are not enough", RecoveryManager.enterRecoveryModeIfNeed(true));
        RecoveryStore.setCrashHit(0);

        // With true, the manager starts the recovery activity instead of running the actions
        // itself.
        assertTrue(RecoveryManager.enterRecoveryModeIfNeed(true));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UXRecoveryActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from the captured intent runs its lifecycle the way a real start
        // would.
        Robolectric.buildActivity(UXRecoveryActivity.class, started).setup();
        // Waits up to 100 rounds of 20 ms, about two seconds, for the crash count to reach zero,
        // idling the main looper so that posted work completes.
        for (int i = 0; i < 100 && RecoveryStore.getCrashCount() != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file created above must be gone, the hotfix callback must have fired, and recovery
        // mode must have ended.
        assertFalse(cached.exists());
        assertTrue(calls.contains("hotfix"));
        assertEquals(0, RecoveryStore.getCrashCount());
        assertFalse(RecoveryManager.inRecoveryMode);
    }

    @Test
    public void onlyCrashesOfTheLastFiveMinutesCountAndADisabledRecoveryNeverStarts() {
        // Ten minutes back, outside the five-minute window the test name describes.
        long old = System.currentTimeMillis() - 10 * 60 * 1000;
        // Writes two old timestamps directly into the stored crash_time JSON, so the next hit
        // finds them already in the store.
        RecoveryStore.setString("crash_time", "{\"time\":[" + old + "," + (old + 1) + "]}");
        RecoveryStore.setCrashHit(0);
        // Only the new hit counts: the two ten-minute-old entries are dropped, giving 1 rather
        // than 3.
        assertEquals(1, RecoveryStore.getCrashCount());

        // Two more hits bring the count to 3, which is above the threshold, so only the disabled
        // flag can block entry below.
        RecoveryStore.setCrashHit(0);
        RecoveryStore.setCrashHit(0);
        RecoveryManager.setRecoveryDisabled(true);
        assertFalse(RecoveryManager.enterRecoveryModeIfNeed(false));
        RecoveryManager.setRecoveryDisabled(false);
        assertTrue(RecoveryManager.enterRecoveryModeIfNeed(false));
        // Only hotfix reaches the listener, because the listener has no callback for the cache
        // delete action.
        assertEquals("without the screen the actions run at once", Arrays.asList("hotfix"), calls);
        assertEquals(0, RecoveryStore.getCrashCount());
    }
}
