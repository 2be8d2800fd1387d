/*
 * Callback contract through which a pushed WebSocket frame arrives as one raw string.
 */
package com.belvivo.im.websocket.callback;

/**
 * im service推送消息观察者
 */

public interface ImPushMessageObserver {
    void onWebSocketNotification(String frame);
}
