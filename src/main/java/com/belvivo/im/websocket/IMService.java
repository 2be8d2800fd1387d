package com.belvivo.im.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Hosts the chat socket: ServiceContainer binds it and drives its WebSocketManager. The socket
 * closes when the service goes.
 */
public class IMService extends Service {
    private final WebSocketManager mWebSocketManager = new WebSocketManager();
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public WebSocketManager getService() {
            return mWebSocketManager;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mWebSocketManager.disConnect(true);
        super.onDestroy();
    }
}
