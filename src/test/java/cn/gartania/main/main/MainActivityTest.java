/*
 * Exercises the main screen after a sign-in: the home and side menu, the startup popup queue, the
 * update download, and a home ad that falls due while another page covers the home. Each test
 * builds a fresh MainActivity with the popup queue reset and no accepted agreement, so the
 * agreement dialog opens the popup sequence. Each test destroys the screen afterwards. Tests wait
 * on asynchronous work with waitFor. They find dialogs through Robolectric's record of the dialogs
 * shown during the test.
 */
package cn.gartania.main.main;

import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.router.Router;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.popup.PopupTask;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.main.R;
import cn.gartania.main.dialog.AdDialog;
import cn.gartania.main.dialog.AgreementUpdateDialog;
import cn.gartania.main.download.UpdateDownloader;
import cn.gartania.main.moudle.feedback.FeedbackActivity;
import cn.gartania.main.moudle.home.FirstFragment;
import cn.gartania.main.moudle.menu.MenuFragment;
import cn.gartania.main.util.AgreementPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> main;
    private MainActivity page;

    @Before
    public void setUp() {
        // Signing in and resetting come before the activity is built, because the screen reads the
        // session and queues its startup popups while it is being created.
        signIn();
        PopupManager.getInstance().reset();
        AgreementPrefs.setAgreementVersion(null);   // not yet accepted: the stored agreement outlives a test
        main = Robolectric.buildActivity(MainActivity.class).setup();
        page = main.get();
    }

    /** The main screen lives until the next test's login unless it is closed. */
    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void theMainScreenShowsTheHomeAndTheSideMenuWithItsEntries() {
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_center) instanceof FirstFragment);
        MenuFragment menu = (MenuFragment) page.getSupportFragmentManager().findFragmentById(R.id.main_left);
        ViewPager grid = page.findViewById(R.id.v_page);
        // The scene grid fills from an asynchronous load, so its adapter is awaited before the
        // drawer is opened.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        page.findViewById(R.id.iv_menu).performClick();
        DrawerLayout drawer = page.findViewById(R.id.main_drawer);
        // Nothing draws the drawer here, so its scroller-driven slide would never advance. The
        // loop moves the main looper 50 ms at a time and calls computeScroll itself; 20 steps give
        // one second of simulated time for the drawer to settle open.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("张三", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        TextView coupons = page.findViewById(R.id.tv_menu_coupon_count);
        // The coupon count fills in after the rest of the menu, and only its suffix is checked, so
        // any count passes.
        waitFor(() -> coupons.getText().toString().endsWith("张可用"));

        menu.getView().findViewById(R.id.rv_feed_back).performClick();
        // Each getNextStartedActivity call pops one intent, so the feedback entry and the company
        // entry are checked one after the other without seeing each other's intents.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        menu.getView().findViewById(R.id.tv_company).performClick();
        Intent company = shadowOf(page).getNextStartedActivity();
        assertEquals(FmActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("/business/enterpriseManagerVc", company.getStringExtra("web_url"));
    }

    @Test
    public void theStartupPopupsShowOneAtATimeAndEachOnce() {
        // The popups come one at a time. The agreement dialog is the only dialog shown, and
        // dismissing it brings a second dialog, the update prompt whose confirm button the next
        // test presses. Closing that brings the ad, and the count of shown dialogs grows by one at
        // each step.
        waitFor(() -> shown(AgreementUpdateDialog.class) != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shown(AgreementUpdateDialog.class).findViewById(R.id.tv_cancel_right).performClick();

        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();

        waitFor(() -> shown(AdDialog.class) != null);
        shown(AdDialog.class).findViewById(R.id.iv_close).performClick();
        // orders under way (other tests' in the shared stand-in store) bring the unfinished-order notice last
        waitFor(() -> PopupManager.getInstance().findTask(70) == null || ShadowDialog.getShownDialogs().size() == 4);
        // Task 70 exists only when the notice is queued, so the expected dialog total is 4 with
        // the notice and 3 without it.
        boolean notice = PopupManager.getInstance().findTask(70) != null;
        if (notice) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_left).performClick();
            waitFor(() -> PopupManager.getInstance().findTask(70) == null);
        }
        // Task 50, the number the covered-home test hands to HomeAdPopupHandler, must be gone from
        // the queue once the ad has been closed.
        assertNull(PopupManager.getInstance().findTask(50));
        assertEquals(notice ? 4 : 3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updatingNowDownloadsTheServersBuildForTheInstaller() throws Exception {
        waitFor(() -> shown(AgreementUpdateDialog.class) != null);
        shown(AgreementUpdateDialog.class).findViewById(R.id.tv_cancel_right).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();   // 立即更新

        Intent[] install = new Intent[1];
        // Started intents are popped one per poll and only an ACTION_VIEW one is kept, since other
        // activities may start first. The one-element array lets the lambda keep the intent across
        // polls.
        waitFor(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer intent's URI ends in the file name, and the download is looked up under
        // the external cache directory by that name. Its contents must equal the bytes the server
        // serves for that build.
        File apk = new File(page.getExternalCacheDir(), install[0].getData().getLastPathSegment());
        assertEquals("stand-in package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUpdatePackageTheServerDoesNotHaveIsAFailedDownload() {
        // One-element arrays let the anonymous listener set flags that the waiting lambda can
        // read.
        boolean[] finished = new boolean[1];
        boolean[] failed = new boolean[1];
        UpdateDownloader.getInstance(page).download(ApiConfig.getBaseUrl() + "files/no-such-build.apk", new UpdateDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long pastSize, long contentLength) {
            }

            @Override
            public void onFinished(File file) {
                finished[0] = true;
            }

            @Override
            public void onDownloadFailed() {
                failed[0] = true;
            }
        });
        // Either flag ends the wait, so a finished download does not hang the test; the assertion
        // then tells it apart from the expected failure.
        waitFor(() -> finished[0] || failed[0]);
        assertTrue(failed[0]);
    }

    @Test
    public void aHomeAdDueWhileAPageCoversTheHomeEndsItsTurnSoTheQueueGoesOn() {
        FirstFragment home = (FirstFragment) page.getSupportFragmentManager().findFragmentById(R.id.main_center);
        // Pushing the message page replaces the home in main_center, so when the ad handler runs
        // it finds the home covered.
        home.pushFragment((BaseFragment) Router.getFragment("/business/messageFragment"));
        waitFor(() -> !(page.getSupportFragmentManager().findFragmentById(R.id.main_center) instanceof FirstFragment));
        PopupTask ad = new PopupTask(50);
        // The task goes to the handler directly, not through PopupManager. With the home covered,
        // the task must come back marked done.
        new HomeAdPopupHandler(page, List.of(new AdInfo())).onDispatch(ad);
        assertTrue(ad.done);
    }

    /**
     * Returns the first dialog of the given class that is still on screen, or null.
     * getShownDialogs keeps every dialog shown in the test, including dismissed ones, so isShowing
     * filters out those already closed.
     */
    private static Dialog shown(Class<? extends Dialog> kind) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
