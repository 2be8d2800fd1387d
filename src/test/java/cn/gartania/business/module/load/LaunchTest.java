/*
 * Drives the launch flow under Robolectric through the splash, the permission description page and
 * the browse-only home. Before each test, setUp signs in and sets the stored new-protocol flag to
 * false, so the consent page is reached. One test follows agreement back into a second splash, and
 * the other follows refusal to the browse-only activity. Each step takes the next started intent
 * from the application shadow and builds the next activity from it.
 */
package cn.gartania.business.module.load;

import static cn.lanvedor.user.AppSession.idle;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        signIn();
        AppConfigPrefs.init(app);
        // Clearing the flag makes each test start as if consent had never been given.
        AppConfigPrefs.setNewProtocol(false);
    }

    @Test
    public void theSplashAsksForConsentThenLoadsTheSignedInUser() {
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started activity in order.
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionDescriptionActvity.class.getName(), consent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PermissionDescriptionActvity page = Robolectric.buildActivity(PermissionDescriptionActvity.class, consent).setup().get();
        page.findViewById(R.id.tv_know).performClick();
        // One tap on the know button both stores the consent flag and starts the next activity
        // with user_agree set to 1.
        assertTrue(AppConfigPrefs.isNewProtocol());
        Intent agreed = shadowOf(app).getNextStartedActivity();
        assertEquals(1, agreed.getIntExtra("user_agree", 0));

        // The second splash is built from the intent carrying user_agree, and the test passes once
        // it finishes.
        LoadActivity again = Robolectric.buildActivity(LoadActivity.class, agreed).setup().get();
        waitFor(again::isFinishing);
    }

    @Test
    public void refusingLeadsToTheBrowseOnlyHome() {
        PermissionDescriptionActvity page = Robolectric.buildActivity(PermissionDescriptionActvity.class).setup().get();
        page.findViewById(R.id.tv_no_agree).performClick();
        // Refusing shows a protocol dialog, and its cancel button is what leads on to the
        // browse-only activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.compat_dialog_protocol_cancel).performClick();
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(OnlyBrowseActivity.class.getName(), browse.getComponent().getClassName());
        OnlyBrowseActivity home = Robolectric.buildActivity(OnlyBrowseActivity.class, browse).setup().get();
        // The container is counted only after idle, and two children are expected once the page
        // has filled it.
        idle();
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.bs_only_browse_container)).getChildCount());
    }
}
