/*
 * Routes instant-message traffic between the app and a bound IMService. initService binds the
 * service, and once it connects, takes its WebSocketManager, installs mOnMessageListener and
 * connects. Each incoming frame is read for cmd and msgId and dispatched by cmd to ack handling,
 * the single message-center observer, status listeners and the registered push observers, all
 * delivered on the main looper. A send that has a callback is recorded in mCheckSendMessages and
 * gets a delayed CHECK_SEND_STATUS message. Whichever of the matching ack or that timeout removes
 * the entry first fires the callback, and the other finds nothing.
 */
package com.belvivo.im.websocket;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImConfig;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.imui.util.UiThread;
import com.belvivo.im.websocket.bean.MessageWrap;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.callback.ImPushMessageObserver;
import com.belvivo.im.websocket.callback.ImWebSocketStatusChangedListener;
import com.belvivo.im.websocket.callback.MessageSendCallBack;
import com.belvivo.im.websocket.callback.OnMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理服务器连接操作
 */
public final class ServiceContainer {
    private static final String TAG = "ServiceContainer";

    /**
     * Volatile so that the double-checked locking in get() never hands another thread a partly
     * built instance.
     */
    private static volatile ServiceContainer instance;
    private static final int CHECK_SEND_STATUS = 10011;

    /**
     * Compared against the component class names of running services in isServiceRunning.
     */
    private static final String SERVICE_NAME = IMService.class.getName();

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static ServiceContainer get() {
        if (instance == null) {
            synchronized (ServiceContainer.class) {
                if (instance == null) {
                    instance = new ServiceContainer();
                }
            }
        }

        return instance;
    }

    /**
     * Set only through initService, and only when a non-null value is passed, so passing null
     * keeps the earlier observer. It gets rewritten summaries for cmd 30 and 0 and raw data for
     * cmd 2, 7, 21 and 22.
     */
    private ImPushMessageObserver messageCenterObserver;
    /**
     * Guarded by locking on the list itself in add, remove and the snapshot taken in
     * onWebSocketNotification.
     */
    private ArrayList<ImPushMessageObserver> pushMessageObserver = new ArrayList<>();
    /**
     * Iterated on the main looper when cmd 2 arrives. initService clears it, so afterwards it
     * holds only the listener passed there plus any added later.
     */
    private ArrayList<ImWebSocketStatusChangedListener> webSocketStatusChangedListeners = new ArrayList<>();
    /**
     * Set in onServiceConnected and nulled in onServiceDisconnected; sendMessage drops data while
     * it is null.
     */
    private WebSocketManager mWebSocketManager;
    private ServiceConnection mServiceConnection;
    /**
     * The context that last bound successfully, kept so the next initService can unbind using the
     * same context.
     */
    private Context mBoundContext;
    /**
     * Pending acks keyed by msgId. Entries are removed both from the message listener and from the
     * main-looper timeout, hence the synchronized map. A second send with the same msgId replaces
     * the earlier entry.
     */
    private Map<String, MessageWrap> mCheckSendMessages = Collections.synchronizedMap(new HashMap<String, MessageWrap>());

