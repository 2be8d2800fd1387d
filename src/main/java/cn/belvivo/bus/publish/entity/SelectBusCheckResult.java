package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

/**
 * Whether the user may go on to choose a bus; when not, the reason to show.
 */
@Keep
public class SelectBusCheckResult {
    private boolean ok;
    private String errorTip;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }
}
