/*
 * A serializable holder of the recovery-mode response: a numeric code, a message and a
 * RecoveryInfoData payload, with plain getters and setters. @Keep stops code shrinking from
 * removing or renaming its members.
 */
package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The answer of hot-patch-service/getRecoveryMode: {code, message, data}. */
@Keep
public class RecoveryInfo implements Serializable {
    private int code;
    private String message;
    private RecoveryInfoData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RecoveryInfoData getData() {
        return data;
    }

    public void setData(RecoveryInfoData data) {
        this.data = data;
    }
}
