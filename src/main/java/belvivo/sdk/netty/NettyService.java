package belvivo.sdk.netty;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import belvivo.sdk.netty.bean.BindDTO;

/**
 * Holds the long connection while the app is logged in. Started by the app's NettyManager with the
 * extras host, port, bindCmd, bindContent, heartCmd, heartContent and sTcpBindContent (BindDTO).
 */
public class NettyService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            BindDTO bindDTO = (BindDTO) intent.getSerializableExtra("sTcpBindContent");
            NettyClient.getInstance().connect(intent.getStringExtra("host"),
                    Integer.parseInt(String.valueOf(intent.getExtras().get("port"))),
                    bindDTO == null ? null : bindDTO.getToken(),
                    intent.getShortExtra("bindCmd", (short) 0), intent.getStringExtra("bindContent"),
                    intent.getShortExtra("heartCmd", (short) 0), intent.getStringExtra("heartContent"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        NettyClient.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
