package cn.lanvedor.user;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.hotfix.manager.HotfixManager;
import belvivo.sdk.netty.NettyService;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.module.load.LoadActivity;
import cn.gartania.business.module.load.PermissionDescriptionActvity;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
import cn.gartania.login.LoginActivity;
import cn.gartania.login.LoginRegisterActivity;
import cn.gartania.main.main.MainActivity;
import cn.gartania.main.moudle.feedback.FeedbackActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

/** The app's start, with its own Application, as the launcher, a link or a tapped push starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {
    @ClassRule
    public static final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the activity the intent resolves to, as the system does, and the screen it hands over to. */
    static Intent start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertEquals(LoadActivity.class.getName(), name(intent));
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        load.pause().stop().destroy();   // the system ends the start screen once it has finished
        return next[0];
    }

    /** A seeded user logged in earlier and agreed to the permissions note, as the app keeps it at its start. */
    private void signedInBefore(String phone, String smsCode) {
        User user = await(BusinessApi.getInstance().loginByVerifyCode(smsCode, phone));
        UserManager.setUser(user);
        AppConfigPrefs.setNewProtocol(true);
        app.onCreate();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aFirstColdStartAsksForConsentThenShowsTheWelcomeScreenAndTakesThePublishedPatch() throws Exception {
        // nobody logged in, the permissions note not agreed (the session store outlives a test in this JVM)
        UserManager.setUser(null);
        AppConfigPrefs.setNewProtocol(false);
        StandInServer.shared().publishPatch(VersionUtils.getVersionCode(app), "patched classes");
        Intent consent = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(PermissionDescriptionActvity.class.getName(), name(consent));
        Activity page = Robolectric.buildActivity(PermissionDescriptionActvity.class, consent).setup().get();
        page.findViewById(R.id.tv_know).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), name(start(shadowOf(app).getNextStartedActivity())));
        // with consent the start turns hot patches on and keeps the patch for this version
        waitFor(() -> HotfixManager.getInstance(app).getPatchFile() != null);
        assertEquals("patched classes", new String(Files.readAllBytes(HotfixManager.getInstance(app).getPatchFile().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theAppAsBuiltStartsWithItsDebugSwitchOff() {
        // the switch the SDKs read at start follows the app's debuggable flag, not its background state
        assertFalse(ActivityRegistry.isDebug());
        assertFalse(DynamicSdk.isDebug());
    }

    @Test
    public void aColdStartLoggedInGoesToTheMainScreen() {
        signedInBefore("13800138000", "1234");
        assertEquals(MainActivity.class.getName(), name(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
    }

    @Test
    public void aRecoveryOrderedByOperationsRunsItsActionsOnceTheLongConnectionTellsOfIt() throws Exception {
        waitFor(() -> "1".equals(RemoteConfigManager.getConfig("cccx_recovery_config").getString("isOpen")));
        signedInBefore("13800138001", "5678");   // another user than the other tests', whose late requests can't end this session
        ActivityController<?> main = AppSession.controllerOf(AppSession.open(MainActivity.class, start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
        aConfigurationUpdateOrderedOverTheLongConnectionRuns();
        main.pause().stop().destroy();
    }

    /** The main screen, in the foreground, listens on the long connection (the host's part: Android starts the service it asks for); a recovery ordered on it runs. */
    static void aConfigurationUpdateOrderedOverTheLongConnectionRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NettyService> link = AppSession.longConnection();
        assertEquals(String.valueOf(VersionUtils.getVersionCode(app)), link.getIntent().getStringExtra("sVersionCode"));
        StandInServer server = StandInServer.shared();
        waitFor(() -> server.tcpBound(UserManager.getToken()));

        // operations change a config, which the app fetched at its start only, and order a configuration update
        server.remoteConfig("pickerView_MinuteOffset_new", "{\"daySize\":\"3\",\"time\":\"20\"}");
        assertEquals("15", RemoteConfigManager.getConfig("pickerView_MinuteOffset_new").getString("time"));
        server.orderRecovery("{\"handleType\":2,\"actions\":[\"configurationUpdate\"]}");
        // the app asks for the order up to 300 s after the message, then runs its actions
        for (int i = 0; i < 1000 && "15".equals(RemoteConfigManager.getConfig("pickerView_MinuteOffset_new").getString("time")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(5);
        }
        assertEquals("20", RemoteConfigManager.getConfig("pickerView_MinuteOffset_new").getString("time"));
        link.destroy();
    }

    @Test
    public void reopenedFromTheLauncherWhileItsProcessLivesTheAppHandlesAPushOnceOnOneConnection() {
        UserManager.setUser(null);
        AppConfigPrefs.setNewProtocol(false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppHost.act(AppSession.open(PermissionDescriptionActvity.class, start(launcher)));
        AppHost.act(AppSession.open(LoginRegisterActivity.class, start(AppSession.started(LoadActivity.class))));
        AppHost.act(AppSession.open(LoginActivity.class, AppSession.started(LoginActivity.class)));
        MainActivity main = AppSession.open(MainActivity.class, AppSession.started(MainActivity.class));
        AppSession.closeFinished();
        ServiceController<NettyService> link = AppSession.longConnection();
        // back twice: the main screen ends and lets the long connection go, which Android stops (the host's part)
        main.onBackPressed();
        main.onBackPressed();
        AppSession.closeFinished();
        link.destroy();

        // the launcher again: the role is kept, so the start hands over to the main screen, the first screen started
        Intent reopened = start(launcher);
        assertEquals(MainActivity.class.getName(), name(reopened));
        AppSession.open(MainActivity.class, reopened);
        link = AppSession.longConnection();
        StandInServer server = StandInServer.shared();
        String token = UserManager.getToken();
        waitFor(() -> server.tcpBound(token));
        AppSession.pause(6000);   // a replaced connection that reconnected would be back after the client's 5 s
        assertEquals(1, server.tcpConnections(token));
        server.pushTcp(token, 5105, "{\"handleType\":2,\"actions\":[]}");
        AppSession.idleUntil(() -> recoveryPushesHandled() > 0);
        assertEquals(1, recoveryPushesHandled());
        AppSession.closeAll();
        link.destroy();
    }

    /** The recovery pushes the app has taken up (it acts on each up to 300 s later). */
    private static long recoveryPushesHandled() {
        return ShadowLog.getLogsForTag("BusNetty").stream().filter(log -> "收到应用恢复tcp".equals(log.msg)).count();
    }

    @Test
    public void aLinkOpensItsPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("greenbusiness://businessHome/feedBack"));
        assertEquals(FeedbackActivity.class.getName(), name(start(link)));
    }

    @Test
    public void aTappedPushOpensItsPageOnceTheStartHasHandedOver() {
        UserManager.setUser(null);
        AppConfigPrefs.setNewProtocol(true);
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("greenbusiness://launch?pushdata="
                + Uri.encode("{\"url\":\"greenbusiness://businessHome/feedBack\"}")));
        Intent welcome = start(push);
        assertEquals(LoginRegisterActivity.class.getName(), name(welcome));
        Robolectric.buildActivity(LoginRegisterActivity.class, welcome).setup();
        assertEquals(FeedbackActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
    }
}
