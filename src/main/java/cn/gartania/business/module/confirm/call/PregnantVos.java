/*
 * Serializable pair of a code string and a display name, held as list items by
 * PregnantOrderInfoStr; @Keep stops code shrinking from removing or renaming it. Both fields stay
 * null when the no-argument constructor is used.
 */
package cn.gartania.business.module.confirm.call;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PregnantVos implements Serializable {

    private String showCode;
    private String showName;

    public PregnantVos() {}

    public String getShowCode() {
        return showCode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public PregnantVos(String showCode, String showName) {
        this.showCode = showCode;
        this.showName = showName;
    }
}
