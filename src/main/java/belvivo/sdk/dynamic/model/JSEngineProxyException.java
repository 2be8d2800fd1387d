package belvivo.sdk.dynamic.model;

/**
 * Posted on EventBus when a template's JS fails; message is the engine's report as JSON.
 */
public class JSEngineProxyException {
    public final String message;

    public JSEngineProxyException(String message) {
        this.message = message;
    }
}
