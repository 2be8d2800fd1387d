/*
 * Keeps one WebSocket connection alive for bound clients and relays traffic both ways through
 * Messengers. A client binds with connection details in the Intent extras, then sends SERVICE_BIND
 * with its replyTo Messenger, which ComingHandler stores for replies; SERVICE_UPDATE and
 * SERVICE_BIND connect once uid and token are known. initializedWebSocket always tears down the
 * old client through closeConnection before asking WebSocketClientProvider for a new one. The
 * OkHttp listener then drives socketStatus: onOpen starts the ping loop and sends the online
 * request, onMessage forwards text to the client, and onFailure decides whether to start, keep or
 * stop the reconnect loop. socketStatus, isShutDown, retryTime and the two executors are shared by
 * the handler, the listener callbacks, the scheduled runners and the connectivity receiver.
 */
package com.belvivo.im.websocket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belvivo.im.IMUtils;
import com.belvivo.im.R;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.request.OnLineRequest;
import com.belvivo.im.websocket.bean.request.PingRequest;
import com.belvivo.im.websocket.core.MessageIdGenerator;
import com.belvivo.im.websocket.core.exception.InvalidOptionException;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.belvivo.im.websocket.core.listener.OnWebSocketShutDownListener;
import com.belvivo.im.websocket.push.ImPushMessageObserver;
import com.belvivo.im.websocket.push.PushMessageSubject;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketService extends Service implements PushMessageSubject {
    //需要与客户端约定的字段,主要将已接入的业务所需功能使用Messenger的形式暴露。
    public static final int SERVICE_SEND_MESSAGE = 17;//处理新消息
    public static final int SERVICE_BIND = 18;
    public static final int SERVICE_SHUTDOWN = 19;//关闭所有连接
    public static final int SERVICE_UPDATE = 20;//更新用户信息
    public static final int SERVICE_DUMP = 21;
    public static final int SERVICE_SOCKET_OPEN = 22;//连接成功
    public static final int SERVICE_SOCKET_BROKEN = 23;//连接断开
    public static final int SERVICE_NETWORK_CONNECT = 24;//网络连接时使用的字段
    public static final int SERVICE_USER_OFFLINE = 25;//关闭连接
    public static final int SERVICE_USER_LOGOUT = 32;//退出账号
    public static final int SERVICE_DISPATCH_RESPONSE = 0x101;//收到的消息，分发给客户端
    public static final int SERVICE_ALREADY_SHUTDOWN = 0x102;
    public static final int SERVICE_AUTO_ONLINE = 0x103;
    /**
     * States held in socketStatus: CONNECTTING for a first attempt, RECONNECTTING while the
     * reconnect loop owns the connection, OPEN after onOpen or any text frame, and CLOSED at
     * start, after onClosed and after an explicit shutdown.
     */
    private static final int STATUS_CONNECTTING = 0x201;
    private static final int STATUS_OPEN = 0X202;
    private static final int STATUS_CLOSED = 0X203;
    private static final int STATUS_RECONNECTTING = 0X204;
    private static final String TAG = "WebSocketService";
    private static final boolean isDebug = false;

    /**
     * Emptied by SERVICE_UPDATE and SERVICE_BIND so that sendUserOnline rebuilds it from current
     * credentials; otherwise the same text, with the same msgId and sign, is reused on each
     * reconnect.
     */
    private String onLineStr;//上线请求缓存
    /**
     * PingRunner stores initPing's result here, and SERVICE_UPDATE clears and rebuilds it when uid
     * changes.
     */
    private String ping;//心跳请求缓存
    private int socketStatus = STATUS_CLOSED;//socket状态
    //重连尝试次数
    private volatile int retryTime = 0;
    private WebSocketClient webSocketClient;
    /**
     * A non-null value means a reconnect loop is scheduled, and initReConnectRunner relies on that
     * to avoid starting a second one; retryTime counts this loop's runs since its last reset.
     */
    private ScheduledExecutorService scheduledExecutor;//重连的定时任务
    /**
     * Non-null while the heartbeat is scheduled; created in onOpen and dropped by shutPingRunner
     * on closing, on failure or in closeConnection.
     */
    private ScheduledExecutorService pingExecutor;//ping的定时任务
    /**
     * Set only by SERVICE_BIND from msg.replyTo. Every reply in responseClient goes through it, so
     * SERVICE_BIND has to be handled before any connection event is reported.
     */
    private Messenger sendToClientMessenger;//Service与Client交互实例
    //websocket服务的鉴权token
    private String token;
    //APP uid
    private String uid;
    //websocket 服务地址
    private String url;
    //用户类型
    private int utype;
    private String pushId;
    private String mAppType;
    private String mLanguage;
    /**
     * Raised by closeConnection and SERVICE_USER_LOGOUT, cleared by initializedWebSocket and
     * SERVICE_BIND. While it is true, onFailure does not reconnect, and the scanner and
     * connectivity receiver do nothing.
     */
    private boolean isShutDown = false;//连接是否已关闭
    /**
     * Declared before messenger below, so field initialisation has already created the handler
     * when the Messenger wraps it. The no-argument Handler constructor ties it to the Looper of
     * the thread constructing the service.
     */
    private Handler IncomingHandler = new ComingHandler(this);
    private String nickName;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The extras only seed the connection fields; connecting starts when the client follows
        // with SERVICE_BIND or SERVICE_UPDATE. A missing utype reads as 0, and null extras leave
        // every field as it was. The returned binder makes each client call arrive as a Message in
        // ComingHandler.
        Bundle extras = intent.getExtras();
        IMLogUtil.i(isDebug, TAG, "onBind() -> bundle=" + extras);
        if (extras != null) {
            token = extras.getString("token");
            pushId = extras.getString("push_id");
            uid = extras.getString("uid");
            url = extras.getString("url");
            utype = extras.getInt("utype");
            mAppType = extras.getString("app_type");
            mLanguage = extras.getString("language");
        }
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMLogUtil.i(isDebug, TAG, "onCreate()");
        // 注册网络变化广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts drive mReceiver, which restarts reconnecting when a network
        // returns during a connection attempt.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        // Status is forced to CLOSED first because shutDownReConnectRunner, called inside
        // closeConnection, leaves the reconnect executor running while the status is
        // RECONNECTTING.
        socketStatus = STATUS_CLOSED;
        closeConnection();
        IMLogUtil.i(isDebug,TAG,"onDestroy");
        IncomingHandler = null;
        super.onDestroy();
    }

    @Override
    public void attach(ImPushMessageObserver observer)
            throws InvalidOptionException {

    }

    @Override
    public void detach(ImPushMessageObserver observer)
            throws InvalidOptionException {

    }

    @Override
    public void notifyObserver(SocketMessage msg) {

    }

    /**
     * 检查websocket链接，未初始化时重新初始化
     */
    private final class WebSocketCheckScanner implements Runnable {
        final static int SCANNER_DELAY = 10000;

        @Override
        public void run() {
            // Re-creates the connection only when there is no client or no underlying socket and
            // no shutdown was requested; an existing socket is left alone whatever its state.
            if (webSocketClient != null && webSocketClient.getWebSocket() != null) {
                IMLogUtil.i(isDebug,TAG,"WebSocketCheckScanner: websocket already initialized");
            } else {
                IMLogUtil.i(isDebug, TAG, "WebSocketCheckScanner: websocket not initialized!");
                if (!isShutDown) {
                    initializedWebSocket();
                }
            }
        }
    }

    /**
     * 业务层心跳消息的发送 default 60s
     */
    private final class PingRunner implements Runnable {
        @Override
        public void run() {
            IMLogUtil.i(isDebug, TAG, "业务层心跳:[" + System.currentTimeMillis() + "]socketStatus:" + socketStatus2String(socketStatus));
            // initPing reuses the cached ping and yields an empty value when uid is empty and
            // nothing is cached, in which case nothing is sent. When the socket is not OPEN the
            // beat is only logged, not queued.
            ping = initPing();
            if (!TextUtils.isEmpty(ping)) {
                if (socketStatus == STATUS_OPEN) {
                    send(ping);
                } else {
                    IMLogUtil.i(isDebug, TAG, "===[通道无连接]===");
                }
            }
        }
    }

    /**
     * 重连的线程管理
     */
    private final class ReConnectRunner implements Runnable {
        @Override
        public void run() {
            //先销毁旧连接，再重新初始化
            WebSocketClientProvider.destroy(new OnWebSocketShutDownListener() {
                @Override
                public void onSuccessClosed() {

                }

                @Override
                public void onException(Exception e) {

                }

                @Override
                public void onFailure(int errorCode) {

                }
            });
            // Incremented before connecting, so the value logged here and compared later in
            // onFailure is the number of the attempt in flight.
            retryTime += 1;
            IMLogUtil.e(TAG, "第 " + retryTime + "  次重新连接，时间:" + System.currentTimeMillis() + "status:" + socketStatus2String(socketStatus));
            initializedWebSocket();
        }
    }

    private void closeConnection() {
        IMLogUtil.i(isDebug, TAG, "enter  closeConnection()");
        // The reconnect loop is only stopped when the status is not RECONNECTTING, so callers that
        // mean a real shutdown set CLOSED before calling this.
        shutDownReConnectRunner();
        shutPingRunner();
        // Raised before the client is destroyed, so a failure callback caused by the teardown
        // takes onFailure's shutdown branch instead of scheduling a reconnect.
        isShutDown = true;
        WebSocketClientProvider.destroy(new OnWebSocketShutDownListener() {
            @Override
            public void onSuccessClosed() {
                IMLogUtil.i(isDebug, TAG, "closeConnection() -> onSuccessClosed");
            }

            @Override
            public void onException(Exception e) {
                IMLogUtil.i(isDebug, TAG, "closeConnection() -> onException =" + e.toString());
            }

            @Override
            public void onFailure(int errorCode) {
                IMLogUtil.i(isDebug, TAG, "closeConnection() -> onFailure");
            }
        });
        if (webSocketClient != null) {
            webSocketClient=null;
        }
    }

    private void send(String msg) {
        // While a connection attempt is under way the message is dropped. For CONNECTTING the
        // current loop is stopped and a fresh reconnect loop started. For RECONNECTTING the stop
        // is skipped and initReConnectRunner only resets retryTime to 0.
        if(socketStatus == STATUS_RECONNECTTING || socketStatus ==STATUS_CONNECTTING) {
            shutDownReConnectRunner();
            initReConnectRunner();
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // Without a client or socket the message is not sent either; a new connection is
            // started instead and the caller is not told.
            if (webSocketClient != null && webSocketClient.getWebSocket() != null) {
                IMLogUtil.i(isDebug, TAG, "---[send]---" + msg);
                webSocketClient.send(msg);
            } else {
                IMLogUtil.e(TAG, " 发送数据 error");
                initializedWebSocket();
            }
        }
    }

    private void dispatchResponse(String msg) {
        responseClient(msg, SERVICE_DISPATCH_RESPONSE);
    }

    private void sendWebSocketStatusMessage(int socketMsg) {
        responseClient(null, socketMsg);
    }

    @Deprecated
    private void sendWebSocketDump() {
        responseClient(null, SERVICE_DUMP);
    }

    /**
     * Puts the code in what and, when msg is non-null, the text under the key "data"; replyTo
     * carries the service's own Messenger so the client can answer. A RemoteException, for example
     * from a dead client process, is printed and the reply is dropped.
     */
    private void responseClient(String msg, int what) {
        Message message = new Message();
        message.replyTo = messenger;
        if (msg != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data", msg);
            message.setData(bundle);
        }
        message.what = what;
        try {
            sendToClientMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听服务器WebSocket动作 Listener
     */
    private WebSocketListener mWebSocketListener;
    /**
     * Creates one listener that is shared by every client the provider hands out.
     * initializedWebSocket calls this only while mWebSocketListener is null, so callbacks from any
     * connection update the same service state.
     */
    private void initializedListener() {
        mWebSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The status must be OPEN before shutDownReConnectRunner, which refuses to stop
                // the loop while RECONNECTTING. The ping loop then starts, the client is told, and
                // the online request passes send's status check because the status is now OPEN.
                socketStatus = STATUS_OPEN;
                IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果： onOpen:");
                shutDownReConnectRunner();
                initPingRunner();//启动心跳机制
                sendWebSocketStatusMessage(SERVICE_SOCKET_OPEN);//通知客户端连接成功
                sendUserOnline();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Any text frame marks the socket OPEN and is forwarded verbatim to the client as
                // SERVICE_DISPATCH_RESPONSE; binary frames are ignored.
                socketStatus = STATUS_OPEN;
                IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果：接收到服务器数据 ->  [onMessage]" + text);
                dispatchResponse(text);
                super.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Heartbeats stop as soon as closing begins; the status only becomes CLOSED in
                // onClosed.
                shutPingRunner();
                IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果：onClosing:");
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                socketStatus = STATUS_CLOSED;
                IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果：onClosed:");
                super.onClosed(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果：onFailure:");
                // A raised isShutDown means the failure came during or after a requested shutdown:
                // the client is told the socket broke and everything is torn down again without a
                // reconnect.
                if (isShutDown) {
                    sendWebSocketStatusMessage(SERVICE_SOCKET_BROKEN);
                    closeConnection();
                    IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果 onFailure()-> [重连时状态为关闭连接操作]");
                } else {
                    shutPingRunner();
                    IMLogUtil.i(isDebug, TAG, "initializedListener() ->mWebSocketListener 监听结果 onFailure()-> socket 网络异常 网络已连接:" + IMUtils.isConnected(getApplication()) + "\t socketStatus=" + socketStatus2String(socketStatus));
                    switch (socketStatus) {
                        // On a first-connection failure a reconnect loop is started if none
                        // exists, which switches the status to RECONNECTTING. If a loop exists and
                        // retryTime has reached 10, the loop is stopped; the stop takes effect
                        // here because the status is not RECONNECTTING.
                        case STATUS_CONNECTTING://当前 1、 与APP 第一次链接
                            if (scheduledExecutor == null) {
                                initReConnectRunner();
                            } else {
                                if (retryTime >= 10) {//10 已是上限 直接关闭重连的线程
                                    shutDownReConnectRunner();
                                }
                            }
                            break;
                        case STATUS_OPEN://当前 1、 连接已建立，说明断开,需要重连   -> 通知客户端刷新
                            // A drop of an open socket is reported to the client as
                            // SERVICE_SOCKET_BROKEN, and a reconnect loop is started or, if one
                            // exists, its count is reset.
                            sendWebSocketStatusMessage(SERVICE_SOCKET_BROKEN);
                            initReConnectRunner();
                            break;
                        case STATUS_RECONNECTTING://正在重连，超过上限时关闭重连
                            if (retryTime > 10) {
                                // CLOSED must be set before shutDownReConnectRunner, or that call
                                // would keep the loop. With the first run at 5 seconds and then
                                // one run 6 seconds after each ends, retryTime passes 10 on the
                                // eleventh run, roughly 65 seconds in, if nothing resets it.
                                socketStatus = STATUS_CLOSED;
                                shutDownReConnectRunner();
                            }
                            break;
                        // Failures after onClosed or after an explicit close change nothing.
                        case STATUS_CLOSED:
                            break;
                    }
                    t.printStackTrace();
                    super.onFailure(webSocket, t, response);
                }
            }
        };
    }

    private void sendUserOnline() {
        // The online request is built only when the cache is empty; send still drops it unless the
        // status is OPEN and a client with a socket exists.
        if (TextUtils.isEmpty(onLineStr)) {
            initOnLine();
        }
        send(onLineStr);
    }

    private void initOnLine() {
        OnLineRequest onlineRequest = new OnLineRequest();
        onlineRequest.onCmdOnline_2();
        OnLineRequest.Content content = new OnLineRequest.Content();
        content.setToken(token);
        content.setUid(uid);
        // utype is narrowed to a byte, so values outside -128..127 wrap; for example, 300 becomes
        // 44.
        content.setUtype(((byte) utype));
        content.setPushId(pushId);
        content.setNickName(nickName);
        content.setAppType(mAppType);
        content.setLang(mLanguage);
        onlineRequest.setContent(content);
        // msgId, timestamp and sign are fixed when the request is built, so a cached onLineStr
        // that is sent again on reconnect repeats them.
        onlineRequest.setTimestamp(System.currentTimeMillis());
        onlineRequest.setDataType(((byte) 0));
        onlineRequest.setMsgId(MessageIdGenerator.makeStringId());
        onlineRequest.setSign((System.currentTimeMillis()) + "");
        onLineStr = JsonConverter.toJson(onlineRequest);
    }

    private void initPingRunner() {
        if (pingExecutor == null) {
            // Single-thread scheduler. The first beat runs 15 seconds after onOpen and each later
            // one 60 seconds after the previous beat finishes. The null check keeps a repeated
            // onOpen from scheduling a second loop.
            pingExecutor = Executors.newScheduledThreadPool(1);
            pingExecutor.scheduleWithFixedDelay(new PingRunner(), 15, 60, TimeUnit.SECONDS);
        }
    }

    private void shutPingRunner() {
        if (pingExecutor != null) {
            // shutdownNow interrupts a running beat and discards pending ones. Clearing the field
            // lets initPingRunner create a new executor next time, since a shut-down executor
            // cannot be reused.
            pingExecutor.shutdownNow();
            pingExecutor = null;
        }
    }

    private void initReConnectRunner() {
        IMLogUtil.i(isDebug, TAG, "enter initReConnectRunner()");
        // With no loop, retryTime is reset, the status moves to RECONNECTTING and ReConnectRunner
        // is scheduled. With a loop already running only retryTime is reset, which gives that loop
        // a fresh budget of attempts before onFailure stops it.
        if (scheduledExecutor == null) {
            IMLogUtil.i(isDebug, TAG, "initReConnectRunner()  == 发送重连任务");
            retryTime=0;
            socketStatus = STATUS_RECONNECTTING;
            try{
                scheduledExecutor = Executors.newScheduledThreadPool(1);
                scheduledExecutor.scheduleWithFixedDelay(new ReConnectRunner(), 5, 6, TimeUnit.SECONDS);
            }catch (Exception e){
                if(e!=null){
                    IMLogUtil.e(TAG, "重连线程异常, "+e.toString());
                    e.printStackTrace();
                }
                // If scheduling throws, the field is cleared so a later call can try again, though
                // the status stays RECONNECTTING.
                scheduledExecutor=null;
            }

        } else {
            IMLogUtil.i(isDebug, TAG, "initReConnectRunner()  当前有重连任务 retryTime=" + retryTime + "\t retryTime重置为0");
            retryTime = 0;
        }
    }

    private void shutDownReConnectRunner() {
        // The builder only composes one log line describing what the check below will do.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("enter shutDownReConnectRunner()  ");
        stringBuilder.append("socketStatus=" + socketStatus2String(socketStatus));
        if (socketStatus == STATUS_RECONNECTTING) {
            stringBuilder.append(" 什么也不做，直接返回");
        } else {
            stringBuilder.append(" 尝试进行关闭");
        }
        if (scheduledExecutor == null) {
            stringBuilder.append("  scheduledExecutor == null");
        } else {
            stringBuilder.append("  scheduledExecutor != null");
        }
        IMLogUtil.i(isDebug, TAG, stringBuilder.toString());
        // Nothing is stopped while RECONNECTTING, so the loop survives the closeConnection inside
        // its own initializedWebSocket call. Callers that want the loop gone set another status
        // first: onOpen, the retry limit, SERVICE_SHUTDOWN, SERVICE_USER_OFFLINE, logout and
        // onDestroy all do this.
        if (socketStatus != STATUS_RECONNECTTING) {
            if (scheduledExecutor != null) {
                scheduledExecutor.shutdownNow();
                scheduledExecutor = null;
            }
        }
    }

    private void initializedWebSocket() {
        IMLogUtil.i(isDebug, TAG, "enter  initializedWebSocket()");
        closeConnection();//否则会重复连接
        // closeConnection has just raised isShutDown, so it is cleared again before the new
        // connection; otherwise failures of the new socket would be handled as a shutdown.
        isShutDown = false;
        if (mWebSocketListener == null) {
            initializedListener();
        }
        if (!TextUtils.isEmpty(url)) {
            // A reconnect keeps RECONNECTTING so that onFailure counts it against the retry limit;
            // any other start counts as a first attempt. With an empty url nothing is created, and
            // webSocketClient stays null after closeConnection.
            if (socketStatus != STATUS_RECONNECTTING) {
                socketStatus = STATUS_CONNECTTING;
            }
            webSocketClient = WebSocketClientProvider.get(url, mWebSocketListener);
            IMLogUtil.i(isDebug, TAG, "Initialized WebSocket! status:" + socketStatus2String(socketStatus));
        } else {
            IMLogUtil.i(isDebug, TAG, "Initialized WebSocket false cause of null WSS_URL!");
        }
    }

    private String initPing() {
        String string_ping;
        // A new ping is built only when none is cached and uid is known; the result is not stored
        // here, because PingRunner and SERVICE_UPDATE assign it. Sign and timestamp are fixed, so
        // the JSON does not vary between builds for the same uid and utype.
        if (TextUtils.isEmpty(ping) && !TextUtils.isEmpty(uid)) {
            PingRequest pingRequest = new PingRequest();
            PingRequest.Content contentPing = new PingRequest.Content();
            contentPing.setUid(uid);
            contentPing.setUtype("" + utype);
            pingRequest.setContent(contentPing);
            pingRequest.onCmdPing_11();
            pingRequest.setSign("");
            pingRequest.setTimestamp(0L);
            string_ping = JsonConverter.toJson(pingRequest);
        } else {
            string_ping = ping;
        }
        return string_ping;
    }

    private void keepAsFrontGround() {
        // Posts an ongoing notification under the fixed id 1235, so each call replaces the earlier
        // one instead of adding another.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("im").setContentText("running").setNumber(1)
               .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true).setDefaults(-2)
               .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        notificationManager.notify(1235, notification);
    }

    /**
     * Holds the service only weakly, so a pending Message does not keep a destroyed service alive;
     * once the referent is gone, incoming messages are ignored.
     */
    static class ComingHandler extends Handler {
        WeakReference<WebSocketService> mWeakReference;

        public ComingHandler(WebSocketService service) {
            IMLogUtil.i(TAG, " 进入ComingHandler 的 构造函数  ");
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            WebSocketService webSocketService = mWeakReference.get();
            IMLogUtil.i(TAG, " 进入ComingHandler 的 handleMessage = " + webSocketService);
            if (webSocketService != null) {
                Bundle bundle;
                String msgString;
                switch (msg.what) {
                    // Each field is overwritten only when its key carries a value, and url must
                    // also be non-empty.
                    case SERVICE_UPDATE:
                        //更新用户信息及服务器地址
                        bundle = msg.getData();
                        if (bundle != null) {
                            IMLogUtil.i(isDebug, TAG, "[update user info!]");
                            if (bundle.getString("token") != null) {
                                webSocketService.token = bundle.getString("token");
                                IMLogUtil.i(isDebug, TAG, "update token");
                            }
                            if (bundle.getString("uid") != null) {
                                webSocketService.uid = bundle.getString("uid");
                                webSocketService.ping = "";
                                // The ping is rebuilt here, before utype is read further down, so
                                // it carries the utype held at this point.
                                webSocketService.ping = webSocketService.initPing();
                                IMLogUtil.i(isDebug, TAG, "update uid :" + webSocketService.uid);
                            }
                            if (bundle.getString("app_type") != null) {
                                webSocketService.mAppType = bundle.getString("app_type");
                            }
                            // Kept as is when the update carries no language. Likewise utype
                            // below is kept when the key is absent.
                            if (bundle.getString("language") != null) {
                                webSocketService.mLanguage = bundle.getString("language");
                            }
                            IMLogUtil.i(TAG, "case SERVICE_UPDATE() -> mAppType=" + webSocketService.mAppType);
                            String str_wsUrl = bundle.getString("url");
                            if (!TextUtils.isEmpty(str_wsUrl)) {
                                webSocketService.url = str_wsUrl;
                                IMLogUtil.i(isDebug, TAG, "更新服务器信息成功! " + webSocketService.url);
                            }
                            // containsKey is needed because getInt returns 0 for a missing key,
                            // which would otherwise overwrite utype.
                            if (bundle.containsKey("utype")) {
                                webSocketService.utype = bundle.getInt("utype");
                            }
                            if (bundle.getString("push_id") != null) {
                                webSocketService.pushId = bundle.getString("push_id");
                            }
                            IMLogUtil.i(isDebug, TAG, "update pushId :" + webSocketService.pushId);
                            if (bundle.getString("nickName") != null) {
                                webSocketService.nickName = bundle.getString("nickName");
                            }
                            IMLogUtil.i(isDebug, TAG, "nickName:" + webSocketService.nickName);
                            // Reconnecting needs both uid and token; clearing onLineStr makes
                            // onOpen build a fresh online request from the updated fields.
                            if (!TextUtils.isEmpty(webSocketService.uid) && !TextUtils.isEmpty(webSocketService.token)) {
                                webSocketService.onLineStr = "";//手动更新各种信息，并主动触发重连机制
                                webSocketService.initializedWebSocket();
                            }
                        }
                        break;
                    case SERVICE_BIND:
                        IMLogUtil.i(isDebug, TAG, "[SERVICE_BIND]");
                        // Clears an earlier shutdown flag and stores where replies go before any
                        // connection starts, since connection events are reported through this
                        // Messenger.
                        webSocketService.isShutDown = false;
                        webSocketService.sendToClientMessenger = msg.replyTo;
                        //如果第要发送消息并重连，务必把服务器地址、Uid、Token等信息先传递给服务
                        if (!TextUtils.isEmpty(webSocketService.uid) && !TextUtils.isEmpty(webSocketService.token)) {
                            //绑定成功时 判断如果 Uid 和 token 已经存在,则触发onLine机制
                            webSocketService.onLineStr = "";
                            webSocketService.initializedWebSocket();
                        }
                        break;
                    case SERVICE_SHUTDOWN:
                        IMLogUtil.i(isDebug, TAG, "---[SERVICE_SHUTDOWN]---");
                        // CLOSED is set first so that shutDownReConnectRunner inside
                        // closeConnection actually stops a running reconnect loop.
                        webSocketService.socketStatus = STATUS_CLOSED;
                        webSocketService.closeConnection();
                        break;
                    case SERVICE_SEND_MESSAGE:
                        //发送消息
                        msgString = msg.getData().getString("data");
                        if (msgString != null) {
                            webSocketService.send(msgString);
                        }
                        break;
                    case SERVICE_NETWORK_CONNECT:
                        // Starts a reconnect loop or, if one is running, only resets its
                        // retryTime.
                        webSocketService.initReConnectRunner();
                        break;
                    case SERVICE_USER_OFFLINE:
                        webSocketService.socketStatus = STATUS_CLOSED;
                        webSocketService.closeConnection();
                        break;
                    case SERVICE_USER_LOGOUT:
                        //退登操作
                        msgString = msg.getData().getString("data");
                        if (msgString != null) {
                            // isShutDown is raised before sending, so any failure from here on is
                            // handled as a shutdown. send delivers only when the status is OPEN
                            // and a client exists, and the connection is closed right after.
                            webSocketService.isShutDown = true;
                            webSocketService.send(msgString);
                            webSocketService.socketStatus = STATUS_CLOSED;
                            webSocketService.closeConnection();
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }

    private Messenger messenger = new Messenger(IncomingHandler);

    /**
     * Used only in log lines; unknown codes map to a placeholder.
     */
    private static String socketStatus2String(int socketStatus) {
        String status;
        switch (socketStatus) {
            case STATUS_CONNECTTING:
                status = "  connecting";
                break;
            case STATUS_OPEN:
                status = "  open";
                break;
            case STATUS_CLOSED:
                status = "  closed";
                break;
            case STATUS_RECONNECTTING:
                status = "  reconnecting";
                break;
            default:
                status = " 未知";
                break;
        }
        return status;

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                IMLogUtil.i(false, TAG, "网络发生变化");
                ConnectivityManager conManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 当前网络是连接的
                NetworkInfo info = conManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    IMLogUtil.i(false, TAG, "当前网络名称:" + info.getTypeName() + "|socketStatus=" + socketStatus2String(socketStatus));
                    // Acts only when no shutdown was requested and a connection attempt is under
                    // way; an OPEN or CLOSED socket is left alone. initReConnectRunner then starts
                    // a loop or resets retryTime, which extends the attempts.
                    if (!isShutDown) {
                        if (socketStatus == STATUS_RECONNECTTING || socketStatus == STATUS_CONNECTTING) {
                            IMLogUtil.i(false, TAG, "  从网络状态监听中, 准备启动重连");
                            WebSocketService.this.initReConnectRunner();
                        }
                    }
                } else {
                    IMLogUtil.i(false, TAG, "没有可用网络");
                }
            }
        }
    };
}
