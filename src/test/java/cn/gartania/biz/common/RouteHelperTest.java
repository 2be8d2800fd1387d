package cn.gartania.biz.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import belvivo.sdk.router.Router;

import cn.gartania.main.moudle.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteHelperTest {

    @Test
    public void anAppLinkIsHandedToTheRouterAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test initialises Router itself, so neither depends on the other having run first.
        Router.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RouteHelper.route(activity, "greenbusiness://businessHome/feedBack");

        // The started intent is read from the application's shadow, which is where this route's
        // activity start is recorded.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppLinkKeepsItsQueryParameters() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RouteHelper.route(activity, "greenbusiness://businessHome/feedBack?orderNo=42");

        // orderNo=42 in the link arrives as the string extra "42", not as a number.
        assertEquals("42", shadowOf(app).getNextStartedActivity().getStringExtra("orderNo"));
    }
}
