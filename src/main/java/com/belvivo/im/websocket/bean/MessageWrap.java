package com.belvivo.im.websocket.bean;

import com.belvivo.im.websocket.callback.MessageSendCallBack;

import java.lang.ref.WeakReference;

/**
 * Outgoing message payload plus its id, callback and send bookkeeping.
 */
public class MessageWrap {
    private String msgId;
    private String data;
    /**
     * Held weakly so a pending message does not keep the caller's callback alive.
     */
    private WeakReference<MessageSendCallBack> callBack;
    private int sentTime;
    private boolean canRecycle;
    private long sendTimestamp;


    @Override
    public String toString() {
        return "MessageWrap{" +
                "msgId='" + msgId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public MessageSendCallBack getCallBack() {
        // Returns null when no callback was set or when it has been collected.
        if (callBack == null) {
            return null;
        }
        return callBack.get();
    }

    public String getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSendTimestamp() {
        return sendTimestamp;
    }

    public int getSentTime() {
        return sentTime;
    }

    public boolean isCanRecycle() {
        return canRecycle;
    }

    public void setCallBack(MessageSendCallBack callBack) {
        // A null argument is still wrapped, so getCallBack then returns null.
        this.callBack = new WeakReference<>(callBack);
    }

    public void setCanRecycle(boolean canRecycle) {
        this.canRecycle = canRecycle;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public void setSentTime(int sentTime) {
        this.sentTime = sentTime;
    }


}
