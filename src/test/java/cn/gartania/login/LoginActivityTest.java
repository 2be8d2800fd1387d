/*
 * Drives the login flow end to end under Robolectric. The welcome screen's login button starts the
 * login screen, and the test replays that intent into a real LoginActivity. Requesting a code must
 * bring the sent-code toast. A wrong code must bring the error toast and leave the session logged
 * out. The right code must store the phone, start MainActivity and finish both screens.
 */
package cn.gartania.login;

import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartania.commom.util.UserManager;
import cn.gartania.main.main.MainActivity;
import cn.lanvedor.user.App;
import cn.lanvedor.user.AppProcess;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {

    @ClassRule
    public static final AppProcess process = new AppProcess();

    /**
     * Returns the text of the most recent toast's message view, or null when no toast has been
     * shown yet, so a wait that calls it before any toast appears just keeps polling.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void fromTheWelcomeScreenAWrongCodeIsRefusedAndTheSentCodeLogsInToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setUser(null);   // nobody logged in (the session store outlives a test in this JVM)
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        welcome.findViewById(R.id.tv_login).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // check after a successful login sees the next start, which is the main screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> login.getString(R.string.login_code_send).equals(toast()));
        login.findViewById(R.id.img_select_login).performClick();

        ((TextView) login.findViewById(R.id.et_code)).setText("0000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // This runs only after the error toast has appeared, so the refused attempt has finished
        // before the session is inspected.
        assertTrue(UserManager.isLoggedOut());

        ((TextView) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("13800138000", UserManager.getPhone());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
