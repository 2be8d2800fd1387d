/*
 * Signs in, registers one extra package with the shadow package manager and counts the risk
 * reports StandInServer already holds. SecurityLocationClient is then initialised and asked to
 * report. The test waits for a new report and checks the newest one for the phone, the user type
 * and the installed package under riskApps. It also checks for the root, debug and multi-open keys
 * and the runtime's model.
 */
package cn.belvivo.security_location;

import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import cn.belvivo.bus.BusSession;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SecurityLocationClientTest {

    @Test
    public void reportsTheDeviceRisksAfterLogin() {
        BusSession.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo hook = new PackageInfo();
        hook.packageName = "de.robv.android.xposed.installer";
        // A PackageInfo with only a package name is enough for the package manager to list that
        // package as installed.
        shadowOf(app.getPackageManager()).installPackage(hook);
        // Counting first lets the wait below detect this test's report even if earlier tests have
        // already posted some.
        int before = StandInServer.shared().riskReports().size();

        // as the main page does once the user is signed in
        SecurityLocationClient.getInstance().init(app, "0571", "3", "13800138000", true);
        SecurityLocationClient.getInstance().report();

        waitFor(() -> StandInServer.shared().riskReports().size() > before);
        List<JSONObject> reports = StandInServer.shared().riskReports();
        // The newest entry is taken, since the server's list is shared and may hold reports from
        // other tests.
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("13800138000", report.getString("phone"));
        assertEquals("3", report.getString("userType"));
        // only the server's risk apps that are installed
        assertEquals(List.of("de.robv.android.xposed.installer"), report.getJSONArray("riskApps").toJavaList(String.class));
        assertTrue(report.containsKey("isRoot") && report.containsKey("isDebug") && report.containsKey("isMultiActive"));
        // runDetail carries the device data, and under Robolectric the model reads "robolectric".
        assertEquals("robolectric", report.getJSONObject("runDetail").getString("model"));
    }
}
