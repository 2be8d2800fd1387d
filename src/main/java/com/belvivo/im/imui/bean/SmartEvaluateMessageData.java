/*
 * Holds one bot-answer rating row. Ids link it to the message, session and problem, alongside an
 * extra string, the reasons on offer and the user's choice. selectedType is an int code that stays
 * 0 until set, and clickEvaluate is a flag that starts false.
 */
package com.belvivo.im.imui.bean;

import java.util.List;

/**
 * The useful or useless buttons under a bot answer, with the reasons offered when it did not help.
 */
public class SmartEvaluateMessageData {
    private String msgId;
    private String sessionId;
    private String problemId;
    /**
     * Kept as a plain string rather than as a typed object.
     */
    private String extra;
    /**
     * Null until set, with no empty default. Unlike HumanEvaluateMessageData, nothing here records
     * which reasons were picked.
     */
    private List<SmartSecondEvaluateBean> smartSecondEvaluateList;
    private int selectedType;
    private boolean clickEvaluate;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<SmartSecondEvaluateBean> getSmartSecondEvaluateList() {
        return smartSecondEvaluateList;
    }

    public void setSmartSecondEvaluateList(List<SmartSecondEvaluateBean> smartSecondEvaluateList) {
        this.smartSecondEvaluateList = smartSecondEvaluateList;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public boolean isClickEvaluate() {
        return clickEvaluate;
    }

    public void setClickEvaluate(boolean clickEvaluate) {
        this.clickEvaluate = clickEvaluate;
    }
}
