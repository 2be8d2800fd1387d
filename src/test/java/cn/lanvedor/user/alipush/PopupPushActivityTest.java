/*
 * Checks what PopupPushActivity does with a tapped push, read from its "custom_content" extra.
 * When the url is a page the app routes to, the web view opens with that url. When the url is
 * unknown, the app's launcher activity opens instead. In both cases the activity must finish
 * itself during create.
 */
package cn.lanvedor.user.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.ui.UXWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class PopupPushActivityTest {

    @Test
    public void aTappedPushOpensItsPageAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The router must be initialised before the activity resolves the push url.
        Router.init(app);
        String page = UrlConfig.getUrl() + "offical/notice";
        // Here params is a JSON string holding escaped JSON; the second test passes it as a nested
        // object.
        Intent tap = new Intent(app, PopupPushActivity.class)
                .putExtra("custom_content", "{\"url\":\"" + page + "\",\"params\":\"{\\\"pushUrlType\\\":1}\"}");
        ActivityController<PopupPushActivity> controller = Robolectric.buildActivity(PopupPushActivity.class, tap).create();

        // The next started activity is the one the activity's onCreate started.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
        // isFinishing is true only after finish() was called, so the push activity closed itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTappedPushWhosePageTheAppDoesNotKnowOpensTheAppAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's launcher, as the manifest declares it
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Registers the MAIN/LAUNCHER resolution with the shadow package manager, so a launcher
        // lookup for this package finds LoadActivity.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.getPackageName();
        launcher.activityInfo.name = "cn.gartania.business.module.load.LoadActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);

        Intent tap = new Intent(app, PopupPushActivity.class)
                .putExtra("title", "行程提醒")
                .putExtra("content", "司机已到达")
                .putExtra("custom_content", "{\"url\":\"/nowhere/page\",\"params\":{\"pushUrlType\":1}}");
        // The url "/nowhere/page" is not a known route, so the launcher fallback is expected.
        ActivityController<PopupPushActivity> controller = Robolectric.buildActivity(PopupPushActivity.class, tap).create();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.gartania.business.module.load.LoadActivity", opened.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
