package com.belvivo.im.imui.bean;

import com.belvivo.im.ImStartImConfig;

/**
 * What an in-app banner of a message needs to open its conversation.
 */
public class WinExtraInfoBean {
    private String bizLine;
    private ImStartImConfig startImConfig;

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public ImStartImConfig getStartImConfig() {
        return startImConfig;
    }

    public void setStartImConfig(ImStartImConfig startImConfig) {
        this.startImConfig = startImConfig;
    }
}
