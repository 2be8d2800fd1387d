/*
 * Owns one lazily built OkHttpClient with 10-second timeouts and 30-second pings, plus the current
 * WebSocket. connect closes any existing socket, then opens a new one to url with the given
 * listener. mWebSocket is filled only through setWebSocket, so isConnected and send act on
 * whatever socket was last handed in.
 */
package com.belvivo.im.websocket;

import android.text.TextUtils;

import com.belvivo.im.log.ImLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient {

    private static final String TAG = "SocketClient";

    private OkHttpClient okHttpClient;
    private WebSocket mWebSocket;

    // 客户端主动关闭连接
    private static final int CODE_NORMAL_CLOSURE = 1000;
    // 主机正在关闭
    private static final int CODE_GOING_AWAY = 1001;
    // 协议错误
    private static final int CODE_PROTOCOL_ERROR = 1002;
    // 收到无法接受的数据类型
    private static final int CODE_CANNOT_ACCEPT = 1003;


    /**
     * An empty url throws AssertionError, which is an Error rather than an exception. The monitor
     * is reentrant, so the inner block and disConnect can take it again.
     */
    public void connect(String url, WebSocketListener listener) {
        synchronized (this) {
            if (TextUtils.isEmpty(url)) {
                throw new AssertionError("Please initialize url first");
            }
            synchronized (this) {
                disConnect();

                ImLogger.i(TAG, "connect");

                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .pingInterval(30 * 1000, TimeUnit.MILLISECONDS)
                            .build();
                }

                if (mWebSocket == null) {
                    ImLogger.i(TAG, "connect url:" + url);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    okHttpClient.newWebSocket(request, listener);
                }
            }
        }
    }

    /**
     * Closes with code 1000. close returns false if the socket is already closing or closed, and
     * the field is nulled either way.
     */
    public void disConnect() {
        synchronized (this) {
            if (mWebSocket != null) {
                ImLogger.i(TAG, "disConnect : " + mWebSocket);

                boolean close = mWebSocket.close(CODE_NORMAL_CLOSURE, "Client normal closure.");
                ImLogger.i(TAG, "disConnect close:" + close);
            }
            mWebSocket = null;
        }
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public boolean isConnected() {
        return mWebSocket != null;
    }

    /**
     * Reads the field once into a local so that a concurrent disConnect cannot null it between the
     * check and the send.
     */
    public void send(String content) {
        WebSocket webSocket = mWebSocket;
        if (webSocket != null) {
            webSocket.send(content);
        }
    }

    public void setWebSocket(WebSocket webSocket) {
        ImLogger.i(TAG, "setWebSocket : " + webSocket);
        synchronized (this) {
            mWebSocket = webSocket;
        }
    }

}
