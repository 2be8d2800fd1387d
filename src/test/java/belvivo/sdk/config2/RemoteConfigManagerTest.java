/*
 * Checks RemoteConfigManager against the shared StandInServer. After init, an asynchronous
 * getConfig delivers a config through its callback, the synchronous getConfig returns another
 * key's values, and a missing key gives an empty object.
 */
package belvivo.sdk.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void theCitysConfigsArriveFromTheServerAndMissingKeysGiveEmptyObjects() throws Exception {
        StandInServer.shared();
        final JSONObject[] loaded = new JSONObject[1];
        RemoteConfigManager.init(2, "10001", "330100", "test");
        RemoteConfigManager.getConfig("cccx_recovery_config", config -> loaded[0] = config);
        // Polls up to 250 times at 20 ms each, about 5 s, idling the main looper so the callback
        // can run there.
        for (int i = 0; i < 250 && loaded[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", loaded[0].getString("isOpen"));
        assertEquals(100, RemoteConfigManager.getConfig("gb_upload_user_loc").getIntValue("acc"));
        assertTrue(RemoteConfigManager.getJsonConfig("no_such_key").isEmpty());
    }
}
