package com.belvivo.im.websocket.bean;

/**
 * One frame of the chat socket: the command, the message id that pairs a request with its answer,
 * the data type, the time, an extra JSON string and, in the subclasses, the command's content. The
 * onCmd methods name the commands of the protocol.
 */
public class SocketMessage {
    private int cmd;
    private String msgId;
    private byte dataType;
    private long timestamp;
    private String extra;
    private String source;
    private boolean cosp;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public byte getDataType() {
        return dataType;
    }

    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isCosp() {
        return cosp;
    }

    public void setCosp(boolean cosp) {
        this.cosp = cosp;
    }

    public void onCmdP2p_0() {
        cmd = 0;
    }

    public void onCmdOffline_1() {
        cmd = 1;
    }

    public void onCmdOnline_2() {
        cmd = 2;
    }

    public void onCmdDispatchCs_3() {
        cmd = 3;
    }

    public void onCmdReceivedMessage_5() {
        cmd = 5;
    }

    public void onCmdIsRead_7() {
        cmd = 7;
    }

    public void onCmdEndTalk_9() {
        cmd = 9;
    }

    public void onCmdMessageList_10() {
        cmd = 10;
    }

    public void onCmdGetUnRead_13() {
        cmd = 13;
    }

    public void onCmdEndQueue_14() {
        cmd = 14;
    }

    public void onCmdMixServicePullHistoryList_20() {
        cmd = 20;
    }

    public void onCmdSmartService_21() {
        cmd = 21;
    }

    public void onCmdCreateTalkAgain_22() {
        cmd = 22;
    }

    public void onCmdHumanServicePullHistoryList_23() {
        cmd = 23;
    }

    public void onCmdAnswerQuickReply_25() {
        cmd = 25;
    }

    public void onCmdBuildTalk_26() {
        cmd = 26;
    }

    public void onCmdRedCount_27() {
        cmd = 27;
    }

    public void onCmdClearRedCount_28() {
        cmd = 28;
    }

    public void onCmdServieEvaluate_31() {
        cmd = 31;
    }

    /** A walk guide shown from a push of data type 7. */
    public void onCmdGuidce_negative_200() {
        cmd = -200;
    }

    /** A system prompt shown from a push of data type 9. */
    public void onCmdSystemPrompt_negative_201() {
        cmd = -201;
    }
}
