/*
 * Holds two int values, approvalId and msgContent, each read and written through a plain getter
 * and setter and reading 0 until set.
 */
package cn.gartania.commom.DTO.response;

public class ApprovalCount {
    private int approvalId;
    private int msgContent;

    public int getApprovalId() {
        return approvalId;
    }

    public int getMsgContent() {
        return msgContent;
    }

    public void setApprovalId(int approvalId) {
        this.approvalId = approvalId;
    }

    public void setMsgContent(int msgContent) {
        this.msgContent = msgContent;
    }

}
