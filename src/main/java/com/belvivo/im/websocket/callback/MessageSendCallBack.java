package com.belvivo.im.websocket.callback;

/**
 * 消息发送回调
 */

public interface MessageSendCallBack {
    /**
     * 消息发送成功
     *
     * @param data
     * @param msgId
     */
    void onSuccessSend(String data, String msgId, byte cmd);

    /**
     * 消息发送失败
     *
     * @param code
     * @param data
     */
    void onFailureSend(int code, String data, String msgId, byte cmd);
}
