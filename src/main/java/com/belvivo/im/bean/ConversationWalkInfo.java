/*
 * Holds what the app's ConversationWalkListener receives for one tapped guide: the path, the
 * business line as a string and the conversation's start config, each null until set.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartImConfig;

/**
 * A tapped walk guide of a conversation, handed to the app.
 */
public class ConversationWalkInfo {
    private String path;
    private String bizline;
    private ImStartImConfig startImConfig;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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
