package belvivo.sdk.netty.listener;

import belvivo.sdk.netty.bean.Msg;

/** What ClientMsgHandler reports from the channel, on the netty thread. */
public interface ConnectionListener {
    void onMsgReceived(Msg msg);

    /** 1 connected, 0 disconnected. */
    void onConnectionState(int state);

    void onTokenExpired(String message);

    void onKicked();

    void onIllegalParams();

    void onException(Throwable cause);
}
