/*
 * Starts and stops the background socket service for the logged-in user and passes pushed messages
 * to registered listeners. startNetty returns early unless logged in and disconnected. Otherwise
 * it starts the service with bind, heartbeat, host, port and version extras, then installs a
 * callback. Each message goes to the listeners in registration order until one returns true. The
 * callback then checks bind replies and stops the service on code "411". stopNetty clears the
 * callback and stops the service with the intent saved by startNetty.
 */
package cn.gartania.commom.base;

import android.content.Context;
import android.content.Intent;

import belvivo.sdk.netty.NettyManager;
import belvivo.sdk.netty.NettyService;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.NettyCallback;

import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ServerConfig;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;

public class NettyUtil {

    /**
     * Kept so stopNetty can stop the service that startNetty started; null until startNetty builds
     * it.
     */
    private Intent serviceIntent;
    /**
     * Guarded by synchronizing on the list itself in add, remove and dispatch.
     */
    private ArrayList<MessageListener> listeners = new ArrayList<>();

    /**
     * Creates one shared instance on the first call; the constructor ignores the context.
     */
    public static NettyUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (NettyUtil.class) {
                if (instance == null)
                    instance = new NettyUtil(context);
            }
        }
        return instance;
    }

    private static NettyUtil instance;

    public NettyUtil(Context context) {
    }

    public void startNetty(final Context context) {
        // Because of this early return, a second call while connected keeps the existing callback
        // and service.
        if (UserManager.isNotLogin() || NettyManager.getInstance().isConnected()) {
            return;
        }
        serviceIntent = new Intent(context, NettyService.class);
        serviceIntent.putExtra("bindContent", "b" + UserManager.getUid() + ";" + UserManager.getToken());
        serviceIntent.putExtra("bindCmd", (short) 1101);
        serviceIntent.putExtra("heartContent", UserManager.getUid());
        serviceIntent.putExtra("heartCmd", (short) 1002);
        serviceIntent.putExtra("host", ServerConfig.socketHost);
        serviceIntent.putExtra("port", ServerConfig.socketPort);
        serviceIntent.putExtra("sVersionCode", AppConfig.versionCode);
        // A failed startService is printed and ignored; the callback is still installed after it.
        try {
            context.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 长连接netty回调
        NettyManager.getInstance().setCallback(new NettyCallback() {
            @Override
            public void onMessage(Msg msg) {
                // 接收服务端推送的消息
                ArrayList<MessageListener> snapshot;
                synchronized (listeners) {
                    // Listeners are notified from a copy taken under the lock, so one may add or
                    // remove listeners during onMessage without a ConcurrentModificationException.
                    snapshot = new ArrayList<>(listeners);
                }
                for (MessageListener listener : snapshot) {
                    // Returning true stops delivery to later listeners, but the bind-reply
                    // handling below still runs.
                    if (listener.onMessage(msg)) {
                        break;
                    }
                }
                // The absolute value treats a negative command the same as a positive one, so
                // -1101 also reaches the 1101 case.
                switch (Math.abs(msg.getCmd())) {
                    case 1101:
                        // 绑定信道功能
                        switch (JsonUtils.getString3(msg.getContent(), "code")) {
                            // Only "411" has an effect; the "10002" and "0" cases do nothing.
                            case "411":
                                stopNetty(context);
                                break;
                            case "10002":
                                break;
                            case "0":
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onCommand(int cmd) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void stopNetty(Context context) {
        try {
            // The callback is cleared first, so no further messages are dispatched; any exception
            // from stopping the service is swallowed.
            NettyManager.getInstance().setCallback((NettyCallback) null);
            context.stopService(serviceIntent);
        } catch (Exception e) {
        }
    }

    public void addListener(MessageListener listener) {
        synchronized (listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Returning true consumes the message for any listeners registered after this one.
     */
    public interface MessageListener {
        boolean onMessage(Msg msg);
    }
}
