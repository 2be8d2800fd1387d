package cn.gartania.login;

import static cn.gartania.company.SignedInCompany.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.gartania.commom.util.UserManager;
import cn.gartania.main.main.MainActivity;
import cn.lanvedor.user.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    @Test
    public void fromTheWelcomeScreenAWrongCodeIsRefusedAndTheSentCodeLogsInToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        welcome.findViewById(R.id.tv_login).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> login.getString(R.string.login_code_send).equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.img_select_login).performClick();

        ((TextView) login.findViewById(R.id.et_code)).setText("0000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserManager.isLoggedOut());

        ((TextView) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("13800138000", UserManager.getUserLevel());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
