package com.belvivo.im.common;

/**
 * The time the chat stamps on its messages, in milliseconds.
 */
public final class ImClock {

    private ImClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getTimestamp() {
        return currentTimeMillis();
    }
}
