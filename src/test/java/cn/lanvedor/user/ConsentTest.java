/*
 * Runs a freshly started app from its launcher intent, through the permission description, the
 * login choice, login and main screens. It starts only after the remote config reports the
 * recovery switch as "1". It then checks that a configuration update ordered over the long
 * connection runs in this same process. Each AppHost.act step hands one page over to the next, so
 * the steps must run in this order.
 */
package cn.lanvedor.user;

import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.waitFor;

import android.app.Application;

import belvivo.sdk.config2.RemoteConfigManager;

import cn.gartania.business.module.load.LoadActivity;
import cn.gartania.business.module.load.PermissionDescriptionActvity;
import cn.gartania.login.LoginActivity;
import cn.gartania.login.LoginRegisterActivity;
import cn.gartania.main.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The process in which the user first agrees to the permissions note (a class of its own: a fresh process). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsentTest {
    /**
     * Static, so one AppProcess spans every test of this class.
     */
    @ClassRule
    public static final AppProcess process = new AppProcess();

    @Test
    public void aRecoveryOrderedInTheProcessWhereTheUserFirstAgreedRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recovery flag must already be on before the first page opens, or the process would
        // start with recovery off.
        waitFor(() -> "1".equals(RemoteConfigManager.getConfig("cccx_recovery_config").getString("isOpen")));
        // The launch intent comes from the package manager, the one a launcher tap would send.
        AppHost.act(open(PermissionDescriptionActvity.class, AppTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
        AppHost.act(open(LoginRegisterActivity.class, AppTest.start(started(LoadActivity.class))));
        AppHost.act(open(LoginActivity.class, started(LoginActivity.class)));
        open(MainActivity.class, started(MainActivity.class));
        AppTest.aConfigurationUpdateOrderedOverTheLongConnectionRuns();
        // Closes every page opened above, so none outlives the test's process.
        AppSession.closeAll();
    }
}
