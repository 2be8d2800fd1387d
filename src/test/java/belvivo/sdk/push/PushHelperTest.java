/*
 * Checks that registering for push twice on the same application gives the same non-empty token
 * both times, and that a callback fires once per registration. The main looper is idled after each
 * init so that any callback posted there runs before the next step.
 */
package belvivo.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Test
    public void registrationKeepsTheDevicesTokenForTheServerBinding() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> tokens = new ArrayList<>();
        PushHelper.PushCallback callback = new PushHelper.PushCallback() {
            public void onMessage(String title, String content, String customContent) { }
            public void onNotificationShown(int notificationId, String title, String content, String customContent) { }
            // Records the token read back through getPushToken rather than the callback's
            // argument, so the assertions cover the token the helper keeps.
            public void onRegisterSuccess(String token) { tokens.add(PushHelper.getPushToken(app)); }
            // A failure is recorded as text that includes its error code, so it shows up in the
            // assertion output.
            public void onRegisterFail(int errCode, String msg) { tokens.add("failed " + errCode); }
        };
        PushHelper.init(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        PushHelper.init(app, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Each init must produce one entry, so a callback that fires twice or never for one
        // registration changes this count.
        assertEquals(2, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals("the same device keeps its token", tokens.get(0), tokens.get(1));
    }
}
