package cn.belvivo.bus.refund.event;

/**
 * Posted when a refund was requested: the reason's code and text, and the text the user typed.
 */
public class RefundEvent {
    private int code;
    private String content;
    private String remark;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
