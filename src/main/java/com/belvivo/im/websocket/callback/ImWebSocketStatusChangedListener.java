package com.belvivo.im.websocket.callback;

/**
 * WebSocket连接状态通知
 */
public interface ImWebSocketStatusChangedListener {

    /**
     * Called with the server's reply to the online request (cmd 2), as it arrived.
     */
    void onUserOnline(String frame);
}
