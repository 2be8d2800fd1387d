/*
 * Keeps one OkHttp WebSocket to the IM server open while the user is logged in, and retries it
 * after failures, connectivity changes and returns to the foreground. connect() drops any previous
 * socket, opens a new one with a fresh listener and registers the connectivity receiver and
 * foreground callback, which disConnect() removes again. The listener updates socketStatus and the
 * client's current socket, and hands text frames to the OnMessageListener. On failure it calls
 * startReconnect(), which posts reConnectRunnable on the main-thread handler once canReConnect()
 * approves. Attempts stop at five until an open, or a reset posted 45 seconds after the fifth
 * attempt, clears the count.
 */
package com.belvivo.im.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.websocket.callback.OnMessageListener;
import com.belvivo.im.websocket.utils.MessageGenerator;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketManager {

    private static final String TAG = "WebSocketService";

    /**
     * Values held in socketStatus; CONNECTTING and RECONNECTTING both count as a pending connect,
     * and RECONNECTTING marks one started by reConnectRunnable.
     */
    private static final int STATUS_CONNECTTING = 1;
    private static final int STATUS_OPEN = 2;
    private static final int STATUS_CLOSED = 3;
    private static final int STATUS_RECONNECTTING = 4;


    /**
     * Starts closed; written from listener callbacks and the reconnect runnable, and read by
     * canReConnect and sendMessage.
     */
    private int socketStatus = STATUS_CLOSED;
    private ActivityStateMonitor.ActivityStateChangeCallback mOnAppStateChangeListener;

    private WebSocketClient webSocketClient = new WebSocketClient();
    private OnMessageListener mOnMessageListener;
    /**
     * Set by disConnect(true); while true, canReConnect refuses, onOpen cancels a late-opening
     * socket and onFailure skips the retry. connect() clears it through disConnect(false).
     */
    private boolean disConnectByUser = false;


    private BroadcastReceiver mBroadcastReceiver;


    /**
     * Bound to the main looper, so the delayed retry and the delayed count reset both run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESET_COUNT) {
                resetReConnectCount();
            }
        }
    };


    protected void setOnMessageListener(OnMessageListener onMessageListener) {
        mOnMessageListener = onMessageListener;
    }

    /**
     * Does nothing when not logged in or when the URL is empty. disConnect(false) first stops the
     * old socket and listeners and clears the user-shutdown flag, so a connect after a shutdown
     * allows retries again.
     */
    protected void connect() {
        if (!BasicInfoManager.getInstance().isLogin()) {
            return;
        }
        ImLogger.logThrowable(TAG, "connect()", new Throwable());
        disConnect(false);
        if (!TextUtils.isEmpty(ImAppInfo.getWssUrl())) {
            // A retry has already set RECONNECTTING in reConnectRunnable; keeping it leaves the
            // connect marked as pending either way.
            if (socketStatus != STATUS_RECONNECTTING) {
                socketStatus = STATUS_CONNECTTING;
            }

            webSocketClient.connect(ImAppInfo.getWssUrl(), createWebSocketListener());

            // Registers again the connectivity receiver and foreground callback that
            // disConnect(false) just removed.
            startReConnectTask();
        } else {
            ImLogger.info(TAG, "connect WebSocket false cause of null WSS_URL!");
        }
    }


    /**
     * Retries are refused after a user shutdown, at 5 or more attempts, with no network, in the
     * background, while the socket is open, or while a connect is already pending.
     */
    private boolean canReConnect() {
        if (disConnectByUser) {
            ImLogger.info(TAG, "reConnectRunnable isShutDown : " + disConnectByUser);
            return false;
        }
        if (reConnectCount.get() >= 5) {
            ImLogger.info(TAG, "startReconnectTask count " + reConnectCount);
            return false;
        }

        if (!NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
            ImLogger.info(TAG, "reConnectRunnable network bad");
            return false;
        }

        if (!ActivityStateMonitor.isAppOnForeground()) {
            ImLogger.info(TAG, "app 在后台");
            return false;
        }
        if (isConnected()) {
            ImLogger.info(TAG, "已连接");
            return false;
        }
        // Counts as pending from the start of a connect until it opens or fails.
        if (isConnecting()) {
            ImLogger.info(TAG, "正在重连");
            return false;
        }
        return true;
    }


    /**
     * Both must hold: the client reports a live socket and the listener has seen it open; either
     * one alone gives false.
     */
    private boolean isConnected() {
        return webSocketClient.isConnected() && socketStatus == STATUS_OPEN;
    }

    private boolean isConnecting() {
        return socketStatus == STATUS_CONNECTTING || socketStatus == STATUS_RECONNECTTING;
    }


    /**
     * Does not change socketStatus itself; the listener does that when it reports the close or
     * failure of the current socket.
     */
    protected void disConnect(boolean isShutDown) {
        ImLogger.logThrowable(TAG, "disConnect", new Throwable());

        stopReConnectTask();

        disConnectByUser = isShutDown;

        if (webSocketClient != null) {
            webSocketClient.disConnect();
        }
    }

    /**
     * While a connect is pending or the socket is not open, the message is dropped with only a log
     * line; nothing is queued for later.
     */
    protected void sendMessage(String msg) {
        if (isConnecting() || !isConnected()) {
            ImLogger.info(TAG, "sendMessage 通道状态异常");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            ImLogger.info(TAG, "sendMessage 数据异常");
            return;
        }

        // Checks the client again, so a socket lost between the checks above and this point starts
        // a retry instead of a send.
        if (webSocketClient != null && webSocketClient.isConnected()) {
            ImLogger.info(TAG, "sendMessage : " + msg);

            webSocketClient.send(msg);
        } else {
            ImLogger.error(TAG, " webSocketClient error");

            startReconnect();
        }

    }

    /**
     * Sent right after each open; it goes through sendMessage, so socketStatus must already be
     * STATUS_OPEN when this runs.
     */
    private void sendUserOnline() {
        if (!BasicInfoManager.getInstance().isLogin()) {
            return;
        }
        ImLogger.info(TAG, "sendUserOnline");
        sendMessage(ImJsonUtil.toJson(MessageGenerator.onLineRequest()));
    }

    private WebSocketListener createWebSocketListener() {
        return new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ImLogger.info(TAG, "WebSocketListener onOpen");
                // The user shut down while this connect was in flight, so the new socket is
                // cancelled instead of kept.
                if (disConnectByUser) {
                    socketStatus = STATUS_CLOSED;
                    webSocket.cancel();
                    return;
                }
                socketStatus = STATUS_OPEN;
                webSocketClient.setWebSocket(webSocket);
                // A successful open clears the retry count, so the next failure retries after 1
                // second rather than 10.
                resetReConnectCount();
                sendUserOnline();
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Any received text frame marks the socket open.
                socketStatus = STATUS_OPEN;
                ImLogger.info(TAG, "WebSocketListener onReceivedMessage : " + text);
                onReceivedMessage(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                ImLogger.logThrowable(TAG, "WebSocketListener onFailure socketStatus=" + socketStatus, t);

                // Events from a socket that is no longer the client's current one are ignored, so
                // a late failure of a replaced socket neither closes nor retries the new one.
                WebSocket current = webSocketClient.getWebSocket();
                if (current != null && !webSocket.equals(current)) {
                    return;
                }

                // Setting CLOSED here lets canReConnect pass its pending-connect check for the
                // retry below.
                socketStatus = STATUS_CLOSED;
                webSocketClient.setWebSocket(null);

                if (disConnectByUser) {
                    return;
                }

                startReconnect();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                ImLogger.info(TAG, "WebSocketListener onClosing code : " + code + " reason : " + reason + " webSocket : " + webSocket);
                try {
                    // Only the current socket is detached; socketStatus stays as it is until
                    // onClosed.
                    if (webSocket.equals(webSocketClient.getWebSocket())) {
                        ImLogger.info(TAG, "WebSocketListener onClosing 1");
                        webSocketClient.setWebSocket(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                ImLogger.info(TAG, "WebSocketListener onClosed code : " + code + " reason : " + reason + " webSocket : " + webSocket);
                try {
                    // Only a close of the current socket marks the manager closed, so a stale
                    // socket closing late leaves a newer one untouched.
                    if (webSocket.equals(webSocketClient.getWebSocket())) {
                        ImLogger.info(TAG, "WebSocketListener onClosed 1");
                        socketStatus = STATUS_CLOSED;
                        webSocketClient.setWebSocket(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        };
    }

    private void onReceivedMessage(String text) {
        if (mOnMessageListener == null) {
            ImLogger.info(TAG, "onReceivedMessage() ->call back is null");
            return;
        }
        mOnMessageListener.onReceivedMessage(text);
    }


    /**
     * What the handler's message for a delayed count reset uses; handleMessage matches on it.
     */
    private static final int MSG_RESET_COUNT = 1111;

    /**
     * Attempts since the last open or reset; atomic because the listener callbacks on OkHttp's
     * threads reset it while the main-thread runnable increments it.
     */
    private AtomicInteger reConnectCount = new AtomicInteger(0);


    /**
     * Each run makes at most one attempt and schedules no next one; the next comes from onFailure,
     * a connectivity broadcast or a return to the foreground calling startReconnect.
     */
    private Runnable reConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (canReConnect()) {

                // Counted before connect(), so the cap in canReConnect already includes this
                // attempt.
                reConnectCount.incrementAndGet();
                socketStatus = STATUS_RECONNECTTING;
                ImLogger.info(TAG, "startReconnect retryTime : " + reConnectCount);

                connect();

                // Worked case: with repeated failures the first attempt runs after 1 s and later
                // ones 10 s apart. After the fifth, canReConnect refuses until this message resets
                // the count 45 seconds later. hasMessages keeps a second reset from being queued.
                if (reConnectCount.get() >= 5) {
                    if (!mHandler.hasMessages(MSG_RESET_COUNT)) {
                        ImLogger.info(TAG, "resetReConnectCount delay msg");
                        mHandler.sendEmptyMessageDelayed(MSG_RESET_COUNT, 45 * 1000);
                    }
                }
            }

        }
    };

    /**
     * canReConnect is checked both here and when the runnable runs, since conditions can change
     * during the delay.
     */
    private void startReconnect() {
        ImLogger.logThrowable(TAG, "startReconnect", new Throwable());

        if (!canReConnect()) {
            return;
        }
        ImLogger.info(TAG, "startReconnect 01");
        // Removing the pending runnable first keeps at most one retry scheduled; each new call
        // restarts the delay.
        mHandler.removeCallbacks(reConnectRunnable);
        // The delay is 1 second while the count is 0 and 10 seconds once any attempt has been
        // counted.
        mHandler.postDelayed(reConnectRunnable, reConnectCount.get() > 0 ? 10 * 1000 : 1000);
    }

    private void resetReConnectCount() {
        ImLogger.info(TAG, "resetReConnectCount");
        reConnectCount.set(0);
    }

    /**
     * The null checks make repeated calls register each listener at most once.
     */
    private void startReConnectTask() {
        if (null == mBroadcastReceiver) {
            mBroadcastReceiver = new BroadcastReceiver() {
                boolean isFirst = true;

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The first broadcast arrives right after registering; ignore it.
                    if (isFirst) {
                        isFirst = !isFirst;
                    } else {
                        startReconnect();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            CommonUtil.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
        }


        if (mOnAppStateChangeListener == null) {
            mOnAppStateChangeListener = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    // Returning to the foreground retries, since canReConnect refuses retries
                    // while in the background.
                    startReconnect();
                }

                @Override
                public void changeToBackground() {
                }
            };

            ActivityStateMonitor.addActivityStateChangeCallback(mOnAppStateChangeListener);
        }
    }


    /**
     * Nulling the fields lets the next startReConnectTask register fresh instances.
     */
    private void stopReConnectTask() {
        ImLogger.info(TAG, "stopReConnectTask");


        if (mBroadcastReceiver != null) {
            CommonUtil.getContext().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mOnAppStateChangeListener != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(mOnAppStateChangeListener);
            mOnAppStateChangeListener = null;
        }
    }

}
