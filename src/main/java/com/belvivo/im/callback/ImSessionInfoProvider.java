/*
 * Supplies the current IM session's basic information on request through one method.
 */
package com.belvivo.im.callback;

import com.belvivo.im.ImSessionInfo;

/**
 * Im 消息会话基本信息接口提供方
 */
public interface ImSessionInfoProvider {
    ImSessionInfo getSessionInfo();
}
