/*
 * Checks the device probes on the Robolectric runtime. RootChecker is tested with Build.TAGS
 * forced to test-keys, and DebugChecker as the application's debuggable flag is cleared and then
 * set. DeviceInfo.collect is checked for its model, cgroup and installed-app count.
 */
package cn.belvivo.runtimechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RuntimeCheckerTest {

    @Test
    public void readsTheDeviceItRunsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // a system signed with the public test keys counts as rooted
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        assertTrue(RootChecker.isRooted());

        // Clearing the flag first makes the result depend on the flag alone, whatever the test
        // manifest declares.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(DebugChecker.isDebuggable(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DebugChecker.isDebuggable(app));

        // the shell commands run on the machine that hosts the app
        JSONObject info = DeviceInfo.collect(app);
        // The model in the collected JSON must equal Build.MODEL as this runtime reports it.
        assertEquals(Build.MODEL, info.getString("model"));
        assertNotNull(info.getString("cgroup"));
        // Only a non-negative count is checked, since the number depends on the packages the
        // runtime has installed.
        assertTrue(info.getIntValue("userAppNum") >= 0);
    }
}
