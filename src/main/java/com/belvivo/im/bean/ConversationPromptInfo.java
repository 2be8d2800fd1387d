/*
 * Carries one tapped prompt to the app's ImConverationSystemPromptCallBack: the link, the
 * message's extra data, the business line and the conversation's start config, each null until
 * set.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.ImExtra;

/**
 * A tapped system prompt of a conversation, handed to the app.
 */
public class ConversationPromptInfo {
    private String url;
    private ImExtra imExtra;
    /**
     * Kept as a string, while the UxImApi open methods take the business line as an int.
     */
    private String bizline;
    private ImStartImConfig startImConfig;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImExtra getImExtra() {
        return imExtra;
    }

    public void setImExtra(ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    public String getBizline() {
        return bizline;
    }

    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public ImStartImConfig getStartImConfig() {
        return startImConfig;
    }

    public void setStartImConfig(ImStartImConfig startImConfig) {
        this.startImConfig = startImConfig;
    }
}
