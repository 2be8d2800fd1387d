/*
 * Event carrying the id and display name of a tapped recommended question, set in the constructor
 * and changeable afterwards.
 */
package com.belvivo.im.imui.event;

/**
 * A recommended question under a bot answer was tapped.
 */
public class ServiceChatItemSmartAnswerClickRecommendEvent {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public ServiceChatItemSmartAnswerClickRecommendEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
    @Override
    public String toString() {
        // Both values appear in quotes, and a null value prints as the word null.
        return "ServiceChatItemSmartAnswerClickRecommendEvent{id='" + id + "', name='" + name + "'}";
    }
}
