package com.belvivo.im.imui.bean.response;

/**
 * The notice on top of the customer-service page and the bot's greeting.
 */
public class SmartServiceTipsResponse {
    private String content;
    private String greetings;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }
}
