/*
 * Holds one refund reason: its code, its text and a flag. It has only getters and setters, which
 * read 0, null and false until they are filled.
 */
package cn.belvivo.bus.refund.entity;

import androidx.annotation.Keep;

/**
 * One refund reason. The one with showOtherReason asks the user to type the reason.
 */
@Keep
public class ReasonList {
    private int reasonCode;
    private String reason;
    private boolean showOtherReason;

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isShowOtherReason() {
        return showOtherReason;
    }

    public void setShowOtherReason(boolean showOtherReason) {
        this.showOtherReason = showOtherReason;
    }
}
