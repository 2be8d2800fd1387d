package com.belvivo.im.imui.event;

/**
 * A recording could not start, with the reason shown to the user.
 */
public class AudioRecordFailedEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public AudioRecordFailedEvent(String message) {
        this.message = message;
    }
}
