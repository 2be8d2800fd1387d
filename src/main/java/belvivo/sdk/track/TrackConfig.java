package belvivo.sdk.track;

/**
 * Settings of the Tracker (debug, reporting and the app key, the exception listener) and the common
 * params that every event carries (app type, user type, business type).
 */
public class TrackConfig {

    boolean debug;
    boolean report;
    String appKey;
    TrackExceptionListener exceptionListener;
    String appType;
    String userType;
    String bizType;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public static class Builder {
        private final TrackConfig config = new TrackConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /** Whether events are uploaded, and the app key they are uploaded under. */
        public Builder setReport(boolean report, String appKey) {
            config.report = report;
            config.appKey = appKey;
            return this;
        }

        public Builder setExceptionListener(TrackExceptionListener listener) {
            config.exceptionListener = listener;
            return this;
        }

        public TrackConfig build() {
            return config;
        }
    }
}
