package belvivo.sdk.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.NettyListener;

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

    @Test
    public void bindWithUnknownTokenEndsInTokenExpired() throws InterruptedException {
        List<Msg> messages = new ArrayList<>();
        List<String> expired = new ArrayList<>();
        NettyClient.getInstance().setListener(new NettyListener() {
            public void onStopRequested() { }
            public void onConnected() { }
            public void onStateChanged(int status) { }
            public void onError(Throwable t) { }
            public void onTokenExpired(String token) { expired.add(token); }
            public void onMessage(Msg msg) { messages.add(msg); }
        });
        BindDTO bindDTO = new BindDTO();
        bindDTO.setToken("not-a-session");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NettyService.class)
                .putExtra("host", "127.0.0.1").putExtra("port", StandInServer.shared().tcpPort())
                .putExtra("bindCmd", (short) 1101).putExtra("bindContent", "b1;not-a-session")
                .putExtra("heartCmd", (short) 1002).putExtra("heartContent", "1")
                .putExtra("sTcpBindContent", bindDTO);
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 250 && expired.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.destroy();

        // the bind is answered with code 10002, then cmd -1000 carries the bind-token-expired code
        assertEquals(1101, messages.get(0).getCmd());
        assertTrue(messages.get(0).getContent().contains("10002"));
        assertEquals(-1000, messages.get(1).getCmd());
        assertEquals("bind token expired", expired.get(0));
    }
}
