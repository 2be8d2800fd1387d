/*
 * Holds four strings (background URL, title, content and jump URL), each with a getter and setter.
 * SecurityDialogInfoDTO keeps one as topResourcePosition; any field may be null until set.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SecurityTopInfo implements Serializable {
    /**
     * Only stored here; nothing checks that the string is a valid URL.
     */
    private String backgroundUrl;
    private String content;
    private String jumpUrl;
    private String title;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
