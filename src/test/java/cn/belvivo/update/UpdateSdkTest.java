package cn.belvivo.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.update.core.UXAppUpdateNew;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateSdkTest {

    @Test
    public void anOlderInstallIsOfferedTheServersNewerBuild() throws Exception {
        StandInServer.shared();
        UpdateSdk.init(RuntimeEnvironment.getApplication(), "app-key");
        UpdateSdk.setCheckDelay(10L);
        final String[] outcome = new String[1];
        UpdateSdk.getUpdater().checkUpdate(UXAppUpdateNew.AppType.CC_COMPANY, "330100", new UXAppUpdateNew.UpdateCallback() {
            public void onNewVersion(String title, String msg, boolean forceUpdate, String md5, int versionValue, String downUrl) {
                outcome[0] = versionValue + " " + downUrl;
            }
            public void onNoUpdate() { outcome[0] = "none"; }
            public void onFailed(int code, String msg) { outcome[0] = "failed " + code; }
        });
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        assertEquals("2 files/app-latest.apk", outcome[0]);
    }
}
