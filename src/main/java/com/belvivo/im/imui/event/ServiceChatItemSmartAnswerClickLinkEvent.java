/*
 * Event carrying the title and url of a tapped link, built with both values and changeable through
 * setters.
 */
package com.belvivo.im.imui.event;

/**
 * The link of a bot answer was tapped.
 */
public class ServiceChatItemSmartAnswerClickLinkEvent {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public ServiceChatItemSmartAnswerClickLinkEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }
    @Override
    public String toString() {
        // Both values appear in quotes, so a null one prints as the word null.
        return "ServiceChatItemSmartAnswerClickLinkEvent{title='" + title + "', url='" + url + "'}";
    }
}
