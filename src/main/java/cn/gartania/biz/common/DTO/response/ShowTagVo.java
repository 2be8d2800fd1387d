/*
 * Serializable tag with a code, a display name and an int choose flag, kept by @Keep; accessors
 * store values unchanged, and choose defaults to 0.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShowTagVo implements Serializable {
    private int choose;
    private String showCode;
    private String showName;

    public int getChoose() {
        return this.choose;
    }

    public String getShowCode() {
        return showCode;
    }

    public String getShowName() {
        return showName;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
