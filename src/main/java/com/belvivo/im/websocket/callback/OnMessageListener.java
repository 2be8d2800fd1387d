/*
 * Callback contract that hands each received message's text to a listener.
 */
package com.belvivo.im.websocket.callback;

/**
 * 接收消息回调
 */
public interface OnMessageListener {
    void onReceivedMessage(String text);
}
