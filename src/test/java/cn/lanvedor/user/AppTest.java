package cn.lanvedor.user;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.module.load.LoadActivity;
import cn.gartania.business.module.load.PermissionDescriptionActvity;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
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
import org.robolectric.annotation.Config;

/** The app's start, with its own Application, as the launcher, a link or a tapped push starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {
    @ClassRule
    public static final AppProcess process = new AppProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the activity the intent resolves to, as the system does, and the screen it hands over to. */
    private Intent start(Intent intent) {
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertEquals(LoadActivity.class.getName(), name(intent));
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        load.pause().stop().destroy();   // the system ends the start screen once it has finished
        return next[0];
    }

    /** The seeded user logged in earlier and agreed to the permissions note, as the app keeps it at its start. */
    private void signedInBefore() {
        User user = await(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000"));
        UserManager.setUser(user);
        AppConfigPrefs.setNewProtocol(true);
        app.onCreate();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aFirstColdStartAsksForConsentThenShowsTheWelcomeScreen() {
        // nobody logged in, the permissions note not agreed (the session store outlives a test in this JVM)
        UserManager.setUser(null);
        AppConfigPrefs.setNewProtocol(false);
        Intent consent = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(PermissionDescriptionActvity.class.getName(), name(consent));
        Activity page = Robolectric.buildActivity(PermissionDescriptionActvity.class, consent).setup().get();
        page.findViewById(R.id.tv_know).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), name(start(shadowOf(app).getNextStartedActivity())));
    }

    @Test
    public void aColdStartLoggedInGoesToTheMainScreen() {
        signedInBefore();
        assertEquals(MainActivity.class.getName(), name(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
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
