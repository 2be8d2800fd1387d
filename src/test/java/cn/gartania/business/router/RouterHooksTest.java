/*
 * Registers the router hooks with Router and checks them through what they leave behind: events
 * posted on the default EventBus, which this object collects, and the URIs that Router.build
 * returns. The first test registers its subscriber before opening anything, because the login
 * interceptor answers with LoginOut and PageToMain events instead of starting an activity.
 */
package cn.gartania.business.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.gartania.biz.common.DTO.event.PageToMain;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;

/** The login interceptor and the URI rewriter, registered with the router as the Application does. */
@RunWith(RobolectricTestRunner.class)
public class RouterHooksTest {
    /**
     * Events are kept in arrival order; JUnit makes a new instance for each test, so the list
     * starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(LoginOut event) {
        events.add(event);
    }

    @Subscribe
    public void on(PageToMain event) {
        events.add(event);
    }

    @Test
    public void pagesThatNeedLoginOrTheHomePageAreTakenOverByTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Router.addInterceptor(new UxLoginRouteInterceptor());
        EventBus.getDefault().register(this);
        // logged out: a page that needs login is not opened, the app logs out instead
        UserManager.setUser(null);
        // The flag travels URL-encoded, as JSON inside the uxapp_info query parameter.
        Router.open("https://h5.example/a?uxapp_info=" + Uri.encode("{\"needLogin\":\"1\"}"));
        assertTrue(events.get(0) instanceof LoginOut);
        Router.open("https://h5.example/a?uxapp_info=" + Uri.encode("{\"page\":\"business/homePageVc\"}"));
        assertTrue(events.get(1) instanceof PageToMain);
        // Neither open started an activity, so both were taken over and not passed through.
        assertNull(shadowOf(app).getNextStartedActivity());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void backLinksWebPagesAndRelativePathsAreRewritten() {
        Router.addProcessor(new UxUriRewriter());
        assertEquals("greenbusiness://business/orderDetail?orderNo=1",
                Router.build("greenbusiness_back://business/orderDetail?orderNo=1").getUri().toString());
        // The web-view page name in uxapp_info is replaced by uxwebview/webview, and both the path
        // /p and the x=1 parameter are dropped.
        assertEquals("https://h5.example?uxapp_info=" + Uri.encode("{\"url\":\"uxwebview/webview\"}"),
                Router.build("https://h5.example/p?x=1&uxapp_info=" + Uri.encode("{\"url\":\"business/webViewVc\"}")).getUri().toString());
        String page = Router.build("offical/safe/share?key=k").getUri().toString();
        // Only the prefix is compared, because this test does not fix the uid value that follows
        // it.
        assertTrue(page, page.startsWith(ApiConfig.getBaseUrl() + "offical/safe/share?key=k&uid="));
    }
}
