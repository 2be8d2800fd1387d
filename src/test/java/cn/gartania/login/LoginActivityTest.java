package cn.gartania.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import belvivo.sdk.detector.UXDetector;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        UserInitializer.initStore(app);
        UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        UserManager.setUser(null);
        UXDetector.init(app, false, null);
    }

    private LoginActivity typeAndLogin(String phone, String code) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.img_select_login).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void goodCodeStoresTheSession() throws Exception {
        final LoginActivity activity = typeAndLogin("13800138000", "1234");
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        assertFalse(UserManager.isLoggedOut());
        assertEquals("10001", UserManager.getUserId());
        assertFalse(UserManager.getToken().isEmpty());
    }

    @Test
    public void badCodeShowsTheServerMessageAndEmptyPhoneIsRefused() throws Exception {
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) empty.findViewById(R.id.et_code)).setText("1234");
        assertFalse(empty.findViewById(R.id.tv_login).isEnabled());

        final LoginActivity activity = typeAndLogin("13800138000", "0000");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("验证码错误", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(UserManager.isLoggedOut());
        assertFalse(activity.isFinishing());
    }
}
