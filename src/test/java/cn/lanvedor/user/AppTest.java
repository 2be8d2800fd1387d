package cn.lanvedor.user;

import static cn.gartania.company.SignedInCompany.await;
import static cn.gartania.company.SignedInCompany.waitFor;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The app's start, with its own Application, as the launcher, a link or a tapped push starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    /** Opens the activity the intent resolves to, as the system does, and the screen it hands over to. */
    private Intent start(Intent intent) {
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertEquals(LoadActivity.class.getName(), name(intent));
        Robolectric.buildActivity(LoadActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The seeded user logged in earlier and agreed to the permissions note: the session is stored. */
    private void signedInBefore() {
        User user = await(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000"));
        UserManager.setUser(user);
        AppConfigPrefs.setNewProtocol(true);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aFirstColdStartAsksForConsentThenShowsTheWelcomeScreen() {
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
        signedInBefore();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("greenbusiness://businessHome/feedBack"));
        assertEquals(FeedbackActivity.class.getName(), name(start(link)));
    }

    @Test
    public void aTappedPushOpensItsPageOnceTheStartHasHandedOver() {
        signedInBefore();
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("greenbusiness://launch?pushdata="
                + Uri.encode("{\"url\":\"greenbusiness://businessHome/feedBack\"}")));
        Intent main = start(push);
        assertEquals(MainActivity.class.getName(), name(main));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(FeedbackActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
    }
}
