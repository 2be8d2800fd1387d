/*
 * Pairs the title and url of a tapped link, fixed once in the constructor, with the business line
 * and start config, which stay mutable and read as null until a setter runs.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartServiceConfig;

/**
 * A link tapped in a customer-service answer, handed to the app with the page's start config.
 */
public class ServiceClickLinkInfo {
    private final String title;
    private final String url;
    private String bizLine;
    private ImStartServiceConfig startServiceConfig;

    public ServiceClickLinkInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public ImStartServiceConfig getStartServiceConfig() {
        return startServiceConfig;
    }

    public void setStartServiceConfig(ImStartServiceConfig startServiceConfig) {
        this.startServiceConfig = startServiceConfig;
    }
}
