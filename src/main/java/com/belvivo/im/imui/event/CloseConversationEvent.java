/*
 * Carries one activity hash int, set in the constructor and never changed afterward.
 */
package com.belvivo.im.imui.event;

public class CloseConversationEvent {
    private int activityHash;

    public CloseConversationEvent(int activityHash) {
        this.activityHash = activityHash;
    }

    public int getActivityHash() {
        return activityHash;
    }
}
