package com.belvivo.im.websocket.callback;

/**
 * 消息发送回调
 */

public interface MessageSendCallBack {
    /**
     * 消息发送成功
     *
     * @param content
     * @param replyMsgId
     */
    void onSuccessSend(String content, String replyMsgId, byte dataType);

    /**
     * 消息发送失败
     *
     * @param code
     * @param message
     */
    void onFailureSend(int code, String message, String replyMsgId, byte dataType);
}
