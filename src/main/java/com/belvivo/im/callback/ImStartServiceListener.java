/*
 * Callback interface notified with the service start configuration and the business line.
 */
package com.belvivo.im.callback;

import com.belvivo.im.ImStartServiceConfig;

/**
 * 开始客服的回调
 */
public interface ImStartServiceListener {
    void onStartService(ImStartServiceConfig config, String bizLine);
}
