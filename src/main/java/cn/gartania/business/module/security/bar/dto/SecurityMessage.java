/*
 * Holds one tip with its title, content, jump URL, a tips token and a list of action buttons of
 * the nested MessageButton type. SecurityMessageDTO carries a list of these as tipsList. Nothing
 * here checks or derives values.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SecurityMessage implements Serializable {

    /**
     * Stored and returned by reference; null when no buttons were set.
     */
    private List<MessageButton> buttons;
    private String content;
    private String jumpUrl;
    /**
     * Token string that this class only stores and returns.
     */
    private String tipsToken;
    private String title;

    public List<MessageButton> getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTipsToken() {
        return tipsToken;
    }

    public String getTitle() {
        return title;
    }

    public void setButtons(List<MessageButton> buttons) {
        this.buttons = buttons;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTipsToken(String tipsToken) {
        this.tipsToken = tipsToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Keep
    public static class MessageButton implements Serializable {
        private String buttonToken;
        private String content;
        private String jumpUrl;
        /**
         * Int code with no mapping here; reads 0 until set.
         */
        private int type;
        public String getButtonToken() {
            return buttonToken;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getType() {
            return type;
        }

        public void setButtonToken(String buttonToken) {
            this.buttonToken = buttonToken;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
