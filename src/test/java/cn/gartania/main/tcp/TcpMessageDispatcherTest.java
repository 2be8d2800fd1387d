/*
 * Runs the TCP push path against the shared server. It logs in through the API, registers the
 * dispatcher, and starts the NettyService that registration requests. It then checks an
 * order-status push, a log-upload request and token expiry. Results reach the test as EventBus
 * events collected in a list, and await polls that list while idling the main looper. The user is
 * logged in and stored before the dispatcher is registered, and the service is built from the
 * start intent that registration issues.
 */
package cn.gartania.main.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.netty.NettyService;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.DTO.response.OrderMessage;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TcpMessageDispatcherTest {
    /**
     * The subscriber and the login callback both add to this list. await scans it from the start
     * each time, so an earlier event of the same type still matches.
     */
    private final List<Object> events = new ArrayList<>();
    private ServiceController<NettyService> service;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // Unregistering keeps a later test's posts away from this instance. The service is
        // destroyed only if the test got far enough to start it.
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void bindsReceivesAnOrderStatusPushAndLogsOutWhenTheTokenExpires() throws InterruptedException {
        StandInServer server = StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.init(app);
        UserInitializer.initStore(app);
        // Providers are set only once; a UserManager already initialized earlier in the same run
        // is left as it is.
        if (!UserManager.isInitialized()) {
            UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
        }
        BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000").subscribe(entity -> events.add(entity.data));
        User user = (User) await(User.class);
        UserManager.setUser(user);
        EventBus.getDefault().register(this);

        TcpMessageDispatcher.getInstance().register(app);
        // The start intent that registration issued is taken from the application's shadow and
        // used to create the service and run one start command.
        service = Robolectric.buildService(NettyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(SoketSuccess.class);

        server.pushTcp(user.getReqToken(), 1112, "{\"orderNo\":7001,\"orderStatus\":9,\"origin\":0}");
        OrderMessage order = (OrderMessage) await(OrderMessage.class);
        assertEquals(7001, order.getOrderNo());
        assertEquals(9, order.getOrderStatus());

        // -5100 asks for the device's logs: they are uploaded
        int uploaded = server.uploadedLogs().size();
        server.pushTcp(user.getReqToken(), -5100, "{\"recentDay\":1}");
        // Up to 250 rounds of 20 ms, about five seconds, idling the looper until the server's
        // count of uploaded logs grows.
        for (int i = 0; i < 250 && server.uploadedLogs().size() == uploaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.uploadedLogs().size() > uploaded);

        server.expireToken(user.getReqToken());
        await(LoginOut.class);
        assertTrue(UserManager.isLoggedOut());
        // the connection ends once the expiry arrives on it (another request may have brought LoginOut first)
        Intent stopped = null;
        // Up to 500 rounds of 20 ms, about ten seconds, waiting for a stopped service; the loop
        // ends as soon as getNextStoppedService returns one.
        for (int i = 0; i < 500 && (stopped = shadowOf(app).getNextStoppedService()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(NettyService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * Each round idles the main looper so events posted to it are delivered, then checks for any
     * collected event of the type. It sleeps 20 ms between rounds; after 500 rounds, about ten
     * seconds, it fails and lists what did arrive.
     */
    private Object await(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return event;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }
}
