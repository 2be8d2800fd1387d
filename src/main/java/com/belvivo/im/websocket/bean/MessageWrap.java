package com.belvivo.im.websocket.bean;

import com.belvivo.im.websocket.callback.MessageSendCallBack;

/**
 * Outgoing message payload plus its id, callback and send bookkeeping.
 */
public class MessageWrap {
    private String msgId;
    private String data;
    /**
     * Held until the ack or the timeout drops this wrap: callers hand over callbacks that nothing
     * else holds (anonymous classes), and a weak hold lost their acks to the garbage collector.
     */
    private MessageSendCallBack callBack;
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
        // Returns null when no callback was set.
        return callBack;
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
        this.callBack = callBack;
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
