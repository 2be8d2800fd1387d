package belvivo.sdk.netty.listener;

import belvivo.sdk.netty.bean.Msg;

/** What NettyClient reports to the app, on the main thread. */
public interface NettyListener {
    /** The server wants this client gone (kicked, or the bind's parameters are illegal). */
    void onStopRequested();

    void onConnected();

    /** 1 connected, 0 disconnected. */
    void onStateChanged(int status);

    void onError(Throwable t);

    void onTokenExpired(String token);

    void onMessage(Msg msg);
}
