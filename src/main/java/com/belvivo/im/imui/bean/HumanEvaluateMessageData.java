/*
 * Holds the state of one agent-evaluation card. Ids tie it to a message, a session and an agent,
 * alongside the tags on offer and what the user has chosen so far. The picked tag ids start as an
 * empty list, while the offered labelList starts null until set.
 */
package com.belvivo.im.imui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation card of an agent after a conversation: the tags offered, those picked, the choice made and whether it was sent.
 */
public class HumanEvaluateMessageData {
    private String msgId;
    private String sessionId;
    private String employeeId;
    private List<HumanSecondEvaluateBean> labelList;
    /**
     * Starts empty, not null. setSelectedTagIds stores the caller's list itself, so later changes
     * through either reference show up in both.
     */
    private List<Integer> selectedTagIds = new ArrayList<>();
    /**
     * An int code for the choice; it stays 0 until set.
     */
    private int selectedType;
    private String evaluateStr;
    /**
     * Starts false and changes only through setClickSubmit.
     */
    private boolean clickSubmit;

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

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public List<HumanSecondEvaluateBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<HumanSecondEvaluateBean> labelList) {
        this.labelList = labelList;
    }

    public List<Integer> getSelectedTagIds() {
        return selectedTagIds;
    }

    public void setSelectedTagIds(List<Integer> selectedTagIds) {
        this.selectedTagIds = selectedTagIds;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public String getEvaluateStr() {
        return evaluateStr;
    }

    public void setEvaluateStr(String evaluateStr) {
        this.evaluateStr = evaluateStr;
    }

    public boolean isClickSubmit() {
        return clickSubmit;
    }

    public void setClickSubmit(boolean clickSubmit) {
        this.clickSubmit = clickSubmit;
    }
}
