/*
 * Serializable holder of an approval id, message content and an int type; unlike ApprovalCount,
 * the id and content are Strings here, so moving values between the two classes needs conversion.
 */
package cn.gartania.commom.DTO.response;

import java.io.Serializable;

public class ApprovalTcp implements Serializable {
    private String approvalId;
    private String msgContent;
    private int type;

    public String getApprovalId() {
        return approvalId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getType() {
        return type;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
