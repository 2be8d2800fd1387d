package com.belvivo.rxretrofit.util;

/**
 * State shared by every request: the signed-in user's token and the server clock offset.
 */
public class RequestConfig {
    private final TokenHolder tokenHolder = new TokenHolder();
    private final TimeConfig timeConfig = new TimeConfig();

    public TokenHolder getTokenHolder() {
        return tokenHolder;
    }

    public TimeConfig getTimeConfig() {
        return timeConfig;
    }

    public TimeConfig getServerTime() {
        return timeConfig;
    }

    public TimeConfig getServerTimeInfo() {
        return timeConfig;
    }

    public TimeConfig getTimeSync() {
        return timeConfig;
    }

    /**
     * Sent as the token and uid form fields of every request once set.
     */
    public static class TokenHolder {
        public volatile String token;
        public volatile String userId;
    }

    /**
     * Server time minus device time, in milliseconds.
     */
    public static class TimeConfig {
        public volatile long timeOffset;
    }
}
