package belvivo.sdk.netty;

import static cn.lanvedor.user.AppSession.answer;
import static cn.lanvedor.user.AppSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.NettyListener;

import cn.gartania.biz.common.api.BusinessApi;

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
public class NettyClientTest {
    private final List<Msg> messages = new ArrayList<>();
    private final List<String> expired = new ArrayList<>();

    /** Starts the service as NettyManager does, bound with this session token. */
    private ServiceController<NettyService> connect(String token) {
        NettyClient.getInstance().setListener(new NettyListener() {
            public void onStopRequested() { }
            public void onConnected() { }
            public void onStateChanged(int status) { }
            public void onError(Throwable t) { }
            public void onTokenExpired(String message) { expired.add(message); }
            public void onMessage(Msg msg) { messages.add(msg); }
        });
        BindDTO bindDTO = new BindDTO();
        bindDTO.setToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NettyService.class)
                .putExtra("host", "127.0.0.1").putExtra("port", StandInServer.shared().tcpPort())
                .putExtra("bindCmd", (short) 1101).putExtra("bindContent", "b1;" + token)
                .putExtra("heartCmd", (short) 1002).putExtra("heartContent", "1")
                .putExtra("sTcpBindContent", bindDTO);
        return Robolectric.buildService(NettyService.class, intent).create().startCommand(0, 1);
    }

    /** 张三 logged in through the app's client, then the service started with his session token and bound. */
    private ServiceController<NettyService> connectSignedIn() {
        StandInServer.shared();
        ServiceController<NettyService> service = connect(answer(BusinessApi.getInstance().loginByVerifyCode("1234", "13800138000")).data.getReqToken());
        idleUntil(() -> messages.size() == 1);
        return service;
    }

    @Test
    public void bindWithUnknownTokenEndsInTokenExpired() throws InterruptedException {
        ServiceController<NettyService> service = connect("not-a-session");
        idleUntil(() -> !expired.isEmpty());
        // the -1000 push asks for confirmation: the client acks it
        idleUntil(() -> StandInServer.shared().tcpAcked(messages.get(1).getId()));
        service.destroy();

        // the bind is answered with code 10002, then cmd -1000 carries the bind-token-expired code
        assertEquals(1101, messages.get(0).getCmd());
        assertTrue(messages.get(0).getContent().contains("10002"));
        assertEquals(-1000, messages.get(1).getCmd());
        assertEquals("bind token expired", expired.get(0));
        assertTrue(StandInServer.shared().tcpAcked(messages.get(1).getId()));
    }

    @Test
    public void aDroppedLinkIsConnectedAndBoundAgain() throws InterruptedException {
        ServiceController<NettyService> service = connectSignedIn();
        StandInServer.shared().dropTcp();
        // the client tries again after 5 s and binds on the new link
        idleUntil(() -> messages.size() == 2);
        service.destroy();

        assertEquals(2, messages.size());
        for (Msg bind : messages) {
            assertEquals(1101, bind.getCmd());
            assertTrue(bind.getContent(), bind.getContent().contains("\"code\":\"0\""));
        }
    }

    @Test
    public void aHeartbeatReachesTheServerEveryThirtySeconds() throws InterruptedException {
        ServiceController<NettyService> service = connectSignedIn();
        // the interval runs on the link's own event loop, in real time
        Thread.sleep(27_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        idleUntil(() -> messages.size() == 2);
        service.destroy();

        // the server answers the heartbeat with its cmd and id
        assertEquals(1002, messages.get(1).getCmd());
    }
}
