package belvivo.sdk.dynamic.model;

/**
 * Posted on EventBus after each request a template's JS makes: whether it succeeded, and its path.
 */
public class RequestNetInfo {
    public final boolean success;
    public final String path;

    public RequestNetInfo(boolean success, String path) {
        this.success = success;
        this.path = path;
    }
}
