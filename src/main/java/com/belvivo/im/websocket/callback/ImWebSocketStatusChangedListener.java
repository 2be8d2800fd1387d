package com.belvivo.im.websocket.callback;

/**
 * WebSocket连接状态通知
 */
public interface ImWebSocketStatusChangedListener {

    /**
     * Called with the uid of the user who has come online.
     */
    void onUserOnline(String uid);
}
