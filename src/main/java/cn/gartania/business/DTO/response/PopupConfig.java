/*
 * Holds popup content and a string switch, and isConfigOpen turns that switch into a boolean.
 */
package cn.gartania.business.DTO.response;

import android.text.TextUtils;

import java.io.Serializable;

public class PopupConfig implements Serializable {

        private String content;
        private String switchConfig;//"是否弹窗 1-弹窗，0-不弹窗"

    public String getContent() {
        return content;
    }

    public String getSwitchConfig() {
        return switchConfig;
    }

    /**
     * True only when switchConfig is exactly "1". A value of null, empty, "0", " 1" or any other
     * text gives false.
     */
    public boolean isConfigOpen(){
        return !TextUtils.isEmpty(switchConfig)&& "1".equals(switchConfig);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSwitchConfig(String switchConfig) {
        this.switchConfig = switchConfig;
    }
}
