/*
 * Exercises BusinessSubscriber against StandInServer through BusinessApi. Each test collects what
 * its callbacks receive in one shared list, along with any LoginOut posted on the default
 * EventBus, and idles until the expected count arrives. The cases are a successful login delivered
 * on the main thread, a business error code passing through onBizError and then onFailed, and a
 * 201 answer to a bad token that posts LoginOut and logs the user out. Registration and the token
 * are undone after each test.
 */
package cn.gartania.biz.common.api;

import static cn.lanvedor.user.AppSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessApiTest {
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.shared();
        // The test registers itself so LoginOut events land in the same results list as the
        // callback values.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clearing the token keeps the "expired" value set in code201SignsTheUserOut from reaching
        // later tests.
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = null;
    }

    @Subscribe
    public void onLoginOut(LoginOut event) {
        results.add(event);
    }

    @Test
    public void loginHandsTheParsedUserToItsSubscriberOnTheMainThread() {
        User user = login("1234");
        assertEquals("13800138000", user.getPhone());
        assertFalse(user.getReqToken().isEmpty());
        // Index 1 is the thread that login's onCCSuccess recorded, and it must be the main
        // looper's thread.
        assertSame(Looper.getMainLooper().getThread(), results.get(1));
    }

    @Test
    public void aBusinessErrorCodeReachesOnBizErrorThenOnFailed() {
        BusinessApi.getInstance().loginByVerifyCode("0000", "13800138000").subscribe(new BusinessSubscriber<User>() {
            @Override
            protected void onCCSuccess(User user) {
                results.add(user);
            }

            @Override
            protected boolean onBizError(BaseEntity<User> entity) {
                results.add(entity.code);
                // Calling super keeps the default handling, which the test expects to go on to
                // onFailed with the same code.
                return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int code, String message) {
                results.add(code + " " + message);
            }
        });
        idleUntil(() -> results.size() == 2);
        assertEquals(1003, results.get(0));
        // The override builds its entry as the code, a space and the message, so a 1003 failure
        // reads "1003 …".
        assertTrue(((String) results.get(1)).startsWith("1003 "));
    }

    @Test
    public void code201SignsTheUserOut() {
        UserManager.setUser(login("1234"));
        // Drops the login's user and thread so that only what the role query produces is counted.
        results.clear();
        // Replacing the token with one the server does not accept is what brings the 201 answer.
        RetrofitClient.getInstance().getConfig().getTokenHolder().token = "expired";
        BusinessApi.getInstance().fetchRoleInfo().subscribe(new BusinessSubscriber<RoleInfo>() {
            @Override
            protected void onCCSuccess(RoleInfo roleInfo) {
                results.add(roleInfo);
            }
        });
        // The one entry must be the LoginOut event; a RoleInfo there would mean onCCSuccess ran.
        idleUntil(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof LoginOut);
        assertTrue(UserManager.isLoggedOut());
    }

    private User login(String smsCode) {
        BusinessApi.getInstance().loginByVerifyCode(smsCode, "13800138000").subscribe(new BusinessSubscriber<User>() {
            @Override
            protected void onCCSuccess(User user) {
                results.add(user);
                results.add(Thread.currentThread());
            }
        });
        // Waits for both entries onCCSuccess adds, the user and then the thread, so index 0 holds
        // the user.
        idleUntil(() -> results.size() == 2);
        return (User) results.get(0);
    }
}