    /**
     * Every ack timeout and every posted observer or listener callback runs on this handler, so
     * consumers are always called on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // obj is the MessageWrap stored by startCheckSendStatus. It also serves as the token
            // that lets removeMessages cancel just that one timeout.
            if (msg.what == CHECK_SEND_STATUS) {
                onReceivedAckTimeout((MessageWrap) msg.obj);
            }
        }
    };

    /**
     * 服务器应答监听
     */
    private final OnMessageListener mOnMessageListener = new OnMessageListener() {
        @Override
        public void onReceivedMessage(final String data) {
            if (TextUtils.isEmpty(data)) {
                ImLogger.i(TAG, "[获取到服务器数据] 奇怪的空数据");
                return;
            }

            // msgId ties a server ack to its entry in mCheckSendMessages, and cmd selects the
            // branch below.
            final String msgId = ImJsonUtil.getString(data, "msgId");
            final byte cmd = ImJsonUtil.getByte(data, "cmd");
            switch (cmd) {
                case 30:
                    // The receipt ack is sent back before the frame is processed.
                    sendP2pAck(data);
                    P2pResponse response = ImJsonUtil.parseObject(data, P2pResponse.class);

                    // dataType 0 keeps msg as the text, types 1, 2, 6 and 14 get fixed
                    // descriptions, and any other type gets an upgrade prompt. Only
                    // messageCenterObserver sees this rewritten copy; push observers receive the
                    // raw data.
                    byte dataType = response.getDataType();
                    String msg = response.getContent().getMsg();
                    switch (dataType) {
                        case 0:
                            response.getContent().setText(msg);
                            break;
                        case 14:
                            response.getContent().setText("您收到一条场站上车点图文引导");
                            break;
                        case 1:
                            response.getContent().setText("您收到一张图片消息");
                            break;
                        case 2:
                            response.getContent().setText("您收到一条语音消息");
                            break;
                        case 6:
                            response.getContent().setText("您收到一个通知消息");
                            break;
                        default:
                            response.getContent().setText("当前版本暂不支持查看此消息，请及时升级应用");
                            break;
                    }
                    final String string = ImJsonUtil.toJson(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                messageCenterObserver.onWebSocketNotification(string);
                            }
                        }
                    });
                    onWebSocketNotification(data);
                    break;
                case 9:
                    onWebSocketNotification(data);
                    break;
                // Logged as coming online. Any pending ack is resolved, then status listeners are
                // told. Both posts share one looper, so they run in order. The second post's
                // onWebSocketNotification posts again, so push observers run one looper turn after
                // the message-center observer.
                case 2:
                    ImLogger.i(TAG, "上线成功");
                    onReceivedAck(msgId, data, cmd);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ImWebSocketStatusChangedListener listener : webSocketStatusChangedListeners) {
                                listener.onUserOnline(data);
                            }
                        }
                    });
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                ImLogger.i(TAG, " 智能客服 case, 进入 mainHandler， 立刻发送");
                                messageCenterObserver.onWebSocketNotification(data);
                            }
                            onWebSocketNotification(data);
                        }
                    });

                    break;
                // These cmds both resolve a pending ack and reach push observers, but never
                // messageCenterObserver.
                case 3:
                case 6:
                case 14:
                    onReceivedAck(msgId, data, cmd);
                    onWebSocketNotification(data);
                    break;
                // Notification only: no ack lookup and no message-center delivery.
                case 15:
                case 16:
                case 17:
                    onWebSocketNotification(data);
                    break;
                case 7:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                messageCenterObserver.onWebSocketNotification(data);
                            }
                        }
                    });
                    onWebSocketNotification(data);
                    break;
                case 21:
                    ImLogger.i(TAG, " 智能客服 case, 准备发送消息 ");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                ImLogger.i(TAG, " 智能客服 case, 21, 进入 mainHandler， 立刻发送");
                                messageCenterObserver.onWebSocketNotification(data);
                            }
                            onWebSocketNotification(data);
                        }
                    });
                    break;
                case 22:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                ImLogger.i(TAG, " cmd=22, 进入 22,  mainHandler， 立刻发送");
                                messageCenterObserver.onWebSocketNotification(data);
                            }
                            onWebSocketNotification(data);
                        }
                    });
                    break;
                // Any cmd not listed is treated purely as an ack, and no observer sees it. Its
                // position before case 32 and case 0 does not affect matching.
                default:
                    onReceivedAck(msgId, data, cmd);
                    break;
                // Only shows a toast; no ack or observer delivery.
                case 32:
                    showDowngradeToast();
                    break;
                // Works like cmd 30 with three differences. dataType 7 and 9 each first get a call
                // on the response, and dataType 15 takes its text from the extra's station-guide
                // field. The copy sent to messageCenterObserver is also passed through
                // parseSystemMsgForFuid.
                case 0:
                    sendP2pAck(data);
                    final P2pResponse srcResponse = ImJsonUtil.parseObject(data, P2pResponse.class);
                    // Comparing String.valueOf(byte) with "7" is the same as testing dataType ==
                    // 7.
                    if (TextUtils.equals(String.valueOf(srcResponse.getDataType()), "7")) {
                        srcResponse.onCmdGuidce_negative_200();
                    }
                    if (TextUtils.equals(String.valueOf(srcResponse.getDataType()), "9")) {
                        srcResponse.onCmdSystemPrompt_negative_201();
                    }
                    byte dataTypev2 = srcResponse.getDataType();
                    String msgv2 = srcResponse.getContent().getMsg();
                    switch (dataTypev2) {
                        case 0:
                            srcResponse.getContent().setText(msgv2);
                            break;
                        case 14:
                            srcResponse.getContent().setText("您收到一条场站上车点图文引导");
                            break;
                        case 1:
                            srcResponse.getContent().setText("您收到一张图片消息");
                            break;
                        case 2:
                            srcResponse.getContent().setText("您收到一条语音消息");
                            break;
                        case 6:
                            srcResponse.getContent().setText("您收到一个通知消息");
                            break;
                        case 15:
                            // If extra is null or its field is empty, the fixed arrival text is
                            // used instead.
                            ImExtra extra = ImJsonUtil.parseObject(srcResponse.getExtra(), ImExtra.class);
                            if (extra != null && !TextUtils.isEmpty(extra.getStationGuidePassenger())) {
                                srcResponse.getContent().setText(extra.getStationGuidePassenger());
                            } else {
                                srcResponse.getContent().setText("您好我到了，这是我所在位置的照片");
                            }
                            break;
                        default:
                            srcResponse.getContent().setText("当前版本暂不支持查看此消息，请及时升级应用");
                            break;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageCenterObserver != null) {
                                // Runs on the main thread and modifies srcResponse itself before
                                // serializing it.
                                P2pResponse response1 = parseSystemMsgForFuid(srcResponse);
                                messageCenterObserver.onWebSocketNotification(ImJsonUtil.toJson(response1));
                            }
                        }
                    });
                    onWebSocketNotification(data);
                    break;
            }
        }
    };


    /**
     * Asks for up to 200 running services. A result of at least 200 may be cut short, so it asks
     * again for up to 400, and services beyond that are never seen. Checking the empty string
     * first is harmless for null, since "".equals(null) is false.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        if ("".equals(serviceName) || serviceName == null) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(200);
        if (runningService != null && runningService.size() > 199) {
            runningService.clear();
            runningService = myManager.getRunningServices(400);
        }
        if (runningService != null) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The remove makes sure that only one of ack or timeout reports. A null result means the msgId
     * was never tracked (no callback), already timed out, or was cleared, so nothing is reported.
     */
    private void onReceivedAck(String msgId, final String data, final byte cmd) {
        ImLogger.i(TAG, "onReceivedAck success msgId : " + msgId);
        MessageWrap message = mCheckSendMessages.remove(msgId);
        if (message == null) {
            return;
        }
        ImLogger.i(TAG, "onReceivedAck success callback " + message.getCallBack());
        // Because the wrap was the message's obj, only this message's timeout is cancelled.
        mainHandler.removeMessages(CHECK_SEND_STATUS, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageSendCallBack callBack = message.getCallBack();
                if (callBack != null) {
                    callBack.onSuccessSend(data, msgId, cmd);
                }
            }
        });
    }

    /**
     * Runs on the main looper. If the entry is already gone, the ack won or the map was cleared,
     * so failure is not reported. sentTime is always 0 as set by startCheckSendStatus, and 0 is
     * passed as the cmd.
     */
    private void onReceivedAckTimeout(MessageWrap messageWrap) {
        if (messageWrap == null) {
            return;
        }

        if (mCheckSendMessages.remove(messageWrap.getMsgId()) == null) {
            return;
        }
        ImLogger.i(TAG, "onReceivedAck failed msgId : " + messageWrap.getMsgId());
        MessageSendCallBack callBack = messageWrap.getCallBack();
        if (callBack != null) {
            callBack.onFailureSend(messageWrap.getSentTime(), messageWrap.getData(), messageWrap.getMsgId(), (byte) 0);
        }
    }

    /**
     * Copies the list under its lock so observers added or removed during delivery cannot disturb
     * the loop. Each observer gets its own posted runnable.
     */
    private void onWebSocketNotification(final String data) {
        final List<ImPushMessageObserver> observers;
        synchronized (pushMessageObserver) {
            observers = new ArrayList<>(pushMessageObserver);
        }
        if (observers.size() > 0) {
            for (final ImPushMessageObserver listener : observers) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWebSocketNotification(data);
                    }
                });
            }
        }
    }

    //取出extra 里面的 fuid
    private static P2pResponse parseSystemMsgForFuid(P2pResponse response) {
        // For dataType 7 or 9 with fuid "0" and an extra holding a non-empty orderId, fuid becomes
        // "-" + orderId; for example, orderId "123" gives "-123". Parse errors are caught,
        // reported with outcome "2", and the response is returned unchanged.
        try {
            if (response != null && response.getContent() != null && !TextUtils.isEmpty(response.getExtra())) {
                if ((TextUtils.equals(String.valueOf(response.getDataType()), "7") || (TextUtils.equals(String.valueOf(response.getDataType()), "9")))
                        && TextUtils.equals(response.getContent().getFuid(), "0")) {
                    JSONObject object = JSON.parseObject(response.getExtra());
                    String orderId = object.getString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        response.getContent().setFuid("-" + orderId);
                        ImLogger.i(TAG, "fuid转化后的内容 = " + ImJsonUtil.toJson(response));
                        EmbedmentUtil.click("F000058", "1");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EmbedmentUtil.click("F000058", "2", e.toString());
        }
        return response;
    }

    /**
     * When not bound, data is only logged and dropped, and any tracked callback later gets the
     * timeout failure.
     */
    private void sendMessage(String data) {
        if (mServiceConnection == null || mWebSocketManager == null) {
            ImLogger.w(TAG, "mServiceConnection is null");
        } else {
            mWebSocketManager.sendMessage(data);
        }
    }

    /**
     * Echoes the frame back with content and extra removed, so the ack is small. A parse or send
     * failure is only printed.
     */
    private void sendP2pAck(String data) {
        try {
            P2pResponse response = ImJsonUtil.parseObject(data, P2pResponse.class);
            response.setContent(null);
            response.setExtra(null);
            response.onCmdReceivedMessage_5();
            data = ImJsonUtil.toJson(response);
            sendMessage(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only when the current activity is one of the two chat screens, and always on the UI
     * thread.
     */
    private void showDowngradeToast() {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity instanceof ConversationActivity || activity instanceof CustomerServiceIMActivity) {
            UiThread.runUI(new Runnable() {
                @Override
                public void run() {
                    ImToast.showToast("网络繁忙，请稍后重试");
                }
            });
        }
    }

    /**
     * Without a callback nothing is tracked and no timeout is scheduled.
     */
    private void startCheckSendStatus(final String data, final String msgId, final MessageSendCallBack callBack) {
        if (callBack == null) {
            return;
        }
        MessageWrap messageWrap = new MessageWrap();
        messageWrap.setData(data);
        messageWrap.setMsgId(msgId);
        messageWrap.setCallBack(callBack);
        messageWrap.setSentTime(0);
        messageWrap.setSendTimestamp(System.currentTimeMillis());
        messageWrap.setCanRecycle(false);
        mCheckSendMessages.put(msgId, messageWrap);

        ImLogger.i(TAG, "startCheckSendStatus msgId : " + msgId);
        Message handleMessage = Message.obtain();
        handleMessage.what = CHECK_SEND_STATUS;
        handleMessage.obj = messageWrap;
        // TIME_OUT_SECONDS (15) gives a 15-second ack window per tracked message.
        mainHandler.sendMessageDelayed(handleMessage, ImConfig.TIME_OUT_SECONDS * 1000);
    }

    /**
     * Duplicates are not filtered, so adding the same observer twice delivers each notification
     * twice.
     */
    public void addPushMessageObserver(ImPushMessageObserver observer) {
        synchronized (pushMessageObserver) {
            pushMessageObserver.add(observer);
        }
    }

    public void addWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        webSocketStatusChangedListeners.add(listener);
    }

    /**
     * Removes every pending message and runnable from mainHandler, including observer deliveries
     * not yet run, not just timeouts. Pending sends then get neither success nor failure.
     */
    public void clearCheckSendStatus() {
        mainHandler.removeCallbacksAndMessages(null);
        mCheckSendMessages.clear();
    }

    /**
     * 业务层初始化
     *
     * @param context
     * @param messageCenterObserver 消息返回回调
     * @param statusChangedListener socket 连接回调
     */
    public void initService(Context context, ImPushMessageObserver messageCenterObserver, ImWebSocketStatusChangedListener statusChangedListener) {
        if (messageCenterObserver != null) {
            this.messageCenterObserver = messageCenterObserver;
        }
        webSocketStatusChangedListeners.clear();
        if (statusChangedListener != null) {
            webSocketStatusChangedListeners.add(statusChangedListener);
        }
        initService(context);
    }

    public void removePushMessageObserver(ImPushMessageObserver observer) {
        synchronized (pushMessageObserver) {
            pushMessageObserver.remove(observer);
        }
    }

    public void removeWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        webSocketStatusChangedListeners.remove(listener);
    }

    /**
     * About 10 ms after sending, the socket is closed and everything pending is cleared, including
     * this message's timeout and entry.
     */
    void sendLogOutMessage(String msgId, String data, MessageSendCallBack callBack) {
        startCheckSendStatus(data, msgId, callBack);
        sendMessage(data);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebSocketManager != null) {
                    mWebSocketManager.disConnect(true);
                }
                clearCheckSendStatus();
            }
        }, 10);
    }

    /**
     * Reconnects through the existing manager when the service is running and bound; otherwise it
     * binds again.
     */
    public void updateWebSocketInfo(Context context) {
        if (isServiceRunning(context, SERVICE_NAME) && mWebSocketManager != null) {
            ImLogger.i(TAG, "==[updateWebSocketInfo]== service running");
            mWebSocketManager.connect();
        } else {
            ImLogger.i(TAG, "==[updateWebSocketInfo]== initService");
            initService(context);
        }
    }

    /**
     * The timeout is registered before sending, so an ack that arrives very quickly still finds
     * its entry.
     */
    void sendMessage(String data, String msgId, MessageSendCallBack callBack) {
        startCheckSendStatus(data, msgId, callBack);
        sendMessage(data);
    }

    /**
     * Unbinds any earlier binding first, so repeated calls keep a single connection;
     * IllegalArgumentException from an already-dead binding is ignored. mBoundContext is set only
     * when bindService does not throw.
     */
    private void initService(Context context) {
        ImLogger.i(TAG, "==[initService]==");
        if (context == null) {
            return;
        }
        if (mServiceConnection != null && mBoundContext != null) {
            try {
                mBoundContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mBoundContext = null;
        }
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ImLogger.i(TAG, "initService -> onServiceConnected");
                try {
                    // A binder of another type fails the cast, and the failure is only logged and
                    // reported.
                    IMService.LocalBinder binder = (IMService.LocalBinder) service;
                    mWebSocketManager = binder.getService();
                    mWebSocketManager.setOnMessageListener(mOnMessageListener);
                    mWebSocketManager.connect();
                    EmbedmentUtil.click("F000026", "onServiceConnected");

                } catch (Exception e) {
                    ImLogger.i(TAG, "initService -> onServiceConnected failed");
                    EmbedmentUtil.click("F000026", "onServiceConnected failed " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ImLogger.i(TAG, "initService -> onServiceDisconnected");
                // Until the service reconnects, sendMessage drops outgoing data.
                mWebSocketManager = null;
                EmbedmentUtil.click("F000027", "onServiceDisconnected");
            }
        };

        Intent intent = new Intent(context, IMService.class);
        try {
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            mBoundContext = context;
        } catch (SecurityException e) {
            e.printStackTrace();
            ImLogger.e(TAG, "bind service failed");
        }
    }

}
