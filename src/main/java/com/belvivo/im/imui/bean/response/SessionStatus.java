/*
 * Bean of one session's status as the server returns it, holding numbers and strings only; no
 * method here checks or converts the values.
 */
package com.belvivo.im.imui.bean.response;

/**
 * The user's customer-service session: its state (2 queueing, 4 with an agent, 6 ended), the queue length, and the agent to evaluate.
 */
public class SessionStatus {
    /**
     * The id comes twice, as a long and as a string; the setters fill them separately, so nothing
     * here keeps the two in step.
     */
    private long sessionId;
    private String sessionIdStr;
    private int sessionStatus;
    private int waitCount;
    private String staffWorkNo;
    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int isEvaluate;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionIdStr() {
        return sessionIdStr;
    }

    public void setSessionIdStr(String sessionIdStr) {
        this.sessionIdStr = sessionIdStr;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public String getStaffWorkNo() {
        return staffWorkNo;
    }

    public void setStaffWorkNo(String staffWorkNo) {
        this.staffWorkNo = staffWorkNo;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }
}
